/*
 * Keeps one application context for the whole process in an eagerly built singleton; init must run
 * before getContext, which returns null until then.
 */
package app.util;

import android.content.Context;

/**
 * 持有应用的 Context
 */
public class ContextHelper {

    private static final ContextHelper instance = new ContextHelper();

    private Context context;

    public static ContextHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
