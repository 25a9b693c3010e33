/*
 * An audio message on the sending side, adding nothing to AudioMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class SendAudioMessage(msg: IMMessage) : AudioMessage(msg)
