/*
 * Holds shared mutable player and recorder slots, a send helper and a Gson-based toJson extension
 * that the api package uses.
 */
package com.selmetia.imlib.api

import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 语音播放器，AudioPlayerApi 共用一个
 */
var player: AudioPlayer? = null

/**
 * 录音器，AudioRecrodApi 共用一个
 */
var audioRecorder: AudioRecorder? = null

/**
 * 发送消息：交给 SDK 发送，同时把发送中的消息存到本地并通知消息观察者，会话列表立刻显示它，
 * 之后的发送状态由消息状态观察者更新
 */
fun send(message: IMMessage, resend: Boolean = false) {
    // resend is forwarded to the SDK unchanged and is false by default.
    NIMClient.getService(MsgService::class.java).sendMessage(message, resend)
    NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, true)
}

/**
 * Builds a new Gson per call with default settings, so null fields are left out of the JSON.
 */
fun Any.toJson(): String = Gson().toJson(this)
