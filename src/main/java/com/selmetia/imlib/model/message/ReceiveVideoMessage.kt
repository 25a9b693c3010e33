/*
 * A video message on the receiving side, adding nothing to VideoMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class ReceiveVideoMessage(msg: IMMessage) : VideoMessage(msg)
