/*
 * A file message on the sending side, adding nothing to FileMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class SendFileMessage(msg: IMMessage) : FileMessage(msg)
