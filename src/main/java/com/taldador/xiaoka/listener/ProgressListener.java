/*
 * Reports transfer progress: bytes so far, total length, and completion.
 */
package com.taldador.xiaoka.listener;

public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
