/*
 * Bridges an RxJava request to a caller's two callbacks. Loading is shown in onStart when the
 * observer is subscribed, and hidden by whichever of onError or onComplete ends the stream.
 * describe turns the throwable into a message and is public, so other code can give the same
 * texts.
 */
package app.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.taldador.common.beans.BaseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import app.mvp.BaseView2;
import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Observer of one request: shows the view's loading while it runs (when asked to), hands the
 * answer to onSuccess, and turns any failure into a message for onFailure.
 */
public abstract class HttpObserver<T> extends DisposableObserver<T> {

    // Private, so that inside an observer written in a presenter "view" still names the
    // presenter's own view.
    private final BaseView2 view;
    private final boolean showLoading;
    private final String loadingText;

    public HttpObserver(BaseView2 view, boolean showLoading) {
        this(view, showLoading, "加载中...");
    }

    public HttpObserver(BaseView2 view, boolean showLoading, String loadingText) {
        this.view = view;
        this.showLoading = showLoading;
        this.loadingText = loadingText;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message);

    @Override
    protected void onStart() {
        if (showLoading && view != null) {
            view.onShowLoading(loadingText);
        }
    }

    @Override
    public void onNext(T t) {
        // onSuccess runs once per item emitted, and loading stays up until the stream ends.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // RxJava ends a stream with either onError or onComplete, never both, so each path hides
        // loading itself.
        hideLoading();
        onFailure(describe(e));
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        // This uses the same condition as onStart, so hide is called only when show was.
        if (showLoading && view != null) {
            view.onHideLoading();
        }
    }

    /**
     * The converter's BaseException carries the server's own message; the other failures get the
     * fixed texts of BaseException.
     */
    public static String describe(Throwable e) {
        if (e instanceof BaseException) {
            return ((BaseException) e).getErrorMsg();
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Two HTTP codes count as timeouts; any other error status gives the request-error
            // text.
            if (code == BaseException.REQUEST_TIMEOUT || code == BaseException.GATEWAY_TIMEOUT) {
                return BaseException.CONNECT_TIMEOUT_MSG;
            }
            return BaseException.CONNECT_REQUEST_ERROR_MSG;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return BaseException.CONNECT_ERROR_MSG;
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException is an InterruptedIOException, so a socket timeout gets the
            // timeout text here.
            return BaseException.CONNECT_TIMEOUT_MSG;
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            return BaseException.PARSE_ERROR_MSG;
        } else if (e instanceof SSLException) {
            return BaseException.SSL_ERROR;
        }
        // Anything not matched above, a NullPointerException from the chain included, gets
        // OTHER_MSG.
        return BaseException.OTHER_MSG;
    }
}
