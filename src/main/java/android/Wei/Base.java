/*
 * Decodes Base64 text into a UTF-8 string; input that is not valid Base64 makes Base64.decode
 * throw IllegalArgumentException.
 */
package android.Wei;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

//数据库里的链接地址和图片名以Base64（UTF-8）保存
public class Base {
	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
