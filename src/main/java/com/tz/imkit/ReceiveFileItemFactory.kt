package com.tz.imkit

import com.tz.imkit.item.ReceiveFileMessageItem

// 延迟创建接收文件消息的条目
internal val receiveFileItemFactory: () -> ReceiveFileMessageItem = { ReceiveFileMessageItem() }
