/*
 * Declares two callbacks, showStatus and onSuccess, each with an untyped Object payload.
 */
package app.view;

import app.mvp.BaseView2;

public interface StatusView extends BaseView2 {

    void showStatus(Object o);

    void onSuccess(Object o);
}
