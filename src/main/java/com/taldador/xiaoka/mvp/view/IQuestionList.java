/*
 * Results arrive untyped on three channels, one for each kind of request, so an implementer tells
 * them apart by casting. onError also passes a code string beside the message.
 */
package com.taldador.xiaoka.mvp.view;

import app.mvp.BaseView2;

/**
 * View of CourseListPresenter: level lists and uploads come back through onSuccess, question
 * content and submissions through onQuestionSuccess, transcoding and image similarity through
 * onHandleSuccess.
 */
public interface IQuestionList extends BaseView2 {

    void onSuccess(Object o);

    void onQuestionSuccess(Object o);

    void onHandleSuccess(Object o);

    void onShowMessage(String message);

    void onError(String message, String code);
}
