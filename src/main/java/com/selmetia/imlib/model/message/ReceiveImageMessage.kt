/*
 * An image message on the receiving side, adding nothing to ImageMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class ReceiveImageMessage(msg: IMMessage) : ImageMessage(msg)
