/*
 * Contract UserPresenter drives: onSuccess receives the UserInfoBean, typed only as Object.
 */
package app.view;

import app.mvp.BaseView2;

public interface UserView extends BaseView2 {

    void onSuccess(Object o);
}
