/*
 * The secondary constructor copies account, avatar and name from a NimUserInfo; any of the three
 * may be null.
 */
package com.selmetia.imlib.model.other

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * 用户信息：账号、头像、昵称
 */
class IMUserInfo(val account: String?, val avatar: String?, val name: String?) {

    constructor(info: NimUserInfo) : this(info.account, info.avatar, info.name)
}
