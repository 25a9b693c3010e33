/*
 * Keeps an observable list of recent contacts, with pinned (sticky-top) contacts placed ahead of
 * the rest, plus an observable of changed user info. The first access to regist starts one
 * coroutine that loads the list once through initRecentContact and then registers handlers for
 * contact updates, deletions and user-info changes. The update and delete handlers each launch a
 * coroutine holding recentContactLock around their read-modify-write of recentContact.value. A
 * contact counts as pinned when getStickTopInfos has an entry whose sessionId and sessionType both
 * match it.
 */
package com.selmetia.imlib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tz.baselib.provider.BaseViewModel
import com.selmetia.imlib.api.IMQueryApi
import com.selmetia.imlib.api.NullNetworkApi
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.RecentContact
import com.selmetia.imlib.model.session.TopRecentContact
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 最近联系人
 * 包含：获取最近联系人、用户信息更新监听、最近联系人更新监听、初始化最近联系人
 */
class RecentContactViewModel : BaseViewModel(), IMQueryApi, NullNetworkApi {
    /**
     * 最近联系人数据
     */
    val recentContact: MutableLiveData<List<RecentContact>> by lazy {
        MutableLiveData()
    }
    /**
     * 用户信息变更数据
     */
    val userInfo: MutableLiveData<List<IMUserInfo>> by lazy {
        MutableLiveData()
    }

    /**
     * Only the update and delete handlers take this lock; initRecentContact and the user-info
     * handler publish without it.
     */
    private val recentContactLock = Mutex()

    /**
     * 注册最近联系人，用户信息监听
     */
    val regist by lazy {
        // Because of lazy, the load and registration run only on the first read of regist; later
        // reads return the same Job and do not register again.
        viewModelScope.launch {
            //首先初始化最近联系人
            initRecentContact()
            //注册最近联系人监听
            registerRecentContactUpdate { updateList ->
                viewModelScope.launch { recentContactLock.withLock {
                    val topMsgList = getStickTopInfos() ?: emptyList()
                    val topList = mutableListOf<RecentContact>()
                    val noTopList = mutableListOf<RecentContact>()
                    // Old entries whose contactId is in updateList are left out here and rebuilt
                    // from the update below, so each contact appears once; untouched entries keep
                    // their pinned or unpinned class.
                    recentContact.value?.forEach { oldRecentContact ->
                        if (!updateList.any { it.contactId == oldRecentContact.contactId }) {
                            if (oldRecentContact is TopRecentContact)
                                topList.add(oldRecentContact)
                            else
                                noTopList.add(oldRecentContact)
                        }
                    }
                    updateList.forEach { nimRecentContact ->
                        //根据监听数据给最近联系人添加头像和昵称
                        val userInfo = getUserInfo(nimRecentContact.contactId)
                        // isTop is an index into the freshly fetched pin list, with -1 meaning not
                        // pinned, so pin status is recomputed on every update.
                        val isTop = topMsgList.indexOfFirst {
                            nimRecentContact.contactId == it.sessionId && nimRecentContact.sessionType == it.sessionType
                        }
                        if (isTop == -1) {
                            val recentContact = RecentContact(nimRecentContact).apply {
                                this.fromAvatar = userInfo?.avatar ?: this.fromAvatar
                                this.fromNick = userInfo?.name ?: this.fromNick

                            }
                            noTopList.add(0, recentContact)
                        } else {
                            val topRecentContact = TopRecentContact(nimRecentContact).apply{
                               this.fromAvatar = userInfo?.avatar ?: this.fromAvatar
                               this.fromNick = userInfo?.name ?: this.fromNick

                           }
                            // Inserting at 0 puts updated pinned contacts before older pinned
                            // ones, in reverse order of updateList; the pinned list is never
                            // sorted.
                            topList.add(0, topRecentContact)
                        }
                    }
                    // Only unpinned contacts are ordered by time, newest first, e.g. times 5, 9, 7
                    // become 9, 7, 5.
                    if(noTopList.size > 1){
                        noTopList.sortByDescending {
                            it.time
                        }
                    }
                    topList.addAll(noTopList)
                    recentContact.value = topList.toList()
                } }
            }
            //注册最近联系人删除监听
            registRecentContactDeleted {
                viewModelScope.launch { recentContactLock.withLock {
                    // Works on a copy of the list and removes only the first entry with the
                    // deleted contactId; nothing is published when no entry matches.
                    recentContact.value?.toMutableList()?.let { recentContactList ->
                        val index = recentContactList.indexOfFirst { recentContact ->
                            recentContact.contactId == it.contactId
                        }
                        if (index != -1) {
                            recentContactList.removeAt(index)
                            recentContact.value = recentContactList.toList()
                        }
                    }
                } }
            }
            //注册用户信息监听
            registerUserInfoUpdate {
                val userInfoList = it
                userInfo.postValue(userInfoList)
                //监听更改最近联系人列表中昵称和头像
                (recentContact.value?.toMutableList() ?: mutableListOf()).let { recentContactList ->

                    it.forEach { userInfo ->
                        val index = recentContactList.indexOfFirst { recentContact ->
                            recentContact.contactId == userInfo.account
                        }
                        if (index != -1) {
                            // toMutableList copies the list but not its elements, so these changes
                            // also reach the objects in the current value.
                            recentContactList[index].apply {
                                fromAvatar = userInfo.avatar
                                fromNick = userInfo.name
                            }
                        }
                    }
                    // Posts even when no contact matched, and posts an empty list when
                    // recentContact had no value yet.
                    recentContact.postValue(recentContactList.toList())
                }
            }

        }
    }

    /**
     * 查询最近联系人，返回到观察者
     */
    private suspend fun initRecentContact(){
        val topMsgList = getStickTopInfos() ?: emptyList()
        val topList = mutableListOf<RecentContact>()
        val noTopList = mutableListOf<RecentContact>()
        // noTopList is merged into topList only when the whole loop succeeds.
        try {
            val remoteRecentList = getRecentContact() ?: emptyList()
            remoteRecentList.forEach { nimRecentContact ->
                val userInfo = getUserInfo(nimRecentContact.contactId)
                val isTop = topMsgList.indexOfFirst {
                    nimRecentContact.contactId == it.sessionId && nimRecentContact.sessionType == it.sessionType
                }
                if (isTop == -1) {
                    val recentContact = RecentContact(nimRecentContact).apply {
                        this.fromAvatar = userInfo?.avatar ?: this.fromAvatar
                        this.fromNick = userInfo?.name ?: this.fromNick

                    }
                    noTopList.add(recentContact)
                } else {
                    val topRecentContact = TopRecentContact(nimRecentContact).apply {
                        this.fromAvatar = userInfo?.avatar ?: this.fromAvatar
                        this.fromNick = userInfo?.name ?: this.fromNick

                    }
                    // Pinned contacts end up in reverse order of the remote list, while unpinned
                    // ones keep the remote order and are not sorted here.
                    topList.add(0, topRecentContact)
                }
            }
            topList.addAll(noTopList)
        } catch (e: Exception) {
            //查询失败时仍发布已收集的置顶联系人
        }
        // Posts even when the result is empty, so observers always get an initial value.
        recentContact.postValue(topList.toList())
    }
}
