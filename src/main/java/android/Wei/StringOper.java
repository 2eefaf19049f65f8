/*
 * Reads string extras from the activity's starting intent with fallbacks, and converts text to
 * numbers without throwing.
 */
package android.Wei;

import android.app.Activity;

//字符串操作
public class StringOper {
	//取得界面传入的参数，转为数字
	public static int getListActivityString(Activity activity, String key, int defaultValue) {
		String value = activity.getIntent().getStringExtra(key);
		// A present but non-numeric extra gives 0, not defaultValue. For example, "abc" gives 0,
		// while a missing key gives defaultValue.
		return value == null ? defaultValue : ToInt(value);
	}

	//取得界面传入的参数
	public static String getListActivityString(Activity activity, String key, String defaultValue) {
		String value = activity.getIntent().getStringExtra(key);
		return value == null ? defaultValue : value;
	}

	public static boolean equals(String a, String b) {
		// Two nulls count as equal; null and any string do not.
		return a == null ? b == null : a.equals(b);
	}

	//不是数字时为0
	public static int ToInt(String text) {
		try {
			// Also returns 0 for null and for values outside int range, such as "3000000000".
			return Integer.parseInt(text);
		} catch (Exception e) {
			return 0;
		}
	}

	public static double ToDouble(String text) {
		try {
			// Unparsable text and null both give 0.0.
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}
}
