/*
 * Declares three callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface RankView extends BaseView2 {

    void onRecordSaved(Object o);

    void onSuccess(Object o);

    void showRank(Object o);
}
