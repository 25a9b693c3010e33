/*
 * Declares two callbacks, showNews and showMedia, each with an untyped Object payload.
 */
package app.view;

import app.mvp.BaseView2;

public interface MediaView extends BaseView2 {

    void showNews(Object o);

    void showMedia(Object o);
}
