/*
 * Checks whether a package is installed, and hands an APK file on storage to the system installer.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

//apk的判断与安装
public class ApkOper {
	//判断是否安装了指定包名的程序
	public static boolean isAvilible(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra package details, because only whether the call throws
			// matters here.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	//交给系统安装器安装apk
	public static void installApk(Context context, String dir, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// dir and fileName are joined as they are, so dir must end with '/'. For example,
		// "/storage/App/" plus "a.apk" gives "/storage/App/a.apk".
		intent.setDataAndType(Uri.fromFile(new File(dir + fileName)), "application/vnd.android.package-archive");
		// Required when context is not an activity, since such a context cannot start an activity
		// without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
