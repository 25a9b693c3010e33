/*
 * Declares one callback, showAvatar, taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface AvatarView extends BaseView2 {

    void showAvatar(Object o);
}
