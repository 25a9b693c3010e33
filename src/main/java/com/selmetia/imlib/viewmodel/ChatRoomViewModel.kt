/*
 * Keeps the message list of one chat session in sessionMessage and fills it from local and remote
 * history queries. initSession must run first, because it sets the lateinit session id, session
 * type and type. It then loads the newest page and the session's user info. Every page goes
 * through putClassifyData, which converts the messages, fills in each sender's avatar and nick,
 * and keeps only the current session. Depending on the flag, it replaces the list, merges new
 * messages at the front or appends older ones at the back. A LoadMoreMessage at the end of a full
 * page starts the next older-page load when triggered.
 */
package com.selmetia.imlib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.tz.baselib.provider.BaseViewModel
import com.tz.log.TzLogApi
import com.selmetia.imlib.api.IMQueryApi
import com.selmetia.imlib.api.NullNetworkApi
import com.selmetia.imlib.api.convertMessageImpl
import com.selmetia.imlib.api.convertSessionTypeEnum
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.LoadMoreMessage
import com.selmetia.imlib.model.other.AttachmentProgress
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.SessionType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatRoomViewModel : BaseViewModel(), NullNetworkApi, IMQueryApi, TzLogApi {

    /**
     * Holds the running older-page load, so that only one such load runs at a time.
     */
    private var loadMoreJob: Job? = null
    /**
     * Page size for each query; it is also the threshold for whether a page gets a load-more
     * entry.
     */
    private val limit = 10
    private lateinit var sessionId: String
    private lateinit var sessionType: SessionType

    /**
     * Set by startRevokeJob so that a holder of this view model can cancel the pending update.
     */
    internal var revokeJob: Job? = null

    /**
     * Returns null when the message has no imMessage, so no load-more entry is added for it.
     */
    private fun createMoreData(msg: ITzMessage): LoadMoreMessage? {
        val imMessage = msg.imMessage ?: return null
        return LoadMoreMessage(imMessage) {
            // 取消上一次加载，再加载更早的消息
            if (loadMoreJob?.isActive == true) {
                loadMoreJob?.cancel()
            }
            // Captured here because inside the launch block this would refer to the coroutine
            // scope.
            val target = this
            loadMoreJob = viewModelScope.launch {
                // A null result from a failed remote query changes nothing, while an empty list
                // goes to putClassifyData with flag 2, which removes the load-more entry.
                target.imMessage?.let { m -> getOlderData(m)?.let { putClassifyData(it, 2) } }
            }
        }
    }

    /**
     * Any failure in either query falls back to an empty list, so callers never see an exception
     * here.
     */
    internal suspend fun getData(lastMsg: IMMessage): List<IMMessage> {
        var list: List<IMMessage> = emptyList()
        try {
            list = getLocalMessages(lastMsg, limit) ?: emptyList()
        } catch (e: Exception) {
        }
        if (list.isNotEmpty()) return list
        // 本地没有记录时再查询远端
        try {
            list = getMessages(lastMsg, limit) ?: emptyList()
        } catch (e: Exception) {
        }
        return list
    }

    // Like getData, but a failed remote query (null or thrown) yields null and cancellation is passed on.
    internal suspend fun getOlderData(lastMsg: IMMessage): List<IMMessage>? {
        val local = try { getLocalMessages(lastMsg, limit) } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
        if (!local.isNullOrEmpty()) return local
        return try { getMessages(lastMsg, limit) } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
    }

    internal suspend fun putClassifyData(msgs: List<IMMessage>?, flag: Int) {
        val map = mutableMapOf<String, MutableList<ITzMessage>>()
        msgs?.forEach { m ->
            val msg = convertMessageImpl(m, type)
            msg.fromAccount?.let {
                // User info is fetched once per message, one suspend call after another.
                val user = getUserInfo(it)
                msg.fromAvatar = user?.avatar
                msg.fromNick = user?.name
            }
            if (map.containsKey(m.sessionId)) {
                map[m.sessionId]?.add(msg)
            } else {
                map[m.sessionId] = mutableListOf(msg)
            }
        }
        // Messages belonging to other sessions are grouped but never shown.
        if (!map.containsKey(sessionId)) {
            // A load-more page with nothing in it clears the load-more entry from the shown list,
            // but only when that list has other entries left.
            if (flag == 2 && msgs.isNullOrEmpty()) {
                val removeLoadList = sessionMessage.value?.toMutableList()?.apply { removeAll { it is LoadMoreMessage } }
                if (!removeLoadList.isNullOrEmpty()) sessionMessage.postValue(removeLoadList)
            }
            return
        }
        // Flag 0 is the first page, 1 is new messages and 2 is an older page; any other value does
        // nothing.
        when (flag) {
            0 -> setData(map[sessionId])
            1 -> addBeforeData(map[sessionId])
            2 -> addAfterData(map[sessionId])
        }
    }

    /**
     * 首次设置列表数据
     * @param list MutableList<ITzMessage>
     */
    private fun setData(list: MutableList<ITzMessage>?) {
        list?.let {
            // For example, a page of 10 messages gets a load-more entry anchored on its last
            // message and becomes 11 entries, while a page of 9 gets none.
            if (it.size >= limit) createMoreData(it.last())?.let { more -> it.add(more) }
            sessionMessage.postValue(it)
        }
    }

    internal fun startRevokeJob() {
        revokeJob = viewModelScope.launch {
            delay(1000)
            // The entries are changed in place and the same list is posted again.
            val list = sessionMessage.value ?: emptyList()
            list.forEach { it.remoteRead = true }
            sessionMessage.postValue(list)
        }
    }

    /**
     * 历史消息（加载更多）
     * @param list MutableList<ITzMessage>
     */
    private fun addAfterData(list: MutableList<ITzMessage>?) {
        list ?: return
        // Existing messages are placed ahead of the older ones, and any old load-more entry is
        // dropped so at most one stays, at the end.
        list.addAll(0, sessionMessage.value ?: emptyList())
        list.removeAll { it is LoadMoreMessage }
        // For example, 10 shown entries plus the load-more entry, with a page of 10 older
        // messages, gives 21, then 20 after the removal; that is at least 10, so a new load-more
        // entry is added on the last older message.
        if (list.size >= limit) createMoreData(list.last())?.let { list.add(it) } //加载更多
        sessionMessage.postValue(list)
    }

    /**
     * 新消息
     * @param list MutableList<ITzMessage>
     */
    private suspend fun addBeforeData(list: MutableList<ITzMessage>?) {
        list ?: return
        // A copy is used so the list currently shown is not changed before the new value is set.
        val res = sessionMessage.value?.toMutableList() ?: mutableListOf()
        val size: Int = list.size
        if (size > 0) {
            for (index in 0 until size) {
                // Each new message replaces the entry with the same uuid, else goes to the
                // front. Taking them in order and inserting each at index 0 reverses the batch
                // relative to how it was returned.
                list.removeFirstOrNull()?.let {
                    res.indexOfFirst { r -> r.uuid == it.uuid }.takeIf { i -> i != -1 }?.let { i ->
                        res[i] = it
                    } ?: res.add(0, it)
                }
            }
        }
        // Setting the value on the main thread means sessionMessage.value already holds the merge
        // when this returns, unlike the postValue calls elsewhere.
        withContext(Dispatchers.Main) {
            sessionMessage.value = res
        }
    }

    val progress: MutableLiveData<AttachmentProgress> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MutableLiveData<AttachmentProgress>()
    }

    //消息监听
    val regist: Job by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Being lazy, the callbacks are registered on first access only, and later reads return
        // the same Job.
        viewModelScope.launch {
            RegistCallbacks(this@ChatRoomViewModel)()
        }
    }
    val registMsgUpdate: Unit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Registration runs once, the first time this property is read.
        registerMessageUpdate(RegistMsgUpdateHandler(this))
    }
    val registProgress: Job by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        viewModelScope.launch {
            registAttachmentProgress {
                // Posts each transfer update, keyed by message uuid, for observers of progress.
                progress.postValue(AttachmentProgress(it.uuid, it.transferred, it.total))
            }
        }
    }
    val revoke: MutableLiveData<Long> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MutableLiveData<Long>()
    }
    val sessionMessage: MutableLiveData<List<ITzMessage>> by lazy {
        MutableLiveData<List<ITzMessage>>()
    }
    lateinit var type: IMSubscribeEnum
    val userInfo: MutableLiveData<IMUserInfo> by lazy {
        MutableLiveData<IMUserInfo>()
    }

    fun initSession(sessionId: String, sessionType: SessionType = SessionType.P2P, type: IMSubscribeEnum) {
        this.type = type
        this.sessionId = sessionId
        this.sessionType = sessionType
        viewModelScope.launch {
            // An empty message stamped with the current time serves as the anchor, so the first
            // query returns the newest messages before now.
            val message = MessageBuilder.createEmptyMessage(
                sessionId,
                convertSessionTypeEnum(sessionType),
                System.currentTimeMillis()
            )
            // Duplicate uuids are removed before the first page is shown.
            val i = getData(message).distinctBy { it.uuid }
            putClassifyData(i, 0)
        }.let {
            // The user-info load runs alongside the history load and does not wait for it.
            viewModelScope.launch {
                (getUserInfo(sessionId))?.let {
                    // Posted only when a user info was found for the session id.
                    userInfo.postValue(it)
                }
            }
        }
    }
}
