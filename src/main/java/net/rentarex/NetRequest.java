/*
 * Runs one HTTP request off the main thread and delivers the outcome on it. A caller picks a verb
 * method, which records the method and callback and then calls executeAsync. That stores url,
 * params and tag in fields and starts an AsyncTask on the thread pool. In the background,
 * performRequest dispatches on method to the HttpClient and unwraps a ResponseWrapper into headers
 * and body; for every method but downloads, parseResponse then parses the body. On the main thread
 * the result goes to onSuccess, or any exception is mapped to a message by reportError, unless
 * cancel ran first. Every call rewrites the shared fields the task reads.
 */
package net.rentarex;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bokecc.common.exception.DataException;
import com.bokecc.common.exception.NetworkException;
import com.bokecc.common.http.HttpClient;

import net.rentarex.callback.DownloadCallback;
import net.rentarex.callback.RequestCallback2;
import net.rentarex.error.ErrorMessages;
import net.rentarex.response.ResponseWrapper;

import app.res.util.SystemInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public abstract class NetRequest<T> {
    /**
     * Uses NetRequest's own class name, so log lines from every subclass carry the same tag.
     */
    public final String TAG = NetRequest.class.getName();

    public Map<String, Object> params;
    public Map<String, File> fileParams;
    public Map<String, byte[]> byteParams;
    public HttpClient.RequestMethod method = HttpClient.RequestMethod.GET;
    public Map<String, List<String>> responseHeaders;
    public RequestCallback2 callback;
    public HttpClient client = new HttpClient();

    /**
     * Held weakly so a pending request does not keep the context alive; getContext returns null
     * once it has been collected.
     */
    public WeakReference<Context> contextRef = null;

    /**
     * Holds the last tag passed to executeAsync; get and post pass this field back in as their
     * tag.
     */
    public String cacheKey = null;

    public boolean autoRetry = true;

    public boolean reportErrors = true;

    /**
     * Set by cancel and checked only in onPostExecute, so a request already in flight still runs
     * but its result is dropped.
     */
    public boolean cancelled = false;

    public String url = "";

    public String downloadPath = "";

    public DownloadCallback downloadCallback;

    /**
     * Start of the range passed unchanged to HttpClient.download by both the async and the
     * synchronous download paths, together with downloadEnd.
     */
    public long downloadOffset = 0;

    public long downloadEnd = 0;

    public NetRequest(Context contextRef) {
        this.contextRef = new WeakReference<Context>(contextRef);
    }

    public NetRequest() {
        this.contextRef = new WeakReference<Context>(null);
    }

    public Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return null;
    }

    /**
     * Runs on the background thread for every method except ASYNCDOWNLOADFILE; whatever it throws
     * is reported through reportError.
     */
    public abstract T parseResponse(String strContent) throws Exception;

    /**
     * Runs on the main thread with parseResponse's result; an exception it throws is also routed
     * to reportError.
     */
    public abstract void onSuccess(T result) throws Exception;

    /** 异步方式请求：GET */
    public final void get(String url, Map<String, Object> params,
                             RequestCallback2 responseHandler) {
        this.method = HttpClient.RequestMethod.GET;
        this.callback = responseHandler;
        // Passes the current cacheKey field as the tag, so a tag from an earlier call carries
        // over.
        executeAsync(url, params, cacheKey);
    }

    /** 异步方式请求：GET */
    public final void getWithTag(String url, Map<String, Object> params,
                                    RequestCallback2 responseHandler, String tag) {
        this.method = HttpClient.RequestMethod.GET;
        this.callback = responseHandler;
        executeAsync(url, params, tag);
    }

    /** 异步方式DELETE */
    public final void delete(String url, Map<String, Object> params,
            RequestCallback2 responseHandler, String tag) {
        this.method = HttpClient.RequestMethod.DELETE;
        this.callback = responseHandler;
        executeAsync(url, params, tag);
    }

    /** 异步方式请求：HEAD */
    public final void head(String url, Map<String, Object> params,
            RequestCallback2 responseHandler, String tag) {
        this.method = HttpClient.RequestMethod.HEAD;
        this.callback = responseHandler;
        executeAsync(url, params, tag);
    }

    /** 异步方式请求：POST */
    public final void post(String url, Map<String, Object> params,
                              RequestCallback2 responseHandler) {
        this.method = HttpClient.RequestMethod.POST;
        this.callback = responseHandler;
        // As in get, the existing cacheKey field is reused as the tag.
        executeAsync(url, params, cacheKey);
    }

    /** 异步方式请求：POST */
    public final void postWithTag(String url, Map<String, Object> params,
                                     RequestCallback2 responseHandler, String tag) {
        this.method = HttpClient.RequestMethod.POST;
        this.callback = responseHandler;
        executeAsync(url, params, tag);
    }

    /** 异步方式请求：POSTFILEBYTE */
    public final void postFileBytes(String url, Map<String, Object> params,
                            Map<String, byte[]> byteParams, RequestCallback2 responseHandler,
                            String tag) {
        this.method = HttpClient.RequestMethod.POSTFILEBYTE;
        this.callback = responseHandler;
        // Stored in a field because performRequest reads it later on the background thread.
        this.byteParams = byteParams;
        executeAsync(url, params, tag);
    }

    /** 异步方式请求：POSTFILE */
    public final void postFile(String url, Map<String, Object> params,
            Map<String, File> fileParams, RequestCallback2 responseHandler,
            String tag) {
        this.method = HttpClient.RequestMethod.POSTFILE;
        this.callback = responseHandler;
        this.fileParams = fileParams;
        executeAsync(url, params, tag);
    }

    /** 异步方式请求：PUT */
    public final void put(String url, Map<String, Object> params,
            RequestCallback2 responseHandler, String tag) {
        this.method = HttpClient.RequestMethod.PUT;
        this.callback = responseHandler;
        executeAsync(url, params, tag);
    }

    /** 异步方式文件下载 */
    public final void download(String url, String savePath, String contentLabel, DownloadCallback downloadCallback) {
        // download does not set callback. Completion is reported to whatever callback an earlier
        // call left, with a null result, and never to onSuccess.
        this.method = HttpClient.RequestMethod.ASYNCDOWNLOADFILE;
        this.downloadPath = savePath;
        this.downloadCallback = downloadCallback;
        executeAsync(url, null, contentLabel);
    }

    /** 取消当前异步请求 */
    public final void cancel() {
        // The flag is set first so that onPostExecute, which runs later on the main thread,
        // discards any result or error.
        cancelled = true;
        client.cancel();
        if(this.callback != null) {
            // Invoked directly on the calling thread, whether or not the background task has
            // finished.
            this.callback.onCancel();
        }
    }

    private void executeAsync(final String url, final Map<String, Object> params,
                              String cacheKey) {
        this.url = url;
        this.params = params;
        this.cacheKey = cacheKey;
        // The anonymous task reads method, url, params and the other fields while it runs, not
        // when it is created.
        new AsyncTask<String, Integer, T>() {
            // Carries a failure from the background thread to onPostExecute; null means the
            // request and parse succeeded.
            public Exception asyncException = null;

            @Override
            public T doInBackground(String... strings) {
                try {
                    Object originResponse = performRequest();
                    // Download responses are not parsed, so doInBackground returns null for them.
                    if (method != HttpClient.RequestMethod.ASYNCDOWNLOADFILE) {
                        return parseResponse((String) originResponse);
                    }
                } catch (Exception ex) {
                    asyncException = ex;
                }
                return null;
            }

            @Override
            public void onPostExecute(T result) {
                // Once cancelled, neither success nor failure is reported.
                if (!cancelled) {
                    try {
                        if (asyncException == null) {
                            if (method == HttpClient.RequestMethod.ASYNCDOWNLOADFILE) {
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                                return;
                            }
                            onSuccess(result);
                        } else {
                            reportError(asyncException);
                        }
                    } catch (Exception ex) {
                        // This catch also covers exceptions thrown by onSuccess or by the
                        // callback, not only background ones.
                        reportError(ex);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public abstract Map<String, Object> buildParams();

    /**
     * Every branch also passes the subclass's buildParams as an extra argument. A method outside
     * the listed cases leaves the response null, and that null is what gets returned.
     */
    private Object performRequest() throws Exception {
        Object originResponse = null;
        switch (method) {
            case GET:
            case PUT:
                originResponse = client.get(url, params, this.buildParams());
                break;
            case POST:
            case HEAD:
            case DELETE:
                originResponse = client.post(url, params, this.buildParams());
                break;
            case POSTFILE:
                originResponse = client.postFile(url, params, this.fileParams,
                        this.buildParams());
                break;
            case POSTFILEBYTE:
                originResponse = client.postBytes(url, params,
                        this.byteParams, this.buildParams());
                break;
            case ASYNCDOWNLOADFILE:
                originResponse = client.download(url, this.downloadPath,
                        downloadOffset, downloadEnd, downloadCallback, this.buildParams());
                break;
            default:
                break;
        }
        // When the client returns a ResponseWrapper, its headers are kept in responseHeaders and
        // only the body moves on to parseResponse.
        if (originResponse instanceof ResponseWrapper) {
            ResponseWrapper wrapper = (ResponseWrapper) originResponse;
            responseHeaders = wrapper.getHeaders();
            originResponse = wrapper.getBody();
        }
        return originResponse;
    }

    /**
     * Turns an exception into a message, logs it with the url, and passes it to the callback's
     * onFailure with code -1. For example, a NetworkException with code 4 and message "connect"
     * yields TIMEOUT_ERROR followed by "(connect)".
     */
    private void reportError(Exception exception) {
        String strErr = "";
        if (exception instanceof NetworkException) {
            // A code outside 1 to 6 leaves strErr empty, and that empty message is still logged
            // and delivered.
            switch (((NetworkException) exception).getErrorCode()) {
                case 1:
                    strErr = ErrorMessages.IO_ERROR;
                    break;
                case 2:
                    // Code 2 returns at once: nothing is logged and the callback is not told.
                    return;
                case 3:
                    strErr = ErrorMessages.SOCKET_ERROR;
                    break;
                case 4:
                    strErr = ErrorMessages.TIMEOUT_ERROR + "(" + exception.getMessage()
                            + ")";
                    break;
                case 5:
                    if (!TextUtils.isEmpty(exception.getMessage())) {
                        strErr = ErrorMessages.NOT_STARTED_ERROR + "\n("
                                + exception.getMessage() + ")";
                    } else {
                        strErr = ErrorMessages.NOT_STARTED_ERROR;
                    }
                    break;
                case 6:
                    strErr = ErrorMessages.INTERRUPTED_ERROR;
                    break;
            }
        } else if (exception instanceof DataException) {
            if (((DataException) exception).getErrorCode() == 1) {
                strErr = ErrorMessages.DATA_ERROR_CODE_ONE;
            } else if (((DataException) exception).getErrorCode() == 3) {
                strErr = ErrorMessages.DATA_ERROR_CODE_THREE;
            } else {
                strErr = ErrorMessages.DATA_ERROR;
            }
        } else if (exception instanceof JSONException) {
            // A JSONException, such as one thrown from parseResponse, maps to a fixed message.
            strErr = ErrorMessages.JSON_ERROR;
        } else {
            strErr = ErrorMessages.GENERAL_ERROR + exception.getMessage();
            // Only this catch-all branch prints the stack trace. Its message appends the
            // exception's own message, which reads "null" when there is none.
            exception.printStackTrace();
        }
        SystemInfo.logError(TAG, "url=" + url + ",error=" + strErr);

        if (this.callback != null) {
            this.callback.onFailure(-1, strErr);
        }
    }

    /**
     * Downloads synchronously on the calling thread with the same range fields and buildParams as
     * the async path, without the callback or the cancel flag. Returns true when the client call
     * completes without throwing.
     */
    public final boolean downloadFile(String url, String filePath, DownloadCallback downloadCallback)
            throws NetworkException, DataException {
        try {
            client.download(url, filePath, downloadOffset, downloadEnd,
                    downloadCallback, buildParams());
            return true;
        } catch (Exception ex) {
            throw ex;
        }
    }
}
