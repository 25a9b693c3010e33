/*
 * Results arrive as a plain Object, so the implementing screen casts them. onShowMessage carries
 * text to show.
 */
package com.taldador.xiaoka.mvp.view;

import app.mvp.BaseView2;

/**
 * View of HomePresenter: the newest version through onSuccess, the extra service state through
 * onSuccessOne.
 */
public interface IHomeView extends BaseView2 {

    void onSuccess(Object o);

    void onSuccessOne(Object o);

    void onShowMessage(String message);
}
