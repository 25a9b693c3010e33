package com.taldador.xiaoka.entity;

import java.io.Serializable;

/**
 * Payload of the activity status request; ActivityPresenter hands it on as an Object and no
 * screen reads a field of it.
 */
public class ActivityStatusBean implements Serializable {
}
