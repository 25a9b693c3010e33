/*
 * Subclass of VideoMessage with no members of its own; it only forwards the IMMessage upward.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class SendVideoMessage(msg: IMMessage) : VideoMessage(msg) {
}
