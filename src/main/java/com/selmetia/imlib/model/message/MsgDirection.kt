/*
 * Three constants with no fields; NONE covers any case that is neither IN nor OUT.
 */
package com.selmetia.imlib.model.message

/**
 * 消息方向：IN 收到的，OUT 发出的
 */
enum class MsgDirection {
    IN,
    OUT,
    NONE
}
