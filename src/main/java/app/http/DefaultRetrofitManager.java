/*
 * getInstance creates the single manager lazily. createService calls getRetrofit each time, which
 * reads the base URL from AppSettings and builds a new Retrofit only when that URL differs from
 * the last one, always on the same OkHttpClient.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import app.common.AppSettings;
import app.network.converter.GsonConverterFactory2;
import app.network.interceptor.HeaderInterceptor;
import app.network.interceptor.LoggingInterceptor;
import app.network.interceptor.TimingInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit of the app: OkHttp with the header, timing and logging interceptors, the app's
 * Gson converter and the RxJava2 call adapter, against AppSettings' current base URL (built again
 * when that setting changes).
 */
public class DefaultRetrofitManager {

    /**
     * Applied separately to connect, read and write, each up to 30 s.
     */
    public static final int TIMEOUT_SECONDS = 30;

    private static volatile DefaultRetrofitManager instance;

    private final OkHttpClient client;
    private Retrofit retrofit;
    private String baseUrl;

    private DefaultRetrofitManager() {
        // Application interceptors run in the order they were added: header, then timing, then
        // logging, so the logger sees requests that already carry the added headers.
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TimingInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    public static DefaultRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (DefaultRetrofitManager.class) {
                if (instance == null) {
                    instance = new DefaultRetrofitManager();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * synchronized stops two threads from building Retrofit at once and keeps baseUrl and retrofit
     * in step.
     */
    private synchronized Retrofit getRetrofit() {
        String url = AppSettings.getInstance().getCurrentBaseUrl();
        // Retrofit refuses a base URL whose path lacks a trailing "/", so one is added: <host>/api
        // becomes <host>/api/.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Because it rebuilds only on a change, every call gets the same Retrofit while the
        // setting stays the same.
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory2.createDefault())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
