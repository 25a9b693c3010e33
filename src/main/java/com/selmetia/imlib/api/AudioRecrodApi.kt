/*
 * All members forward to imported app.imlib.defaults functions except onRecordSuccess and
 * onRecordFail. Those two have no body, so every implementer must supply them. AudioRecordListener
 * drives them, together with onRecordStart and completeRecord, from the SDK callbacks.
 */
package com.selmetia.imlib.api

import android.content.Context
import java.io.File
import app.imlib.defaults.cancelRecord as defaultCancelRecord
import app.imlib.defaults.completeRecord as defaultCompleteRecord
import app.imlib.defaults.destroyAudioRecorder as defaultDestroyAudioRecorder
import app.imlib.defaults.getCurrentRecordMaxAmplitude as defaultGetCurrentRecordMaxAmplitude
import app.imlib.defaults.initAudioRecord as defaultInitAudioRecord
import app.imlib.defaults.maxDuration as defaultMaxDuration
import app.imlib.defaults.onRecordStart as defaultOnRecordStart
import app.imlib.defaults.startAudioRecord as defaultStartAudioRecord

/**
 * 录音接口，方法体在 app.imlib.defaults.AudioRecordDefaults；录音结果交给实现者的 onRecordSuccess/onRecordFail
 */
interface AudioRecrodApi {
    fun initAudioRecord(context: Context) = defaultInitAudioRecord(context)

    fun startAudioRecord() = defaultStartAudioRecord()

    /**
     * This is re-evaluated on every read, so polling it gives the amplitude at access time rather
     * than a stored value.
     */
    val currentRecordMaxAmplitude: Int
        get() = defaultGetCurrentRecordMaxAmplitude()

    fun completeRecord() = defaultCompleteRecord()

    fun cancelRecord() = defaultCancelRecord()

    fun destroyAudioRecorder() = defaultDestroyAudioRecorder()

    /**
     * Also computed by the default getter on each access, not cached.
     */
    val maxDuration: Int
        get() = defaultMaxDuration

    fun onRecordStart() = defaultOnRecordStart()

    fun onRecordSuccess(audioFile: File?, audioLength: Long)

    fun onRecordFail()
}
