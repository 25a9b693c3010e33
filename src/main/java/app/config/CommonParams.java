package app.config;

import com.taldador.xiaoka.BuildConfig;

/**
 * 请求公共参数
 */
public class CommonParams {

    /** 客户端版本号 */
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
}
