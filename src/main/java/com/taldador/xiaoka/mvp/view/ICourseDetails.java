/*
 * Callbacks a presenter uses to report back to a course details screen. onShowMessage passes a
 * plain message, and onError passes a message with its code.
 */
package com.taldador.xiaoka.mvp.view;

import app.mvp.BaseView2;

/**
 * View of CourseDetailsPresenter: the course detail through onSuccess, the server's message of a
 * saved test result through onSuccessState.
 */
public interface ICourseDetails extends BaseView2 {

    void onSuccess(Object o);

    void onSuccessState(String message);

    void onShowMessage(String message);

    void onError(String message, String code);
}
