// Stand-in for the NetEase NIM IM SDK (not served by any registry): the format AudioRecorder
// records in.
package com.netease.nimlib.sdk.media.record;

import android.media.MediaRecorder;

public enum RecordType {
    AAC(".aac", MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.AudioEncoder.AAC),
    AMR(".amr", MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB);

    private final String fileSuffix;
    final int outputFormat;
    final int audioEncoder;

    RecordType(String fileSuffix, int outputFormat, int audioEncoder) {
        this.fileSuffix = fileSuffix;
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
