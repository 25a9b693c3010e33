package com.selmetia.imlib.model.other

/**
 * 超链接处理，由 registLinkHandler 登记
 */
interface IMTextLinkHandler
