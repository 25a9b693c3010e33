/*
 * Eager singleton facade whose createApi hands every call to DefaultRetrofitManager, so older and
 * newer screens get their services from the same manager.
 */
package com.taldador.common.network;

import app.http.DefaultRetrofitManager;

/**
 * The older screens' entry to the network; it hands out the services of the app's one Retrofit
 * (DefaultRetrofitManager).
 */
public class MainNetworkApi {

    private static final MainNetworkApi instance = new MainNetworkApi();

    public static MainNetworkApi getInstance() {
        return instance;
    }

    public <T> T createApi(Class<T> api) {
        return DefaultRetrofitManager.getInstance().createService(api);
    }
}
