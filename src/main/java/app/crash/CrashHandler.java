/*
 * Catches uncaught exceptions process-wide and writes their stack traces to a crashlog file at the
 * storage root plus SdkSettings.rootDir. Constructing it registers the instance as the default
 * handler and keeps the previous one. It also deletes a crashlog that has reached the size limit.
 * At crash time it writes a record and then passes the exception on to the previous handler.
 */
package app.crash;

import app.res.core.SdkSettings;
import app.common.util.FileUtils;
import app.res.util.SystemInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>
 * Description:  收集程序崩溃的log信息，写入crashlog文件<br>
 * </p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * 1024 * 100 = 102400. A crashlog at or above this length is deleted, and a trace with this
	 * many characters or more is not written.
	 */
	public final int maxLogSize = 1024 * 100;

	/**
	 * 注册为默认的未捕获异常处理器,并删除过大的crash文件
	 */
	public CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		final File crashLogFile = new File(SystemInfo.getStorageRoot() + SdkSettings.rootDir + "/crashlog");
		if (crashLogFile.exists() && crashLogFile.length() >= maxLogSize) {
			crashLogFile.delete();
		}

	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		if (defaultHandler != null) {

			final StringWriter writer = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			final String stackTraceStr = writer.toString();
			writeCrashLog(thread.getName(), stackTraceStr);

			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void writeCrashLog(final String name, final String stackTraceStr) {
		try {
			if (stackTraceStr != null && stackTraceStr.length() < maxLogSize) {
				final File crashLogFile = new File(SystemInfo.getStorageRoot() + SdkSettings.rootDir + "/crashlog");
				if (crashLogFile.exists() && crashLogFile.length() >= maxLogSize) {
					crashLogFile.delete();
				}
				// Record layout: app name, version, current time, phone model, system version and
				// thread name joined by '&', then a newline, then the full trace and a final
				// newline.
				FileUtils.writeBytes((SystemInfo.getAppName() + "&" + SystemInfo.getAppVersion() + "&" + SystemInfo.getCurrentTime()
					+ "&" + SystemInfo.getPhoneModel() + "&" + SystemInfo.getSystemVersion() + "&" + name + "&\n"
					+ stackTraceStr + "\n").getBytes(), SdkSettings.rootDir, "/crashlog", false, true);
			}
		}
		catch (Exception e) {
			// Failures while writing are swallowed here so that the exception still reaches the
			// previous handler.
			e.printStackTrace();
		}
	}

}
