/*
 * Declares an empty class with no fields, so an instance carries nothing but its type.
 */
package com.taldador.xiaoka.entity.event;

public class HomeEvent {//EventBus
}
