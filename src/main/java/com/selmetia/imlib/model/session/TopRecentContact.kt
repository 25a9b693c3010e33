/*
 * Subclass of RecentContact that adds no members, only two constructors that forward to the
 * parent.
 */
package com.selmetia.imlib.model.session

import com.netease.nimlib.sdk.msg.model.RecentContact as NimRecentContact

/**
 * 置顶会话
 */
class TopRecentContact : RecentContact {

    /**
     * Internal, so it can be called only inside this module, from the SDK's own contact type.
     */
    internal constructor(recentContact: NimRecentContact) : super(recentContact)
    /**
     * Public path that builds one from an existing RecentContact wrapper.
     */
    constructor(recentContact: RecentContact) : super(recentContact)

}
