/*
 * Subscribers tell the two kinds apart by isStart. The result constructor never sets start, so it
 * stays false there, while resultCode and data stay 0 and null on a start event.
 */
package com.taldador.xiaoka.entity.event;

import android.content.Intent;

/**
 * Built by one of two constructors: a start event asks the activity to open the file manager
 * with requestCode; a result event carries the activity result back to the fragments, with start
 * false.
 */
public class FileSelectEvent {//EventBus

    public int requestCode;
    public int resultCode;
    public Intent data;
    public boolean start;

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public boolean isStart() {
        return start;
    }

    public FileSelectEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Start event: only requestCode and the flag are set.
     */
    public FileSelectEvent(int requestCode, boolean start) {
        this.requestCode = requestCode;
        this.start = start;
    }
}
