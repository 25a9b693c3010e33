/*
 * Subclass of ImageMessage with no members of its own; it only passes the IMMessage to the parent
 * constructor.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class SendImageMessage(msg: IMMessage) : ImageMessage(msg) {
}
