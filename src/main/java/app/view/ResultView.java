/*
 * Adds a single onSuccess callback with an untyped Object payload to BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface ResultView extends BaseView2 {

    void onSuccess(Object o);
}
