/*
 * Recent-session operations forwarded to the imported app.imlib.defaults functions. The stick-top
 * and delete calls take this library's RecentContact model rather than the SDK type, while
 * clearUnreadCount and createEmptySession take plain ids.
 */
package com.selmetia.imlib.api

import com.selmetia.imlib.model.session.RecentContact
import com.selmetia.imlib.model.session.SessionType
import app.imlib.defaults.addStickTopSession as defaultAddStickTopSession
import app.imlib.defaults.clearUnreadCount as defaultClearUnreadCount
import app.imlib.defaults.createEmptySession as defaultCreateEmptySession
import app.imlib.defaults.deleteSession as defaultDeleteSession
import app.imlib.defaults.removeStickTopSession as defaultRemoveStickTopSession

/**
 * 最近会话的操作（置顶、删除、清未读、新建空会话），方法体在 app.imlib.defaults.IMSessionApiDefaults
 */
interface IMSessionApi {
    fun addStickTopSession(recentContact: RecentContact) = defaultAddStickTopSession(recentContact)

    /**
     * This is the only suspending member, so it can be called only from a coroutine or another
     * suspend function.
     */
    suspend fun clearUnreadCount(id: String, type: SessionType) = defaultClearUnreadCount(id, type)

    /**
     * Takes just an id, with no session type parameter.
     */
    fun createEmptySession(sessionId: String) = defaultCreateEmptySession(sessionId)

    fun deleteSession(recent: RecentContact) = defaultDeleteSession(recent)

    fun removeStickTopSession(recentContact: RecentContact) = defaultRemoveStickTopSession(recentContact)
}
