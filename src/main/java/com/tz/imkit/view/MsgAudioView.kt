/*
 * A chat bubble that shows an audio message's rounded length and plays it through AudioPlayerApi
 * on click. The message that is playing is kept in the static playingUuid, which all bubbles
 * share, so a recycled bubble rebound by setStatus shows the right selected state. The player
 * callbacks then set or clear the selection on this bubble.
 */
package com.tz.imkit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.imlib.api.AudioPlayerApi
import com.selmetia.imlib.model.message.AudioMessage

/**
 * 语音消息：显示时长（秒），点一下播放，再点一下停止；播放中为选中状态
 */
class MsgAudioView : AppCompatTextView, AudioPlayerApi {

    private var message: AudioMessage? = null
    private var position = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setOnClickListener { togglePlay() }
    }

    fun setStatus(data: AudioMessage, position: Int) {
        message = data
        this.position = position
        // Rounds to the nearest second: 1499 ms gives 1, 1500 ms gives 2, and a null duration
        // shows 0.
        text = "${((data.duration ?: 0L) + 500) / 1000}\""
        isSelected = playingUuid != null && playingUuid == data.uuid
    }

    private fun togglePlay() {
        // Clicks do nothing until setStatus has bound a message.
        val msg = message ?: return
        // 没有本地文件（还没下载到）时不能播放
        val path = msg.path ?: return
        if (playingUuid == msg.uuid && isAudioPlaying() == true) {
            stopAudioPlay()
            return
        }
        // 换成这条语音：先停掉正在放的（它的气泡收到停止），再由本气泡接收播放事件
        initAudioPlayer(context)
        setDataSource(path)
        playingUuid = msg.uuid
        startAudioPlay()
    }

    override fun onAudioPlayStart() {
        isSelected = true
    }

    override fun onAudioPlayStop() {
        // Clears the shared id only for this bubble's own message, so a late stop leaves a newer
        // message's id alone.
        if (playingUuid == message?.uuid) {
            playingUuid = null
        }
        isSelected = false
    }

    companion object {
        /**
         * 正在播放的语音消息，列表复用气泡时据此恢复状态
         */
        private var playingUuid: String? = null
    }
}
