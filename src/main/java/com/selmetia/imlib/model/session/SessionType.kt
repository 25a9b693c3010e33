/*
 * Six constants with no fields; reordering them would change the ordinals passed between pages, so
 * P2P must stay first.
 */
package com.selmetia.imlib.model.session

/**
 * 会话类型；页面之间以序号传递（P2P 为 0）
 */
enum class SessionType {
    P2P,
    TEAM,
    SUPER_TEAM,
    CHATROOM,
    SYSTEM,
    NONE
}
