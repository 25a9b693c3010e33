/*
 * A notification message on the receiving side, adding nothing to NotifictionMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class ReceiveNotifictionMessage(msg: IMMessage) : NotifictionMessage(msg)
