/*
 * Collects static helpers for Android screens: one shared progress dialog, a check whether a
 * dotted day-month-year time is still ahead, number and phone formatting, a Turkish-to-ASCII text
 * conversion, stream copying and a network check. showDialog must run before closeDialog, since
 * both work through the single dialog field.
 */
package com.evridex.ikincielotomobilim.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	/**
	 * Holds only one dialog; a second showDialog overwrites it, and the first can then no longer
	 * be closed here.
	 */
	static ProgressDialog dialog;

	public static void showDialog(String msg, Activity activity) {
		dialog = ProgressDialog.show(activity, "", msg);
	}

	public static void closeDialog() {
		// Throws NullPointerException if showDialog has not run yet.
		dialog.dismiss();
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isRezerv(String date) {
		long rezerv;
		Date d2 = new Date();
		// Dots become dashes so that input such as dd.MM.yyyy HH:mm fits the dashed pattern below.
		date = date.replace(".", "-");
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		Date dNow = d2;
		long now = dNow.getTime();
		try {
			d2 = formatter.parse(date);
			rezerv = d2.getTime();
		} catch (ParseException e) {
			// An unparsable date sets rezerv equal to now, so the strict comparison returns false.
			rezerv = dNow.getTime();
			e.printStackTrace();
		}
		Log.d("rezerv2", rezerv + "   " + now + "  " + d2.toString() + "  " + dNow.toString());
		return now < rezerv;

	}

	public static String decimalFormat(double value) {
		// Rounds to a whole number and groups thousands by the default locale, e.g. 1234567.6
		// gives 1,234,568 in an English locale.
		return new DecimalFormat("#,###").format(value);

	}

	public static String telFormat(String tel) {

		tel = tel.replace(" ", "");

		// A ten-digit number gains a leading 0, e.g. 5321234567 becomes 05321234567, which the
		// next step splits 4-3-2-rest into 0532 123 45 67; strings of ten characters or fewer come
		// back without spaces.
		if (tel.length() == 10 && tel.charAt(0) != '0')
			tel = "0" + tel;
		if (tel.length() > 10) {
			tel = tel.substring(0, 4) + " " + tel.substring(4, 7) + " " + tel.substring(7, 9) + " " + tel.substring(9, tel.length());
		}

		return tel;
	}

	/**
	 * Lowercases first, with Turkish rules so that I and İ become ı and i, so the later uppercase
	 * replacements act only on what lowercasing left.
	 */
	@SuppressLint("DefaultLocale")
	public static String toIngConvert(String value) {
		value = value.toLowerCase(new Locale("tr", "TR"));
		// Spaces become dashes, and any character not listed below passes through unchanged.
		value = value.replace(" ", "-");
		value = value.replace("ı", "i");
		value = value.replace("İ", "i");
		value = value.replace("ş", "s");
		value = value.replace("Ş", "s");
		value = value.replace("ç", "c");
		value = value.replace("ö", "o");
		value = value.replace("Ö", "o");
		value = value.replace("ğ", "g");
		value = value.replace("Ğ", "g");
		value = value.replace("ü", "u");
		value = value.replace("Ü", "u");
		return value;

	}

	/**
	 * Copies in 1024-byte chunks until end of stream; a read or write error is rethrown unchecked,
	 * so the caller never takes a cut copy for a whole one. Neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static boolean isConnection(Activity context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected())
			return true;

		// Reached when there is no active network or it is not connected; the user is asked to
		// turn the internet on and false is returned.
		Toast.makeText(context.getApplicationContext(), "Lütfen internet bağlantınızı açınız.", Toast.LENGTH_LONG).show();

		return false;

	}

}
