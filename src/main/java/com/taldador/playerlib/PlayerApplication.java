/*
 * Starts a shared decryption client when the application is created and stops it when the
 * application terminates. The client and its last status live in static fields, read through the
 * static getters. getCryptoClient returns null until startDecryptService first runs.
 */
package com.taldador.playerlib;

import android.app.Application;
import android.widget.Toast;

import app.media.proxy.CryptoClient;

/**
 * 应用级入口，负责初始化解密服务并提供CryptoClient访问。
 */
public class PlayerApplication extends Application {
    public static CryptoClient cryptoClient;
    public static int serviceStatus;

    public static CryptoClient getCryptoClient() {
        return cryptoClient;
    }

    public static int getServiceStatus() {
        return serviceStatus;
    }

    public void  setServiceStatus(int serviceStatus){
       PlayerApplication.serviceStatus = serviceStatus;
    }
    /**
     * startDecryptService: 启动加密/解密服务的客户端。
     */
    public void startDecryptService() {
        // The client is built once with a timeout of 20 and then reused, so later calls only start
        // it again.
        if (cryptoClient == null) {
            cryptoClient = new CryptoClient();
            cryptoClient.setTimeout(20);
        }

        try {
            cryptoClient.start();
            setServiceStatus(cryptoClient.getStatus());
        } catch (Exception e) {
            // A failed start shows a long toast with the error message and leaves serviceStatus
            // unchanged.
            Toast.makeText(getApplicationContext(), "启动解密服务失败，请检查网络限制情况:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startDecryptService();
    }

    @Override
    public void onTerminate() {
        //clean up
        if (cryptoClient != null)
            cryptoClient.stop();
        super.onTerminate();
    }

}
