/*
 * Sets up the SDK's global state. An entry point stores the application context and installs a
 * CrashHandler, then picks SdkSettings.rootDir from the business type and derives rootFile from
 * it. It records the verbose flag and session mode, then starts either ModernSession or
 * LegacySession. stop() later clears whichever session kind SdkSettings.useNewSession names, so it
 * matches the one the last init started. All configuration lives in static fields, so every
 * instance, including the holder singleton, shares it.
 */
package app.config2;

import android.content.Context;

import com.bokecc.common.application.BusinessType;

import app.crash.CrashHandler;
import app.res.core.SdkSettings;
import app.res.core.ModernSession;
import app.res.core.legacy.LegacySession;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * Description:
 *  配置文件,负责初始化框架<br>
 * </p>
 */
public class SdkConfig {

	@Deprecated
	public static String sdkName = "examplesdk";

	@Deprecated
	public static String rootPath = SdkSettings.rootDir;

	public static Context appContext = null;

	public static CopyOnWriteArrayList<String> registeredTags = new CopyOnWriteArrayList<String>();

	public static boolean initialized = false;

	public SdkConfig() {
	}

	/**
	 * singleton获取实例
	 */
	public static SdkConfig getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Holder idiom: the JVM creates instance only when SingletonHolder is first touched, which
	 * getInstance does; the public constructor still allows other instances to be made.
	 */
	public static class SingletonHolder {
		public static SdkConfig instance = new SdkConfig();
	}

	/**
	 * 初始化方法
	 * 
	 * @param context
	 */
	@Deprecated
	public void initDefault(final Context context) {
		init(context, true, true, BusinessType.CLASS);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param isVerbose
	 *            : 是否输出log
	 * @param useNewSession
	 *            : true使用新版session,false使用旧版session
	 */
	public void initWithMode(final Context context, final boolean isVerbose, final boolean useNewSession) {
		init(context, isVerbose, useNewSession, BusinessType.CLASS);
	}

	/**
	 * 清除session
	 */
	public void stop() {
		if (SdkSettings.useNewSession) {
			ModernSession.clear();
		}
		else {
			LegacySession.clear();
		}
	}

	/**
	 * 私有的初始化方法
	 * 
	 * @param context
	 * @param isVerbose
	 * @param useNewSession
	 * @param apkType : 业务类型,决定根目录
	 */
	private void init(final Context context, final boolean isVerbose, final boolean useNewSession, final BusinessType apkType)
	{
		appContext = context;
		// 程序崩溃感知:只有在异常的时候写入crash文件
		new CrashHandler();
		// A business type other than LIVE, VOD or CLASS leaves rootDir at whatever value it
		// already had.
		if (apkType == BusinessType.LIVE) {
			SdkSettings.rootDir = SdkSettings.liveRootDir;
		}
		else if (apkType == BusinessType.VOD) {
			SdkSettings.rootDir = SdkSettings.vodRootDir;
		}
		else if (apkType == BusinessType.CLASS) {
			SdkSettings.rootDir = SdkSettings.classRootDir;
		}

		SdkSettings.rootFile = new File(SdkSettings.rootDir);
		SdkSettings.debug = isVerbose;
		SdkSettings.useNewSession = useNewSession;
		if (useNewSession) {
			ModernSession.init();
		}
		else {
			LegacySession.init();
		}
	}
}
