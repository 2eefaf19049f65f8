/*
 * Saves and reads string settings in one private preferences file named after the app's package,
 * so every caller in the app shares the same keys.
 */
package android.Wei;

import android.content.Context;
import android.content.SharedPreferences;

//程序设置的保存与读取
public class PreferencesOper {
	private static SharedPreferences Preferences(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static void SetPreferences(Context context, String key, String value) {
		// commit writes synchronously before returning, so a read right afterwards, even from a
		// new activity, sees the value.
		Preferences(context).edit().putString(key, value).commit();
	}

	public static String GetPreferences(Context context, String key, String defaultValue) {
		return Preferences(context).getString(key, defaultValue);
	}
}
