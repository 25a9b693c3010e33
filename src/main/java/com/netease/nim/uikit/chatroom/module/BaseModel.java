package com.netease.nim.uikit.chatroom.module;

import java.io.Serializable;

/**
 * Common base of the Gson models of the live room; it adds no fields, only Serializable.
 */
public class BaseModel implements Serializable {
}
