/*
 * Looks up a resource ID from its name, a type such as "drawable", and a package; the result is 0
 * when nothing matches.
 */
package android.Wei;

import android.content.Context;

//资源操作
public class ResOper {
	//按名字取得资源ID，没有时为0
	public static int getResourceId(Context context, String name, String type, String packageName) {
		return context.getResources().getIdentifier(name, type, packageName);
	}
}
