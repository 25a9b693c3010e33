/*
 * Every member is a default interface method forwarding to the same-named function imported from
 * app.imlib.defaults. An implementing class gets the whole behavior just by declaring the
 * interface, and can override any single step. onAudioPlayStart, onAudioPlayStop and
 * onAudioPlayProgress are the members AudioPlayListener invokes, so overriding them is how an
 * implementer reacts to playback events.
 */
package com.selmetia.imlib.api

import android.content.Context
import app.imlib.defaults.audioDuration as defaultAudioDuration
import app.imlib.defaults.destoryAudioPlayer as defaultDestoryAudioPlayer
import app.imlib.defaults.initAudioPlayer as defaultInitAudioPlayer
import app.imlib.defaults.isAudioPlaying as defaultIsAudioPlaying
import app.imlib.defaults.onAudioPlayProgress as defaultOnAudioPlayProgress
import app.imlib.defaults.onAudioPlayStart as defaultOnAudioPlayStart
import app.imlib.defaults.onAudioPlayStop as defaultOnAudioPlayStop
import app.imlib.defaults.setDataSource as defaultSetDataSource
import app.imlib.defaults.startAudioPlay as defaultStartAudioPlay
import app.imlib.defaults.stopAudioPlay as defaultStopAudioPlay

/**
 * 音频播放接口，方法体在 app.imlib.defaults.AudioPlayerDefaults
 */
interface AudioPlayerApi {
    fun initAudioPlayer(context: Context) = defaultInitAudioPlayer(context)

    fun setDataSource(audioFile: String) = defaultSetDataSource(audioFile)

    /**
     * isFromReceiver is a Kotlin default argument, so Java callers must pass it explicitly.
     */
    fun startAudioPlay(isFromReceiver: Boolean = false) = defaultStartAudioPlay(isFromReceiver)

    /**
     * The result is a nullable Boolean, so callers must handle null separately from false.
     */
    fun isAudioPlaying(): Boolean? = defaultIsAudioPlaying()

    fun stopAudioPlay() = defaultStopAudioPlay()

    fun onAudioPlayStart() = defaultOnAudioPlayStart()

    fun onAudioPlayStop() = defaultOnAudioPlayStop()

    fun onAudioPlayProgress(currPosition: Long) = defaultOnAudioPlayProgress(currPosition)

    fun destoryAudioPlayer() = defaultDestoryAudioPlayer()

    /**
     * This is not a stored value: the default getter runs again on every read, and the result may
     * be null.
     */
    val audioDuration: Long?
        get() = defaultAudioDuration
}
