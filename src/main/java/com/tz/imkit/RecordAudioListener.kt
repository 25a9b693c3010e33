/*
 * Links a recording button's status callbacks to an amplitude animation. The layout is shown when
 * recording starts and is reset and hidden on failure or success. On success, a non-null file is
 * sent as an audio message with its duration.
 */
package com.tz.imkit

import android.view.View
import android.widget.FrameLayout
import com.tz.imkit.view.AudioAnimView
import com.tz.imkit.view.RecordAudioButton
import java.io.File

class RecordAudioListener(
    private val audioAnimLayout: FrameLayout,
    private val audioAnimView: AudioAnimView,
    private val activity: ChatRoomActivity
) : RecordAudioButton.RecordStatusCallback {

    companion object {
        fun updateVolume(audioAnimView: AudioAnimView, it: Int?) {
            audioAnimView.setAmplitude(it)
        }
    }

    override fun onAmplitude(it: Int?) {
        // Amplitude updates are posted to the UI thread before the view is changed.
        activity.runOnUiThread { updateVolume(audioAnimView, it) }
    }

    override fun onRecordStart2() {
        // 开始录音的相关动画
        audioAnimLayout.visibility = View.VISIBLE
    }

    override fun onRecordFail2() {
        // 录音失败，移出动画
        audioAnimView.reset()
        audioAnimLayout.visibility = View.GONE
    }

    override fun onRecordSuccess2(audioFile: File?, audioTime: Long) {
        // 删除动画, 发送录到的音频
        audioAnimView.reset()
        audioAnimLayout.visibility = View.GONE
        audioFile?.let {
            activity.sendAudioMessage(it, audioTime)
        }
    }
}
