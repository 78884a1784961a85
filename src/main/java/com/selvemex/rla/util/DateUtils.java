/*
 * Converts between Date and text in the pattern day/month/year hour:minute, with a 24-hour clock,
 * through one formatter that both methods share.
 */
package com.selvemex.rla.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	private static final String APPLICATION_DATE_FORMAT = "dd/MM/yyyy HH:mm";
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			APPLICATION_DATE_FORMAT);

	public static String formatDateToString(final Date date) {
		return dateFormat.format(date);
	}

	public static Date formatStringToDate(final String date) {
		Date parsedDate;
		try {
			parsedDate = dateFormat.parse(date);
		} catch (ParseException e) {
			LogUtils.error(e.getMessage());
			parsedDate = new Date();
		}
		return parsedDate;
	}
}
