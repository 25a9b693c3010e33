/*
 * Records the current wall-clock time, passes the request down the chain unchanged and returns the
 * response as received.
 */
package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 计时器
 */
public class TimingInterceptor implements Interceptor {

    public final String tag = TimingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {

        long startTime = System.currentTimeMillis();

        Request request = chain.request();
        Response response = chain.proceed(request);

        return response;
    }
}
