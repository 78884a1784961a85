/*
 * Sends warning, error and info messages to the Android log, all under the one tag RLA.
 */
package com.selvemex.rla.util;

import android.util.Log;

public class LogUtils {

	private static final String RLA_LOG = "RLA";

	public static void warn(final String message) {
		Log.w(RLA_LOG, message);
	}

	public static void error(final String message) {
		Log.e(RLA_LOG, message);
	}

	public static void info(final String message) {
		Log.i(RLA_LOG, message);
	}

}
