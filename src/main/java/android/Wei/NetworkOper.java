/*
 * Sorts the active connection into 0, 1 or 2. GuideTheUser uses that result to show a toast asking
 * the user to connect when it is 0.
 */
package android.Wei;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//网络状态
public class NetworkOper {
	//0没有网络，1 WIFI，2动态数据等其它连接
	public static int NetworkTest(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null info means there is no default network. A network that exists but is not
		// connected also counts as none.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	//没有网络时提示用户连接
	public static void GuideTheUser(Context context, int duration, int x, int y) {
		if (NetworkTest(context) == 0) {
			MessageOper.LocatableMessage(context, "没有网络连接，请打开WIFI或移动数据", x, y, duration);
		}
	}
}
