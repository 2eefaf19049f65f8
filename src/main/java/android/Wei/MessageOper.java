/*
 * Shows a toast centred on screen and shifted by x and y pixels. duration goes to Toast.makeText,
 * normally Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

//提示信息
public class MessageOper {
	//在指定位置显示提示
	public static void LocatableMessage(Context context, String text, int x, int y, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.CENTER, x, y);
		toast.show();
	}
}
