/*
 * Opens the activity cls from the given activity and passes two string extras under keys the
 * caller chooses; if key1 equals key2, only value2 is kept.
 */
package android.Wei;

import android.app.Activity;
import android.content.Intent;

//界面跳转
public class ActivityOper {
	//带两组参数打开指定界面
	public static void Skip(Activity activity, Class<?> cls, String key1, String value1, String key2, String value2) {
		Intent intent = new Intent();
		intent.setClass(activity, cls);
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		activity.startActivity(intent);
	}
}
