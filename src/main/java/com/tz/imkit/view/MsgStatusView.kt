/*
 * Shows a chat message's status icon and sets its click action from the message's direction, type,
 * attachment status and send status. setStatus picks a drawable through display, replaces the
 * click listener and toggles visibility. File downloads run as coroutines stored in JobRegistry
 * under the message uuid, so a later click on the cancel icon can find and cancel that same job.
 * One rotation animator is kept across calls: it is started for the SENDING state and ended in
 * every other branch.
 */
package com.tz.imkit.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.context.asActivityWrapper
import app.glide.ImageLoader
import com.tz.imkit.R
import app.common.view2.job.JobRegistry
import com.tz.imkit.rotation
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.FileMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.MsgDirection
import com.selmetia.imlib.model.message.MsgStatus
import com.selmetia.imlib.model.message.MsgType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implementing ImageLoader and IMControllerApi lets the view call display, downloadAttachment,
 * resend and cancelUpload on itself. Each branch of setStatus sets the icon or hides the view
 * again, so it can be called repeatedly on the same instance.
 */
class MsgStatusView : AppCompatImageView, ImageLoader, IMControllerApi {

    private val sessionIdLazy: Lazy<String> = lazy {
        ""
    }

    private val ctxLazy: Lazy<Context?> = lazy {
        // This is resolved on first access and then cached for the view's lifetime. If the context
        // unwraps through asActivityWrapper, its oldContext is used; otherwise the view's own
        // context is used.
        context.asActivityWrapper?.oldContext ?: context
    }

    override val sessionId: String
        get() = sessionIdLazy.value

    override val ctx: Context?
        get() = ctxLazy.value

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, so layout inflation
     * can use the two-argument form.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * This stays null until the first SENDING state and is then reused, so repeated SENDING
     * updates never stack extra rotations.
     */
    private var animator: ValueAnimator? = null
    /**
     * All branches are chosen from the current fields of msg, so callers call this again whenever
     * the message's status changes.
     */
    fun setStatus(msg: ITzMessage) {
        when (msg.direct) {
            MsgDirection.IN -> {
                if (msg.msgType == MsgType.FILE) {//只显示文件下载状态
                    // The view is made visible first because an earlier call may have hidden it;
                    // statuses that have no icon set it back to GONE below.
                    visibility = View.VISIBLE
                    when (msg.attachStatus) {
                        AttachStatus.DEF, AttachStatus.FAIL, AttachStatus.CANCEL -> {
                            display(R.drawable.chat_room_msg_download)
                            // The download runs in GlobalScope, not in a scope tied to the view.
                            // The returned Job is stored under the uuid, and the coroutine removes
                            // that entry after downloadAttachment returns.
                            setOnClickListener { v->
                                JobRegistry[msg.uuid ?: ""] = GlobalScope.launch {
                                    downloadAttachment(msg)
                                    JobRegistry.remove(msg.uuid)
                                }
                            }
                        }
                        AttachStatus.TRANSFERRING -> {//下载中
                            display(R.drawable.chat_room_msg_cancel)
                            // This looks up the download job for this uuid. If there is no entry,
                            // or the job is no longer active, the click does nothing.
                            setOnClickListener { v->
                                if (JobRegistry.containsKey(msg.uuid)) {//取消对应的下载任务
                                    val job = JobRegistry[msg.uuid]
                                    if (job?.isActive == true)
                                        job.cancel()
                                }
                            }
                        }
                        else -> {
                            visibility = View.GONE
                        }
                    }

                } else {
                    visibility = View.GONE
                }
                // Incoming messages never show the loading icon, so any rotation left from an
                // earlier call is stopped.
                animator?.end()
            }
            MsgDirection.OUT -> {
                visibility = View.VISIBLE
                when (msg.msgType) {
                    MsgType.FILE -> {//文件：显示上传或下载状态
                        visibility = View.VISIBLE
                        // A FileMessage with a null path has no local copy, so it is handled as an
                        // on-demand download. Any other outgoing file takes the upload branch.
                        if (msg is FileMessage && msg.path == null) {//只处理文件按需下载
                            when (msg.attachStatus) {
                                AttachStatus.DEF, AttachStatus.FAIL, AttachStatus.CANCEL -> {
                                    display(R.drawable.chat_room_msg_download)
                                    setOnClickListener { v->
                                        JobRegistry[msg.uuid ?: ""] = GlobalScope.launch {
                                            downloadAttachment(msg)
                                            JobRegistry.remove(msg.uuid)
                                        }
                                    }
                                }
                                AttachStatus.TRANSFERRING -> {//下载中
                                    display(R.drawable.chat_room_msg_cancel)
                                    //取消下载
                                    setOnClickListener { v->
                                        if (JobRegistry.containsKey(msg.uuid)) {//取消对应的下载任务
                                            val job = JobRegistry[msg.uuid]
                                            if (job?.isActive == true)
                                                job.cancel()
                                        }
                                    }
                                }
                                else -> {
                                    visibility = View.GONE
                                }
                            }
                        } else {//上传
                            when (msg.attachStatus) {
                                AttachStatus.TRANSFERRING -> {//上传中
                                    display(R.drawable.chat_room_msg_cancel)
                                    //取消上传
                                    setOnClickListener { v->
                                        GlobalScope.launch {
                                            cancelUpload(msg)
                                        }
                                    }
                                }
                                AttachStatus.FAIL, AttachStatus.CANCEL -> {//上传失败
                                    display(R.drawable.chat_room_msg_fail)
                                    // After resend, the status is set locally and setStatus is
                                    // re-run, so the icon changes at once. For example, FAIL
                                    // becomes TRANSFERRING after a click, which shows the cancel
                                    // icon with a cancel-upload listener.
                                    setOnClickListener { v->//重新 开始上传
                                        resend(msg)
                                        msg.attachStatus = AttachStatus.TRANSFERRING
                                        setStatus(msg)
                                    }
                                }

                                else -> {
                                    visibility = View.GONE
                                }
                            }
                        }

                        // File icons never spin, so this stops a rotation started while the
                        // message was in an earlier state.
                        animator?.end()
                    }

                    MsgType.VIDEO ->{//视频：发送中显示加载，发送失败可点击重新发送
                        when (msg.status) {
                            MsgStatus.SENDING -> {
                                display(R.drawable.chat_room_msg_loading)
                                // The listener is cleared because the view may still hold a retry
                                // or cancel listener from an earlier call, which would otherwise
                                // stay active under the loading icon.
                                setOnClickListener(null)
                                // The rotation is created only once. After that it is restarted
                                // only when it is not running, so an update that arrives mid-spin
                                // does not reset the rotation.
                                if (animator == null) animator = this.rotation(0f, 360f, time = 1000L, rCount = -1)
                                else if (animator?.isRunning == false) animator?.start()
                            }
                            MsgStatus.FAIL -> {
                                //点击重新发送
                                display(R.drawable.chat_room_msg_fail)
                                setOnClickListener { v->
                                    resend(msg)
                                    // The status is changed to SENDING locally before re-entering
                                    // setStatus, so the FAIL icon is replaced by the rotating
                                    // loading icon straight away.
                                    msg.status = MsgStatus.SENDING
                                    setStatus(msg)
                                }
                                animator?.end()
                            }
                            else -> {
                                // Any other send status hides the icon and stops the spinner.
                                visibility = View.GONE
                                animator?.end()
                            }
                        }
                    }

                    else -> { //其他类型：发送中显示加载，发送失败可点击重新发送
                        when (msg.status) {
                            MsgStatus.SENDING -> {
                                display(R.drawable.chat_room_msg_loading)
                                setOnClickListener(null)
                                // This follows the same create-once, restart-if-stopped rule as
                                // the video branch.
                                if (animator == null) animator = this.rotation(0f, 360f, time = 1000L, rCount = -1)
                                else if (animator?.isRunning == false) animator?.start()
                            }
                            MsgStatus.FAIL -> {
                                //点击重新发送
                                display(R.drawable.chat_room_msg_fail)
                                setOnClickListener { v->
                                    resend(msg)
                                    // This marks the message as sending and redraws, as in the
                                    // video branch.
                                    msg.status = MsgStatus.SENDING
                                    setStatus(msg)
                                }
                                animator?.end()
                            }
                            else -> {
                                visibility = View.GONE
                                animator?.end()
                            }
                        }
                    }
                }
            }
            else -> {
                // A direction that is neither IN nor OUT gets no icon, and the spinner is stopped.
                visibility = View.GONE
                animator?.end()
            }
        }
    }


}
