/*
 * A file message on the receiving side, adding nothing to FileMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class ReceiveFileMessage(msg: IMMessage) : FileMessage(msg)
