/*
 * Callbacks that every presenter's view implements: showing and hiding loading, and two ways of
 * reporting errors.
 */
package app.mvp;

/**
 * What every view of the app/presenter presenters offers: the loading that HttpObserver shows and
 * hides, and the two error paths the presenters report through.
 */
public interface BaseView2 {

    /**
     * A failed request or a rejected answer; code is "" when the presenter has none.
     */
    void handleError(String message, String code);

    /**
     * A message from the server to show as it is.
     */
    void onError2(String message);

    /**
     * message is the text shown with the loading indicator, which onHideLoading removes.
     */
    void onShowLoading(String message);

    void onHideLoading();
}
