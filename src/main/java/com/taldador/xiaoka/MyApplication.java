/*
 * Sets up the app process: a static block registers the app-wide refresh header and footer before
 * any instance exists, and the main-process checks pick which steps run. In the process whose name
 * equals the package name, attachBaseContext creates PlayerApplication and DataBaseApplication by
 * reflection and binds each to this app's base context. onCreate then stores the static context,
 * starts the SDKs and calls both modules' onCreate. getResources pins font scale to 1.0 for every
 * caller, and flushLogs hands log setup to LogInitializer.
 */
package com.taldador.xiaoka;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.arialyy.aria.core.Aria;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.upload.OssUploadManage;
import com.taldador.playerlib.PlayerApplication;
import com.taldador.xiaoka.loadingview.CircleLoadingFooterView;
import com.taldador.xiaoka.loadingview.CircleLoadingHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.blankj.utilcode.util.Utils;
import app.common.AppSettings;
import app.common.LogUtil;
import app.startup.StartupInitializer;
import app.util.AnalyticsTracker;
import app.util.ContextHelper;
import app.log.LogFlushListener;
import app.log.LogInitializer;
import video.player.TimeUtil2;

import java.lang.reflect.Method;
import java.util.List;

public class MyApplication extends MultiDexApplication implements LogFlushListener {

    /**
     * Null until onCreate assigns it, so getAppContext returns null for any caller that runs
     * during attachBaseContext or class loading.
     */
    public static Context appContext;
    /**
     * Set only in attachBaseContext, and only in the main process; stays null if reflective
     * creation fails.
     */
    public PlayerApplication playerApplication;
    public DataBaseApplication dataBaseApplication;
    public String polyvAppId = "YOUR_POLYV_APP_ID";
    public String polyvAppSecret ="YOUR_POLYV_APP_SECRET";
    public String polyvConfig ="YOUR_POLYV_CONFIG";


    static {
        //静态代码块，最先被执行
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new CircleLoadingHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Applied to every layout that gets a default footer, so load-more stays off while
                // the list is shorter than the screen.
                layout.setEnableLoadMoreWhenContentNotFull(false);
                return new CircleLoadingFooterView(context);
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 创建实例(如果父类是抽象类或接口,用这个方法不能实例化)
     * */
    private   <T>   T createInstance(Context context, Class<T> clz){
        T instance = null;
        try {
            ClassLoader classLoader = context.getClassLoader();
            if (classLoader != null)
            {
                Class<?> aClass = classLoader.loadClass(clz.getName());
                if (aClass != null)
                {
                    // Needs a public no-argument constructor; any failure (missing class,
                    // constructor or access) is printed and the method returns null instead of
                    // throwing.
                    instance = (T) aClass.newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Finds this pid in the running-process list and checks that its name equals the package name;
     * a process named like "package:remote" gives false, as does a null list or a pid not found.
     */
    private boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null)
            return false;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                String mainProcessName = info.processName;
                if (mainProcessName != null) {
                    return mainProcessName.equals(getPackageName());
                }
            }
        }
        return false;
    }
    private void initSdks() {
        //初始化SDK相关
        StartupInitializer.init(this);
        // Utils.init runs before initAnalytics and the helpers that follow it.
        Utils.init(this);
        initAnalytics();
        TimeUtil2.getInstance().init(this,true);

        ContextHelper.getInstance().init(getApplicationContext());
        OssUploadManage.init(this);

        // Runs after attachBaseContext, so the modules already have their base context; the null
        // checks skip a module whose creation failed.
        startModules();
        Aria.init(this);  //初始化aria
        //云直播初始化
        if (NIMUtil.isMainProcess(this))
        {
            initPolyvSdk();
        }
        initNetworkLib();
    }
    public void initPolyvSdk() {

        PolyvSDKClient polyvSDKClient = PolyvSDKClient.getInstance();
        // Polyv settings must be applied before initSetting so that initialisation uses them.
        polyvSDKClient.settingsWithConfigString(polyvConfig,polyvAppId,polyvAppSecret);
        //初始化直播或点播SDK
        polyvSDKClient.initSetting(getApplicationContext());
        //崩溃日志收集
        polyvSDKClient.initCrashReport(getApplicationContext());

        // Downloads through PolyvDownloaderManager are limited to a queue count of one.
        PolyvDownloaderManager.setDownloadQueueCount(1);
    }
    private void startModules() {
        if (dataBaseApplication != null) {
            dataBaseApplication.onCreate();
        }
        if (playerApplication != null) {
            playerApplication.onCreate();
        }
    }

    private void attachToApplication(Object obj) {
        try {
            // attach(Context) is a framework method that apps cannot call directly, so it is
            // looked up on Application and made accessible; invoking it gives the module object
            // this app's base context, as the system would for a real Application.
            Method method  = Application.class.getDeclaredMethod("attach", Context.class);
            if (method != null && obj != null) {
                method.setAccessible(true);
                method.invoke(obj, this.getBaseContext());//调用attach
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNetworkLib() {
        // LOG_DEBUG is false in this build, so LogUtil debug output is off.
        LogUtil.setDebug(BuildConfig.LOG_DEBUG);

        // methodCount(0) leaves call-stack lines out of each entry, while thread info is still
        // printed and every entry is tagged "test_".
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(0)
                .tag("test_")
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(config));
    }

    private void initAnalytics() {
        //友盟初始化
        UMConfigure.setLogEnabled(BuildConfig.LOG_DEBUG);
        // preInit always runs; the full analytics init, manual page tracking, the tracker and
        // Bugly crash reporting start only if privacy was accepted when this runs.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "release");
        if(AppSettings.getInstance().isPrivacyAccepted()){
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "release", UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            AnalyticsTracker.init(getApplicationContext());  //初始化 Tracker
            //Bugly 崩溃上报
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }
    }


    @Override
    public void attachBaseContext(Context base)
    {
        // The super call must come first so getBaseContext is set before attachToApplication
        // passes it to the modules.
        super.attachBaseContext(base);
        try
        {
            // Any exception while creating or attaching the modules is printed rather than thrown,
            // so the app still starts without them.
            boolean isMainProcess = isMainProcess(this);
            if(isMainProcess)
            {
                playerApplication = createInstance(this,PlayerApplication.class);//重点！！！
                attachToApplication(playerApplication);

                dataBaseApplication = this.createInstance(this,DataBaseApplication.class);
                attachToApplication(dataBaseApplication);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        //固定字体缩放为 1.0，不跟随系统字体大小设置
        Resources resources = super.getResources();
        // Example: a system font scale of 1.3 is reset to 1.0, so sp text sizes render as at
        // default scale; when the scale is already 1.0 nothing is updated.
        if (resources!=null&&resources.getConfiguration().fontScale !=1.0f){
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale=1.0f;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Only the main process starts the SDKs; appContext is set in every process.
        if (isMainProcess(this))
        {
            initSdks();
        }
    }

    @Override
    public void flushLogs() {
        LogInitializer.init(this);
    }
}
