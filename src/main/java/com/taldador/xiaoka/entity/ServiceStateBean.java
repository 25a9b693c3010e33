package com.taldador.xiaoka.entity;

import java.io.Serializable;

/**
 * Payload of the attached-service state request; HomePresenter hands it on through onSuccessOne
 * and no screen reads a field of it.
 */
public class ServiceStateBean implements Serializable {
}
