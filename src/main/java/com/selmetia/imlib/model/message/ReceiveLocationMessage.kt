/*
 * A location message on the receiving side, adding nothing to LocationMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class ReceiveLocationMessage(msg: IMMessage) : LocationMessage(msg)
