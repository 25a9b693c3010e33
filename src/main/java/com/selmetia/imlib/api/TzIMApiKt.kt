/*
 * Holds the three optional handlers as nullable, module-internal top-level variables, exposed to
 * Java through the TzIMApiKt class.
 */
@file:JvmName("TzIMApiKt")

package com.selmetia.imlib.api

import com.selmetia.imlib.model.other.IMTextLinkHandler
import com.selmetia.imlib.model.other.IMUserInfoHandler
import com.selmetia.imlib.model.other.MessageHandler

/**
 * Each handler is null until some code in the module assigns it.
 */
internal var customHandler: MessageHandler? = null
internal var textLinkHandler: IMTextLinkHandler? = null
internal var userInfoHandler: IMUserInfoHandler? = null
