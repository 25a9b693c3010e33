/*
 * Builds the chat room's bottom input bar from views already inflated in the activity, and
 * switches between the text field, the emoji picker, the attachment panel and the voice-record
 * button. The constructor stores the activity, looks up every view, then attaches click, touch and
 * text listeners. Most show methods first hide the other panels, so only one of them is open at a
 * time. Text goes through a blank check before it is sent, and the same check decides whether the
 * send button or the add button is shown. Media, file, call and recording actions each run only
 * inside the callback given to checkPermissions.
 */
package com.tz.imkit.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.tz.imkit.ChatRoomActivity
import com.tz.imkit.R
import com.tz.imkit.animation
import com.tz.imkit.widget.java.EmoticonPickerView
import com.tz.imkit.widget.java.IEmoticonSelectedListener
import app.view2.text.TextLinkifier
import com.tz.log.TzLogApi
import app.permission.PermissionRequester
import app.common.LogUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InputPanel(context: ChatRoomActivity) : IEmoticonSelectedListener, TzLogApi, PermissionRequester {


    //editText
    private var messageEditText: AppCompatEditText? = null
    //emotionView
    private var emoticonPickerView: EmoticonPickerView? = null
    private var emojiImg: AppCompatImageView? = null
    //添加
    private var mAddView: AppCompatImageView? = null
    //更多布局
    private var flAdd: LinearLayout? = null
    //选择图片
    private var ivSelectImg: ImageView? = null
    //选择文件
    private var ivSlectFile: ImageView? = null
    //选择音频
    private var ivSelectVoice: ImageView? = null
    //选择视频
    private var ivSlectVideo: ImageView? = null
    private var buttonSendMessage: TextView? = null
    private  var sendLayout: FrameLayout? = null
    private var recordAudio: Button? = null
    private var ivAudio: AppCompatImageView? = null


    /**
     * Set to true the first time showInputMethod runs after the keyboard was hidden, and cleared
     * by hideInputMethod, so the cursor jumps to the end only once per opening.
     */
    private var isKeyboardShowed = false

    private var mClickListener: OnVideoCallListener? = null


    /**
     * Holds the activity passed to the constructor; it serves every view lookup, system service,
     * permission request and send call.
     */
    private var context: ChatRoomActivity? = null

    /**
     * After the storage permission check, the callback calls clearSelection on the activity;
     * nothing here reads a file path.
     */
    private fun selectFile() {
        context?.let {
            checkPermissions(it, *arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                context?.clearSelection()
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initTextEdit() {
        messageEditText?.let { messageEditText->
            messageEditText.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            // Any press on the text field closes the emoji picker and the attachment panel.
            // Returning false lets the field still handle the touch for focus and cursor
            // placement.
            messageEditText.setOnTouchListener { v, event ->
                if (MotionEvent.ACTION_DOWN == event.action) {
                    hideEmojiLayout()
                    hideActionPanelLayout()
                }
                false
            }
            messageEditText.setOnFocusChangeListener { v, hasFocus -> checkSendButtonEnable() }
            // onTextChanged saves the changed range so that afterTextChanged can hand only that
            // range to TextLinkifier. For example, typing "hi" at the end of "ok " gives start 3
            // and count 2.
            messageEditText.addTextChangedListener(object : TextWatcher {
                var start = 0
                var count=0
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    this.start=start
                    this.count=count
                }

                override fun afterTextChanged(s: Editable) {
                    checkSendButtonEnable()
                    TextLinkifier.format(context,s,start, count)
                }

            })
        }
    }


    private fun initView() {

        emojiImg = context?.findViewById(R.id.iv_emoji)
        mAddView = context?.findViewById(R.id.chat_room_add)

        messageEditText =
            context?.findViewById(R.id.chat_room_input_et)
        emoticonPickerView = context?.findViewById(R.id.emoticon_picker_view)
        flAdd= context?.findViewById(R.id.fl_add)
        ivSelectImg= context?.findViewById(R.id.iv_select_img)
        ivSlectFile= context?.findViewById(R.id.iv_select_file)
        ivSelectVoice= context?.findViewById(R.id.iv_select_voice)
        ivSlectVideo= context?.findViewById(R.id.iv_select_video)
        buttonSendMessage= context?.findViewById(R.id.buttonSendMessage)
        sendLayout= context?.findViewById(R.id.sendLayout)
        // Only the IME send action is consumed, and it sends like the send button does; every
        // other action returns false and keeps its default handling.
        messageEditText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendText()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        recordAudio = context?.findViewById(R.id.chat_room_input_audio)
        ivAudio= context?.findViewById(R.id.chat_room_audio)
        // The record-audio permission is checked on each tap, and the record button toggles only
        // inside the permission callback.
        ivAudio?.setOnClickListener {
            context?.let {
                checkPermissions(it, *arrayOf(Manifest.permission.RECORD_AUDIO)) {
                    selectAudio()
                }
            }
        }

    }

    /**
     * Toggles voice mode. When the record button is hidden, it swaps the icon, shows the button,
     * animates its alpha from the current value to 1 and hides the text field when the animation
     * ends. Otherwise hideAudio reverses these steps.
     */
    private fun selectAudio() {
        hideAllViewMethod()
            if (recordAudio?.visibility != View.VISIBLE) {
                ivAudio?.setImageResource(R.mipmap.chat_room_input)
                recordAudio?.visibility = View.VISIBLE
                recordAudio?.let {
                    it.animation(it.alpha, 1f, 0, 0, 0, end = {
                        messageEditText?.visibility = View.GONE
                    }) { value ->
                        value?.let {
                            recordAudio?.alpha = it
                        }
                    }
                }
            } else {
                hideAudio()
            }

    }

    /**
     * 选择音频或视频通话
     */
    private fun selectVioceOrVideo(callMode: Int) {
        context?.let {
            checkPermissions(it, *arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.RECORD_AUDIO,  Manifest.permission.CAMERA, )) {
                mClickListener?.onCallModeSelected(callMode)
            }
        }

    }

    /**
     * 选择图片
     */
    private fun setImage(){
        context?.apply {
            // Each picked item is routed by MIME type: one containing "video" is sent as a video,
            // one containing "image" is sent as an image, and any other item is skipped. Above
            // Android P the androidQToPath field is used instead of path, and a null path becomes
            // "" before the File is built.
            selectImageOrVideo(9){
                it.forEach {media->
                    LogUtil.error("IM","---index=${it.indexOf(media)}")
                    if (media?.mimeType?.contains("video") == true){
                        //表示video 文件
                        val mediaPath = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ){
                            media.androidQToPath?:""
                        }else{
                            media.path?:""
                        }
                        val videoFile= File(mediaPath)
                        sendVideoMessage(videoFile,media.fileName?:"")
                        log("发送视频消息")
                    }else if(media?.mimeType?.contains("image") == true){
                        //表示图片文件
                        val imageParh=if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ){
                            media.androidQToPath?:""
                        }else{
                            media.path?:""
                        }
                        val imageFile= File(imageParh)
                        sendImageMessage(imageFile,media.fileName?:"")
                        log("发送图片消息")


                    }
                }
            }
        }
    }
    private fun showActionPanelLayout() {
        hideEmojiLayout()
        hideInputMethod()
        hideAudio()
        flAdd?.visibility = View.VISIBLE
    }


    /**
     * Closes the keyboard and the other panels, keeps focus in the text field, then shows the
     * picker on the main thread 300 ms later with a slide-in animation. The listener is set again
     * on every show.
     */
    private fun showEmojiLayout() {
        hideInputMethod()
        hideActionPanelLayout()
        hideAudio()
        messageEditText?.requestFocus()
        GlobalScope.launch {
            delay(300L)
            withContext(Dispatchers.Main) {
                emoticonPickerView?.visibility = View.VISIBLE
                emoticonPickerView?.setEmoticonListener(this@InputPanel)
                val layoutAnimation: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.anim_bottom_in)
                emoticonPickerView?.startAnimation(layoutAnimation)
            }
        }


    }

    /**
     * Asks InputMethodManager to show the keyboard for the text field; on the first call after a
     * hide it also puts the cursor at the end of the text.
     */
    private fun showInputMethod() {
        messageEditText?.requestFocus()
        if (!isKeyboardShowed) {
            messageEditText?.setSelection(messageEditText?.text?.length ?: 0)
            isKeyboardShowed = true
        }

        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(messageEditText, 0)

    }

    private fun toggleActionPanelLayout() {
        if (flAdd?.visibility != View.VISIBLE) {
            showActionPanelLayout()
        } else {
            hideActionPanelLayout()
        }
    }





    private fun toggleEmojiLayout() {
        if (emoticonPickerView?.visibility != View.VISIBLE) {
            showEmojiLayout()
        } else {
            hideEmojiLayout()
        }
    }

    private fun hideActionPanelLayout() {
        flAdd?.visibility = View.GONE
    }

    /**
     * Closes the attachment panel, the keyboard and the emoji picker, but leaves the voice-record
     * state as it is.
     */
    open fun hideAllViewMethod(){
        hideActionPanelLayout()
        hideInputMethod()
        hideEmojiLayout()
    }
    /**
     * Puts the text field back right away, but the record button only becomes GONE once its fade
     * to alpha 0 ends.
     */
    private fun hideAudio() {
        ivAudio?.setImageResource(R.mipmap.chat_room_audio)
        messageEditText?.visibility = View.VISIBLE
        recordAudio?.let {
            it.animation(recordAudio?.alpha, 0f, 0, 0, 0, end = {
                recordAudio?.visibility=View.GONE
            }) { value ->
                value?.let {
                    recordAudio?.alpha = it
                }
            }
        }
    }

    private fun hideEmojiLayout() {
        emoticonPickerView?.visibility = View.GONE
    }


    /**
     * Clears the flag, hides the keyboard through the text field's window token and drops its
     * focus, so the next showInputMethod moves the cursor again.
     */
    private fun hideInputMethod() {
        isKeyboardShowed = false
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(messageEditText?.windowToken, 0)
        messageEditText?.clearFocus()
    }

    init {
        this.context = context
        init()
    }

    /**
     * initView must run first, because initData attaches listeners to the fields that initView
     * fills; in the other order every ?. call would skip without any error.
     */
    private fun init() {
        initView()
        initData()
    }

    private fun initData() {
        emojiImg?.setOnClickListener {
            toggleEmojiLayout()
        }
        mAddView?.setOnClickListener {
            toggleActionPanelLayout()
        }
        //选择相册/视频
        ivSelectImg?.setOnClickListener {
            setImage()
        }
        ivSlectFile?.setOnClickListener {
            selectFile()
        }
        ivSelectVoice?.setOnClickListener {
            selectVioceOrVideo(1)
        }
        ivSlectVideo?.setOnClickListener {
            selectVioceOrVideo(2)
        }
        buttonSendMessage?.setOnClickListener {
            sendText()
        }
        initTextEdit()
    }

    /**
     * Removes every space, tab, CR and LF, not only leading and trailing ones; for example "a b\n"
     * becomes "ab". Null input returns null.
     */
    fun removeBlanks(content: String?): String? {
        if (content == null) {
            return null
        }
        val buff = StringBuilder()
        buff.append(content)
        // Walking from the end means that deleting a character never shifts the indices that are
        // still to be checked.
        for (i in content.indices.reversed()) {
            if (' ' == buff[i] || '\n' == buff[i] || '\t' == buff[i] || '\r' == buff[i]) {
                buff.deleteCharAt(i)
            }
        }
        return buff.toString()
    }

    /**
     * The blank check uses the stripped copy, but the text is sent unchanged. textStr is read
     * before the field is cleared, so the coroutine keeps the typed text.
     */
    fun sendText(){
       val textStr=  messageEditText?.text.toString()
        if(TextUtils.isEmpty(removeBlanks(textStr))){
            return
        }
        context?.lifecycleScope?.launch {
            context?.sendTextMessage(textStr)
        }
        messageEditText?.setText("")
        checkSendButtonEnable()

    }

    fun setOnVideoCallListener(clicklistener:OnVideoCallListener) {
        this.mClickListener=clicklistener
    }

    /**
     * Non-blank text shows the send button and hides the add button. Blank text plays the
     * right-out animation and swaps them back when it ends. Each early return stops the animation
     * from replaying while the state has not changed.
     */
    fun checkSendButtonEnable() {
        val text = messageEditText?.text.toString()
        val result = TextUtils.isEmpty(removeBlanks(text))
        if (!TextUtils.isEmpty(text) && !result) {
            if (buttonSendMessage?.visibility == View.VISIBLE) {
                return
            }
            buttonSendMessage?.visibility = View.VISIBLE
            mAddView?.visibility = View.GONE
            val layoutAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_right_in)
            sendLayout?.startAnimation(layoutAnimation)
        } else {
            if (buttonSendMessage?.visibility == View.GONE) {
                return
            }
            buttonSendMessage?.visibility = View.VISIBLE
            mAddView?.visibility = View.GONE
            val layoutAnimation: Animation = AnimationUtils.loadAnimation(context,R.anim.anim_right_out)
            sendLayout?.startAnimation(layoutAnimation)
            layoutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    buttonSendMessage?.visibility = View.GONE
                    mAddView?.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
    }

    /**
     * The "/DEL" key sends a delete key press to the field. Any other key replaces the current
     * selection, or is inserted at the cursor. A negative selection start is clamped to 0.
     */
    override fun onEmojiSelected(key: String?) {
        val editable: Editable? = messageEditText?.getText()
        if (key.equals("/DEL")) {
            messageEditText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        } else {
            var start = messageEditText?.getSelectionStart() ?: 0
            val end: Int = messageEditText?.getSelectionEnd() ?: 0
            if (start < 0) {
                start = 0
            }
            editable?.replace(start, end, key)
        }
    }

    override fun onStickerSelected(categoryName: String?, stickerName: String?) {

    }

    /**
     * Receives the call mode picked in the attachment panel: 1 for voice and 2 for video, from the
     * shown callers.
     */
    interface OnVideoCallListener {
        fun onCallModeSelected(callMode: Int)
    }
}
