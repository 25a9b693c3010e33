// Stand-in for the NetEase NIM IM SDK (not served by any registry): the SDK's entry. init hands the
// context and options to NimCloud (the in-memory IM cloud) and logs in at once when the LoginInfo
// holds an account and a token; getService gives the service objects, which all work on NimCloud.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCloud.get().init(context, options);
        if (info != null && !isEmpty(info.getAccount()) && !isEmpty(info.getToken())) {
            NimCloud.get().login(info);
        }
    }

    public static StatusCode getStatus() {
        return NimCloud.get().status();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                // The real SDK implements its service interfaces itself; this stub instead builds
                // the given class by its no-argument constructor, once per class.
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
