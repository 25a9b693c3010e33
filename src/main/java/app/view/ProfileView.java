/*
 * Declares two callbacks, showProfile and showDialog, each with an untyped Object payload.
 */
package app.view;

import app.mvp.BaseView2;

public interface ProfileView extends BaseView2 {

    void showProfile(Object o);

    void showDialog(Object o);
}
