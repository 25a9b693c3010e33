package com.tz.imkit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.KeyboardUtils
import com.previewlibrary.ZoomMediaLoader
import app.common.AppSettings
import app.common.JsonUtils
import app.common.LogUtil
import app.util.NetworkUtils
import app.toast.ToastUtil
import com.taldador.xiaoka.loadingview.LoadingProgress
import com.tz.dazzle.DazzleAdapter
import com.tz.dazzle.dazzle
import com.tz.file_picker.SelectFileApi
import app.glide.ImageLoader
import com.tz.image_picker.SelectImageApi
import com.tz.imkit.entity.VideoCallBean
import com.tz.imkit.entity.VideoCallRequest
import app.chat.item.AudioSendMsgItem
import app.chat.item.ImageMessageItem
import app.chat.item.ImageMsgItem
import app.chat.item.LoadMoreItem
import app.chat.item.ReceiveAudioItem
import com.tz.imkit.item.ReceiveFileMessageItem
import com.tz.imkit.item.ReceiveVideoMessageItem
import app.chat.item.RevokeMsgItem
import com.tz.imkit.item.SendFileMessageItem
import com.tz.imkit.item.SendVideoMessageItem
import app.chat.item.CustomTextItem
import app.chat.item.TextMessageItem
import app.chat.item.TextMsgItem
import app.chat.item.TimeMessageItem
import com.tz.imkit.item.UnknownMessageItem
import app.chat.item.VideoCallCustomItem
import app.chat.item.VideoCallMsgItem
import com.tz.imkit.item.coustommsg.BaseIMCustomMsg
import com.tz.imkit.item.coustommsg.ImCustomTextInfo
import com.tz.imkit.network.presenter.VideoCallPresenter
import com.tz.imkit.network.view.IVideoCallView
import app.image.GlideImageLoader
import app.call.util.DurationFormatter
import com.tz.imkit.util.VideoCallNavigator
import com.tz.imkit.view.AudioAnimView
import com.tz.imkit.view.RecordAudioButton
import com.tz.imkit.widget.InputPanel
import app.permission.PermissionRequester
import com.tz.toastlib.TzToastApi
import com.selmetia.imlib.api.AudioPlayerApi
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.CustomMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.other.AttachmentProgress
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.SessionType
import com.selmetia.imlib.reflection.IMSubscribe
import com.selmetia.imlib.viewmodel.ChatRoomViewModel
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import kotlinx.coroutines.launch

open class ChatRoomActivity : AppCompatActivity(), IMControllerApi, SelectImageApi,
    SelectFileApi, PermissionRequester, TzToastApi, AudioPlayerApi, ImageLoader,
    IVideoCallView {
    private var loadingDialog: LoadingProgress? = null

    private var mPresenter: VideoCallPresenter? = null
    override val ctx: Context? by lazy { this }
    /**
     * A missing extra defaults to 5, which isShowChatInput treats as a cancelled service, so the
     * input stays hidden unless the caller passes a status.
     */
    private val serviceStatus by lazy { intent.getIntExtra("serviceStatus", 5) }

    private var isFirstShow = true
    private var isScrollNew = true

    private var callmode = 1

    private var userInfo: IMUserInfo? = null

    protected open fun setStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .navigationBarColor(android.R.color.white)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .keyboardEnable(true)
            .init()
    }

    override fun onShowLoading(message: String?) {
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingProgress(this)
            }
            if (!loadingDialog!!.isShowing && !isFinishing) {
                loadingDialog!!.showLoading(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHideLoading() {
        try {
            loadingDialog?.hideLoad()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forces fontScale to 1 on every call, so the chat layout ignores the system font size
     * setting.
     */
    override fun getResources(): Resources? {
        val resources = super.getResources()
        if (resources != null && resources.configuration.fontScale != 1f) {
            val configuration = resources.configuration
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    private lateinit var adapter: DazzleAdapter<*>

    private var msgList: List<Any>? = null

    override val sessionId: String by lazy { intent.getStringExtra("sessionId") ?: "" }

    override val sessionType: SessionType by lazy {
        // Indexes SessionType.values() directly, so an extra outside 0 until the enum size throws
        // ArrayIndexOutOfBoundsException; a missing extra maps to the first constant.
        SessionType.values()[intent.getIntExtra("sessionType", 0)]
    }

    private val userName by lazy {
        intent.getStringExtra("userName") ?: ""
    }

    private val userImgHead by lazy {
        intent.getStringExtra("userImgHead") ?: ""
    }

    private val receiveFileItem by lazy {
        ReceiveFileMessageItem()
    }

    private val sendFileItem by lazy {
        SendFileMessageItem(this)
    }

    private lateinit var input: InputPanel

    private var chatInput: View? = null

    private var relAsk: RelativeLayout? = null

    private var btnAsk: Button? = null

    private var inputText: AppCompatEditText? = null

    private lateinit var rvChat: RecyclerView


    fun initActionListener() {
        findViewById<AppCompatImageView>(R.id.chat_room_app_bar_back)!!.setOnClickListener {
            finish()
        }

        input.setOnVideoCallListener(object : InputPanel.OnVideoCallListener {
            override fun onCallModeSelected(eventcType: Int) {
                //判断是否有网络
                if (NetworkUtils.getNetworkType(this@ChatRoomActivity) == 0) {
                    ToastUtil.showToast("网络异常,请稍后重试")
                    return
                }
                //判断是否正在通话
                if (AppSettings.getInstance().isVideoCallState()) {
                    ToastUtil.showToast("正在通话，请稍后再试")
                } else {
                    callmode = eventcType
                    mPresenter?.requestVideoCall(
                        VideoCallRequest(sessionId)
                    )
                }
            }
        })

        rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtil.debug("IM", "-----dy=" + dy)
                // The list is reverse-laid, so a negative dy means the user scrolled toward older
                // messages; isFirstShow then stops onMessageNotify from jumping back to position
                // 0. Any scroll with dy of 0 or more re-enables the jump.
                if (dy <= -1) {
                    isFirstShow = false
                } else if (dy >= 0) {
                    isFirstShow = true
                }
            }
        })

        //初次进来的时候
        isShowChatInput(serviceStatus)

        inputText = findViewById<AppCompatEditText>(R.id.chat_room_input_et)!!.apply {
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText(v, input)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }


    }

    private fun isShowChatInput(status: Int) {
        LogUtil.info("IM", "------禁言状态=" + status)
        // Statuses 1, 4 and 5 replace the input bar with the ask button; every other value,
        // including unknown ones, shows the input bar.
        if (status == 1 || status == 4 || status == 5) {
            when (status) {
                4 -> btnAsk?.text = "服务已完成"
                5 -> btnAsk?.text = "服务已取消"
                else -> btnAsk?.text = "待确认"
            }
            chatInput?.visibility = View.GONE
            relAsk?.visibility = View.VISIBLE
            // Hides the soft keyboard as well, so a half-typed message cannot still be sent after
            // the input is hidden.
            KeyboardUtils.hideSoftInput(this)
        } else {
            chatInput?.visibility = View.VISIBLE
            relAsk?.visibility = View.GONE
        }
    }

    fun initAudioLayout() {
        val layoutPlay = findViewById<FrameLayout>(R.id.layoutPlayAudio)!!
        val audioAnim = findViewById<AudioAnimView>(R.id.audio_anim)!!
        findViewById<RecordAudioButton>(R.id.chat_room_input_audio)!!.setRecordStatusCallback(
            RecordAudioListener(layoutPlay, audioAnim, this)
        )
    }

    private fun sendText(v: TextView, input: InputPanel) {
        // Skips sending when removeBlanks yields empty; the raw text, not the returned content,
        // is what gets sent.
        if (TextUtils.isEmpty(input.removeBlanks(v.text.toString()))) {
            return
        }
        lifecycleScope.launch {
            sendTextMessage(v.text.toString())
        }
        // The field is cleared right away, before the launched send finishes, so a failed send
        // leaves no text to retry.
        v.text = ""
        input.checkSendButtonEnable()
    }

    fun initView() {
        input = InputPanel(this)
        chatInput = findViewById<View>(R.id.chat_input)
        relAsk = findViewById(R.id.rel_ask)
        btnAsk = findViewById(R.id.btn_ask)
        rvChat = findViewById(R.id.chat_room_rcy)!!
        if (!TextUtils.isEmpty(userName)) {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick)!!.text = userName
            LogUtil.debug("z", "----userName")
        }
    }

    @IMSubscribe(IMSubscribeEnum.MIX_MESSAGE)
    @SuppressLint("NotifyDataSetChanged")
    @Keep
    open fun onMessageNotify(list: List<Any>) {
        // Subscriber calls may arrive off the main thread; the launch moves the adapter update
        // onto the lifecycle scope and drops it once the activity is destroyed.
        lifecycleScope.launch {
            onMessageNotify1(this@ChatRoomActivity, list)
            adapter.notifyDataSetChanged()
            if (isFirstShow) {
                // With reverseLayout set, position 0 is the newest message at the bottom.
                rvChat.scrollToPosition(0)
            }
        }
    }

    @IMSubscribe(IMSubscribeEnum.ATTACH_PROGRESS)
    @Keep
    fun onAttachmentProgress(progress: AttachmentProgress) {
        lifecycleScope.launch {
            onAttachmentProgress1(this@ChatRoomActivity, progress)
        }
    }

    @IMSubscribe(IMSubscribeEnum.USER_INFO)
    @Keep
    fun onIMUserInfo(userInfo: IMUserInfo) {
        this.userInfo = userInfo
        if (TextUtils.isEmpty(userName)) {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick)!!.text = userInfo.name
        } else {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick)!!.text = userName
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initAdapter() {
        (rvChat.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvChat.setOnTouchListener { _, _ ->
            input.hideAllViewMethod()
            return@setOnTouchListener false
        }
        adapter = rvChat.dazzle(
            listOf(
                TextMessageItem(this),
                AudioSendMsgItem(this),
                SendVideoMessageItem(this),
                ImageMessageItem(this, this),
                TimeMessageItem(),
                sendFileItem,
                TextMsgItem(),
                ReceiveAudioItem(),
                ReceiveVideoMessageItem(this),
                ImageMsgItem(this),
                receiveFileItem,
                UnknownMessageItem(),
                VideoCallCustomItem(),
                VideoCallMsgItem(),
                RevokeMsgItem(),
                LoadMoreItem(),
                CustomTextItem()
            )
        )
        rvChat.layoutManager = LinearLayoutManager(this).apply {
            // reverseLayout plus stackFromEnd keeps index 0 (newest) at the bottom and short lists
            // anchored there.
            reverseLayout = true
            stackFromEnd = true
        }
    }

    private fun inputChangedListener() {
        // When the soft keyboard opens, jump back to the newest message
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 200) {
                isFirstShow = true
                rvChat.scrollToPosition(0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)
        loadingDialog = LoadingProgress(this)
        mPresenter = VideoCallPresenter(this)
        setStatusBar()
        initView()
        initAdapter()
        // Needs initView and initAdapter to have run first, since it reads input, rvChat and the
        // ask views.
        initActionListener()
        initAudioLayout()
        // The activity passes itself as the player owner; destoryAudioPlayer in onDestroy must
        // mirror this.
        initAudioPlayer(this)
        initChattingAccount()
        KeyboardUtils.clickBlankArea2HideSoftInput()
        ZoomMediaLoader.getInstance().init(GlideImageLoader())
        inputChangedListener()
        newMsgNotification()
    }

    override fun onError(message: String?, code: String?) {
        // Code V108 ends the local call screen and resets call state without a toast; any other
        // error is only shown to the user.
        if (!TextUtils.isEmpty(code) && code == "V108") {
            VideoCallNavigator.finishVideoCall()
            AppSettings.getInstance().setVideoCallState(false)
        } else {
            ToastUtil.showToast(message)
        }
    }

    override fun onShowMessage(message: String?) {
        ToastUtil.showToast(message)
    }


    override fun onSuccess(any: Any?) {
        goToVideoChatAct(any, true)
    }

    override fun onSuccessJoin(any: Any?) {
        goToVideoChatAct(any, false)
    }

    private fun goToVideoChatAct(any: Any?, isJoinRoom: Boolean) {
        // Unchecked cast: both presenter callbacks must deliver a VideoCallBean, or this throws
        // ClassCastException.
        val bean = any as VideoCallBean
        // onSuccess passes true and onSuccessJoin passes false, so only the caller of a new call
        // posts the start message into the chat; a joining side opens the call screen without it.
        if (isJoinRoom) {
            sendCoustomMessage(
                "发起音视频通话", DurationFormatter.buildInviteMessage(
                    bean.roomNo,
                    callmode, 0, 0
                )
            )
            //发送自定义消息
        }

        LogUtil.info("zz", "============发起方昵称=" + userInfo?.name + "---头像" + userInfo?.avatar)

        VideoCallNavigator.startVideoCall(
            this,
            sessionId,
            bean.roomNo,
            bean.liveRoomToken,
            callmode,
            userInfo?.name,
            userInfo?.avatar,
            isJoinRoom
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null
        destoryAudioPlayer()
        resetChattingAccount()
        KeyboardUtils.unregisterSoftInputChangedListener(this.window)
        msgNotificationRelease()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.debug("z", "----onNewIntent")
        if (!TextUtils.isEmpty(userName)) {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick)!!.text = userName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each selected file is sent as its own message; a null result sends nothing.
        parseSelectFileResult(requestCode, resultCode, data)?.forEach {
            sendFileeMessage(
                File(it.path), it.name
            )
        }
    }

    private fun getMimeType(ext: String?): String? {
        // A null extension returns null early; extensions match case-sensitively, so "PDF" yields
        // null.
        return when (ext ?: return null) {
            "ppt", "pptx" -> "ppt"
            "xls", "xlsx" -> "excel"
            "doc", "docx" -> "word"
            "pdf" -> "pdf"
            "bmp", "gif", "jpg", "png", "jpeg", "tiff", "webp" -> "photo"
            "qt", "ra", "rm", "3gp", "aac", "amr", "ape", "asf", "avi", "flv", "m4a",
            "mid", "mkv", "mp3", "mp4", "mov", "mpe", "mpg", "ogg", "vob", "wav", "wma",
            "wmv", "divx", "flac", "mpeg", "mpga", "rmvb" -> "video"
            else -> null
        }
    }

    // 供消息列表、附件进度的处理（onMessageNotify1、onAttachmentProgress1）读写页面的状态
    internal fun isFirstShowOf() = isFirstShow

    internal fun isScrollNewOf() = isScrollNew

    internal fun setScrollNewOf(value: Boolean) {
        isScrollNew = value
    }

    internal fun setMsgListOf(list: List<Any>) {
        msgList = list
    }

    internal companion object {
        fun receiveFileItemOf(activity: ChatRoomActivity) = activity.receiveFileItem

        fun sendFileItemOf(activity: ChatRoomActivity) = activity.sendFileItem

        fun getMsgList(activity: ChatRoomActivity) = activity.msgList

        fun adapterOf(activity: ChatRoomActivity) = activity.adapter

        fun rvChatOf(activity: ChatRoomActivity) = activity.rvChat

        fun resolveFileCategory(activity: ChatRoomActivity, ext: String?) = activity.getMimeType(ext)
    }


    open fun msgNotificationRelease() {
        try {
            // The catch covers the case where newMsgNotification failed and viewModel was never
            // initialised.
            viewModel.sessionMessage.removeObserver(observer)
        } catch (e: Exception) {
            LogUtil.debug("IMZ", "释放新消息通知，异常")
        }
    }

    private lateinit var viewModel: ChatRoomViewModel
    private fun newMsgNotification() {
        try {
            // A factory-created ViewModel is not retained across configuration changes, so each
            // onCreate registers a fresh observer.
            viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                ChatRoomViewModel::class.java
            )
            viewModel.registMsgUpdate
            // observeForever is not tied to this lifecycle; msgNotificationRelease in onDestroy
            // must remove it or the activity leaks.
            viewModel.sessionMessage.observeForever(observer)
        } catch (e: Exception) {
            LogUtil.debug("IMZ", "注册新消息通知,异常")
        }
    }

    private var observer = Observer<List<ITzMessage>> { messages ->
        if (messages.isNotEmpty()) {
            messages.forEach {
                LogUtil.info("IM", "-------新消息=" + it.sessionId + "--- " + sessionId + " " + it.direct)
                // Only messages for this session are considered; others arriving through the
                // shared LiveData are ignored.
                if (it.sessionId == sessionId) {
                    if (it is CustomMessage) {
                        try {
                            val message = it.castEntity(BaseIMCustomMsg::class.java)
                            LogUtil.info("IM", "-------自定义新消息类型=" + message?.msgType)
                            val msgType = message?.msgType
                            // Type 704 carries a service status update in its extend JSON; a
                            // status of 0 or an unparsable body leaves the input state unchanged.
                            if (msgType == 704) {
                                // return@forEach skips only this message and continues with the
                                // rest of the batch.
                                val m1 = it.castEntity(ImCustomTextInfo::class.java) ?: return@forEach
                                val body = JsonUtils.fromJson2(m1.extend, ImCustomTextInfo.ExtendBean::class.java)
                                if (body != null && body.serviceStatus != 0) {
                                    LogUtil.info("IM", "-------自定义新消息类型解析=" + body.serviceStatus)
                                    isShowChatInput(body.serviceStatus)
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.debug("IM", "新消息解析,异常")
                        }
                    }
                }
            }
        }
    }
}
