/*
 * An audio message on the receiving side, adding nothing to AudioMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class ReceiveAudioMessage(msg: IMMessage) : AudioMessage(msg)
