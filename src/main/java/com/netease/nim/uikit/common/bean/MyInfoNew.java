package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

/**
 * Data of MyInfoResponseNew; nothing reads a field of it. Serializable because the response is.
 */
public class MyInfoNew implements Serializable {
}
