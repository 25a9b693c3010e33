package app.config;

import com.taldador.xiaoka.BuildConfig;

/**
 * Values every request carries: the app version sent as "terminalVersion" and in the request
 * body's header.
 */
public class CommonParams {
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
}
