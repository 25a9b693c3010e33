/*
 * Shows a full-screen image preview for one chat message and closes it when that message is
 * revoked. onCreate hides the status bar, creates a ChatRoomViewModel, keeps its regist job, opens
 * the P2P session named in the intent and watches new messages. onDestroy must remove the observer
 * and cancel the job, because observeForever is not tied to the activity lifecycle.
 */
package com.tz.imkit

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.resources.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.previewlibrary.GPreviewActivity
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.RevokeMessage
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.session.SessionType
import com.selmetia.imlib.viewmodel.ChatRoomViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

open class ImagePreviewActivity : GPreviewActivity(), IMControllerApi {
    
    override val sessionId: String by lazy { intent.extras?.getString("sessionId") ?: "" }
    val uuid: String by lazy { intent.extras?.getString("uuid") ?: "" }

    /**
     * 撤回消息 finish
     * 参数为新来的消息列表
     */
    var observer: Observer<List<ITzMessage?>?> = Observer { messages ->
        messages?.forEach { msg ->
            if (msg is RevokeMessage && uuid == msg.uuid) {
                Toast.makeText(this, "消息已被撤回", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
    private lateinit var viewModel: ChatRoomViewModel

    private lateinit var register: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(ChatRoomViewModel::class.java)
        // The job is kept so onDestroy can cancel it.
        register = viewModel.regist
        viewModel.initSession(sessionId, SessionType.P2P, IMSubscribeEnum.MIX_MESSAGE)
        // observeForever keeps this observer attached until onDestroy removes it.
        viewModel.sessionMessage.observeForever(observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.sessionMessage.removeObserver(observer)
        // Both lateinit fields are set in onCreate, which must have run first.
        register.cancel(CancellationException())
    }

    override fun setContentLayout(): Int = R.layout.activity_image_big_look
}
