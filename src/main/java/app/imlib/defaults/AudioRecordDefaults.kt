/*
 * Extensions manage the AudioRecorder held by an AudioRecrodApi. initAudioRecord builds an AAC
 * recorder with maxDuration and an AudioRecordListener, after which start, complete and cancel act
 * on it; once destroyed and nulled, those calls do nothing.
 */
package app.imlib.defaults

import android.content.Context
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.RecordType
import com.selmetia.imlib.api.AudioRecordListener
import com.selmetia.imlib.api.AudioRecrodApi
import com.selmetia.imlib.api.audioRecorder

fun AudioRecrodApi.initAudioRecord(context: Context) {
    audioRecorder = AudioRecorder(
        context,
        RecordType.AAC,
        maxDuration,
        AudioRecordListener(this)
    )
}

fun AudioRecrodApi.startAudioRecord() {
    audioRecorder?.startRecord()
}

/**
 * Returns 0 when no recorder exists.
 */
fun AudioRecrodApi.getCurrentRecordMaxAmplitude() =
    audioRecorder?.getCurrentRecordMaxAmplitude() ?: 0

fun AudioRecrodApi.completeRecord() {
    audioRecorder?.completeRecord(false)
}

fun AudioRecrodApi.cancelRecord() {
    // Cancelling is completeRecord with true, whereas completeRecord passes false.
    audioRecorder?.completeRecord(true)
}

fun AudioRecrodApi.destroyAudioRecorder() {
    audioRecorder?.destroyAudioRecorder()
    audioRecorder = null
}

/**
 * 60000/1000 evaluates to 60.
 */
val AudioRecrodApi.maxDuration: Int get() = 60000/1000

/**
 * 录音event
 */
fun AudioRecrodApi.onRecordStart(){
}
