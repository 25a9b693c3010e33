/*
 * Holds each backend host's base address as a mutable static string and rebuilds them all for the
 * environment selected by isDebug. initParams maps isDebug 0–4 to a host suffix in evn and passes
 * the same suffix to LiveUrls. It then rewrites every address by inserting evn after the host's
 * first label. Until initParams or initReleaseParams runs, the fields keep their initializer
 * values, which contain no suffix. initReleaseParams forces isDebug to 3, which gives an empty
 * suffix.
 */
package com.netease.nim.uikit.chatroom.play.api;

import app.live.http.LiveUrls;

public class AppConfig {
    // 这个是用来切换环境的 0-dev  1-test 2-pre  3-release 4-fat
    public static int isDebug = 4;

    /**
     * Suffix inserted into every host name by initParams; its initial value is replaced whenever
     * initParams takes one of cases 0–4.
     */
    public static String evn = "-test";
    public static String webUnbind = "https://m.classhub.example/";
    public static String webLxUrl = "https://lx.classhub.example/";
    public static String webBbsUrl = "https://bbs.classhub.example/";
    public static String rootUrl = "https://www.classhub.example/api/";
    public static String newUrl = "https://www.classhub.example/api/app/";
    public static String authUrl = "https://auth2.classhub.example/api/";
    public static String serviceUrl = "https://study.classhub.example/api/";
    public static String examUrl = "https://exam.classhub.example/api/";
    public static String xiaowei = "https://open.classhub.example/api/app/";
    public static String attendUrl = "https://attend.classhub.example/";
    public static String xiaowei2 = "https://open.classhub.example/";
    public static String collectUrl = "https://data-collect.classhub.example/";
    public static String marketing = "https://csm-marketing.classhub.example/";
    public static String crmServer = "https://channel.classhub.example/";
    public static String wwww = "https://www.classhub.example/";
    public static String liveReport = "https://live-report.classhub.example/";
    public static String liveService = "https://live.classhub.example/";
    public static String ntcapi = "https://ntcapi.classhub.example/";

    public static void initParams() {
        // An isDebug outside 0–4 matches no case, so evn and LiveUrls keep their previous state
        // and the addresses below are rebuilt with the old evn.
        switch (isDebug) {
            case 0:
                evn = "-dev";
                LiveUrls.setEnvironment("-dev");
                break;
            case 1:
                evn = "-test";
                LiveUrls.setEnvironment("-test");
                break;
            case 2:
                evn = "-pre";
                LiveUrls.setEnvironment("-pre");
                break;
            case 3:
                // Release uses an empty suffix, so the hosts carry no environment marker.
                evn = "";
                LiveUrls.setEnvironment("");
                break;
            case 4:
                evn = "-fat";
                LiveUrls.setEnvironment("-fat");
                break;
        }
        // Each address is rebuilt as prefix plus evn; for example, with isDebug 0 the first host
        // label m becomes m-dev, and the rest of the address stays the same.
        webUnbind = "https://m" + evn + ".classhub.example/";
        webLxUrl = "https://lx" + evn + ".classhub.example/";
        webBbsUrl = "https://bbs" + evn + ".classhub.example/";
        rootUrl = "https://www" + evn + ".classhub.example/api/";
        newUrl = "https://www" + evn + ".classhub.example/api/app/";
        authUrl = "https://auth2" + evn + ".classhub.example/api/";
        serviceUrl = "https://study" + evn + ".classhub.example/api/";
        examUrl = "https://exam" + evn + ".classhub.example/api/";
        xiaowei = "https://open" + evn + ".classhub.example/api/app/";
        attendUrl = "https://attend" + evn + ".classhub.example/";
        xiaowei2 = "https://open" + evn + ".classhub.example/";
        collectUrl = "https://data-collect" + evn + ".classhub.example/";
        marketing = "https://csm-marketing" + evn + ".classhub.example/";
        crmServer = "https://channel" + evn + ".classhub.example/";
        wwww = "https://www" + evn + ".classhub.example/";
        liveReport = "https://live-report" + evn + ".classhub.example/";
        liveService = "https://live" + evn + ".classhub.example/";
        ntcapi = "https://ntcapi" + evn + ".classhub.example/";
    }

    public static void initReleaseParams() {
        // Overwrites isDebug before rebuilding, so any value set earlier is replaced by the
        // release setting.
        isDebug = 3;
        initParams();
    }
}
