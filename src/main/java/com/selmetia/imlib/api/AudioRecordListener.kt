/*
 * Maps the SDK recorder callback onto AudioRecrodApi. Start, success and failure go straight
 * through, the ready callback does nothing, and the record type is never passed on.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

/**
 * 把录音器的事件交给 AudioRecrodApi；取消也按失败收尾，到达最长时长时结束录音并保留
 */
class AudioRecordListener(private val api: AudioRecrodApi) : IAudioRecordCallback {
    override fun onRecordReady() {
    }

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        api.onRecordStart()
    }

    /**
     * audioFile is nullable and forwarded as it is, so onRecordSuccess implementations must handle
     * a null file.
     */
    override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
        api.onRecordSuccess(audioFile, audioLength)
    }

    override fun onRecordFail() {
        api.onRecordFail()
    }

    override fun onRecordCancel() {
        api.onRecordFail()
    }

    /**
     * maxTime is not used. The limit is handled through completeRecord, the same call that
     * finishes a recording by hand.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        api.completeRecord()
    }
}
