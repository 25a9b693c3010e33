/*
 * Extension functions drive the player held by an AudioPlayerApi. initAudioPlayer stops any
 * playback, creates the player only if none exists, and attaches an AudioPlayListener;
 * setDataSource and startAudioPlay then play a file. Every call goes through the nullable player,
 * so before init or after destoryAudioPlayer the calls do nothing.
 */
package app.imlib.defaults

import android.content.Context
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.selmetia.imlib.api.AudioPlayListener
import com.selmetia.imlib.api.AudioPlayerApi
import com.selmetia.imlib.api.player

// 音频播放接口

fun AudioPlayerApi.initAudioPlayer(context: Context) {
    if (player?.isPlaying == true) {
        player?.stop()
    }
    if (player == null) {
        player = AudioPlayer(context)
    }
    player?.setOnPlayListener(AudioPlayListener(this))

}

fun AudioPlayerApi.setDataSource(audioFile: String){
    player?.setDataSource(audioFile)
}

fun AudioPlayerApi.startAudioPlay(isFromReceiver: Boolean = false) {
    // Passes 0 to start when isFromReceiver is true, otherwise 3.
    player?.start(if (isFromReceiver) 0 else 3)
}

fun AudioPlayerApi.isAudioPlaying() = player?.isPlaying

fun AudioPlayerApi.stopAudioPlay() {
    player?.stop()
}


fun AudioPlayerApi.onAudioPlayStart() {
}

fun AudioPlayerApi.onAudioPlayStop() {
}

fun AudioPlayerApi.onAudioPlayProgress(currPosition: Long) {
}

fun AudioPlayerApi.destoryAudioPlayer() {
    if (player?.isPlaying == true) {
        player?.stop()
    }
    player = null
}

val AudioPlayerApi.audioDuration: Long?
    get() = player?.duration
