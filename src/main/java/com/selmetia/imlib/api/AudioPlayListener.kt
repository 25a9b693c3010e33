/*
 * Turns the SDK's player callbacks into three AudioPlayerApi events. The error text and the stop
 * reason are not passed on, so the api cannot tell completion, interruption and failure apart.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.media.player.OnPlayListener

/**
 * 把播放器的事件交给 AudioPlayerApi：准备好即开始，结束、被停止、出错都算停止
 */
class AudioPlayListener(private val api: AudioPlayerApi) : OnPlayListener {
    override fun onPrepared() {
        api.onAudioPlayStart()
    }

    override fun onCompletion() {
        api.onAudioPlayStop()
    }

    override fun onInterrupt() {
        api.onAudioPlayStop()
    }

    override fun onError(error: String?) {
        api.onAudioPlayStop()
    }

    /**
     * curPosition is forwarded unchanged on every playing tick.
     */
    override fun onPlaying(curPosition: Long) {
        api.onAudioPlayProgress(curPosition)
    }
}
