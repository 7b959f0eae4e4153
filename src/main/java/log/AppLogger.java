/*
 * Static logging front end over android.util.Log with a global tag and a minimum level. Every
 * public entry point ends in log(). log() drops the message when the configured level is NONE or
 * ranks below it, maps the level to a Log priority, prefixes the tag, appends the throwable's
 * stack trace, and uses getCallerInfo's text as the Log tag.
 */
package log;

import android.text.TextUtils;
import android.util.Log;

import com.dorlevik.log.RsLogLevel;

public class AppLogger {

	public static String tag = "dorlevik";
	public static RsLogLevel level = RsLogLevel.VERBOSE;

	public static void error(String msg) {
		logError(null, msg, null, 0);
	}

	public static void errorWithTag(String tag, String msg) {
		logError(tag, msg, null, 0);
	}

	public static void errorWithThrowable(String msg, Throwable e) {
		logError(null, msg, e, 0);
	}

	public static String getCallerInfo(int stackPos) {
		String retStr = "";
		try {
			// The offset 6 skips the frames from the stack walk through getCallerInfo, log, the
			// level helper and the public entry point, reaching the method that called the logger;
			// a call path of another depth names a different frame.
			StackTraceElement stackElement = Thread.currentThread().getStackTrace()[6 + stackPos];
			String callerClassFullName = stackElement.toString();
			String callerClassSimpleName = stackElement.getFileName();
			// Example: for a frame printed as pkg.Foo.bar(Foo.java:42) with file Foo.java, the
			// result is Foo.bar(Foo.java:42). Any exception leaves whatever was built so far,
			// possibly an empty string.
			retStr += callerClassSimpleName.substring(0, callerClassSimpleName.lastIndexOf(".") + 1);
			retStr += stackElement.getMethodName();
			retStr += callerClassFullName.substring(callerClassFullName.lastIndexOf("("));
		} catch (Exception e) {
		}
		return retStr;
	}

	public static void logError(String tag, String msg, Throwable e, int stackPos) {
		log(RsLogLevel.ERROR, tag, msg, e, stackPos);
	}

	public static void log(RsLogLevel level, String tagInner, String msg, Throwable e, int stackPos) {
		if (AppLogger.level == RsLogLevel.NONE) {
			return;
		}

		// Compares enum ordinals, so the filter depends on the declaration order of RsLogLevel.
		if (level.ordinal() < AppLogger.level.ordinal()) {
			return;
		}

		int logLevel = Log.INFO;
		switch (level) {
			case ERROR:
				logLevel = Log.ERROR;
				break;
			case WARN:
				logLevel = Log.WARN;
				break;
			case INFO:
				logLevel = Log.INFO;
				break;
			case DEBUG:
				logLevel = Log.DEBUG;
				break;
			case VERBOSE:
			default:
				logLevel = Log.VERBOSE;
				break;
		}

		// Example: tag "dorlevik" and tagInner "Net" give "[dorlevik][Net]"; a tagInner that
		// already holds "[" is appended unchanged.
		String logTag = "[" + tag + "]";
		if (!TextUtils.isEmpty(tagInner)) {
			if (tagInner.contains("[")) {
				logTag += tagInner;
			} else {
				logTag += "[";
				logTag += tagInner;
				logTag += "]";
			}
		}

		msg = logTag + msg;
		msg += "\n";
		// For a null throwable Log.getStackTraceString returns an empty string, so the message
		// just ends with the newline.
		msg += Log.getStackTraceString(e);

		Log.println(logLevel, getCallerInfo(stackPos), msg);
	}

	public static void logWarn(String tag, String msg, Throwable e, int stackPos) {
		log(RsLogLevel.WARN, tag, msg, e, stackPos);
	}

	public static void setTag(String setTag) {
		tag = setTag;
	}

	public static void warn(String msg) {
		AppLogger.logWarn(null, msg, null, 0);
	}

	public static void warnWithThrowable(String msg, Throwable e) {
		AppLogger.logWarn(null, msg, e, 0);
	}

	// Short forms the screens call: each goes through at() so the caller sits at the same stack
	// depth as for error/warn.
	public static void log(String msg) { at(RsLogLevel.DEBUG, null, msg, null); }
	public static void log(String tag, String msg) { at(RsLogLevel.DEBUG, tag, msg, null); }
	public static void debug(String msg) { at(RsLogLevel.DEBUG, null, msg, null); }
	public static void debug(String tag, String msg) { at(RsLogLevel.DEBUG, tag, msg, null); }
	public static void d(String msg) { at(RsLogLevel.DEBUG, null, msg, null); }
	public static void info(String msg) { at(RsLogLevel.INFO, null, msg, null); }
	public static void i(String msg) { at(RsLogLevel.INFO, null, msg, null); }
	public static void w(String msg, Throwable e) { at(RsLogLevel.WARN, null, msg, e); }
	public static void error(String msg, Throwable e) { at(RsLogLevel.ERROR, null, msg, e); }
	public static void e(String msg, Throwable e) { at(RsLogLevel.ERROR, null, msg, e); }

	private static void at(RsLogLevel level, String tag, String msg, Throwable e) {
		log(level, tag, msg, e, 0);
	}
}
