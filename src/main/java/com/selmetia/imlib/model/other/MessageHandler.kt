package com.selmetia.imlib.model.other

/**
 * 自定义消息处理，由 registCustomMessageHandler 登记
 */
interface MessageHandler
