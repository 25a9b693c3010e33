/*
 * Declares an empty class with no fields or methods.
 */
package com.taldador.xiaoka.entity;

public class SplashBean {
}
