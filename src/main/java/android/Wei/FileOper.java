/*
 * Static helpers for files under the external storage root: copying a raw resource out once,
 * making directories, reading a whole file as UTF-8 text, deleting recursively, and broadcasting a
 * launcher shortcut request. MemoryFileToSD and dealFile both move bytes through the private copy
 * loop. MemoryFileToSD resolves dir against the same root that CreateDirectory prepends, so the
 * two agree on where files live.
 */
package android.Wei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//文件操作，路径都在存储卡下
public class FileOper {
	//把raw里的文件复制到存储卡的dir目录下，文件已存在时不再复制
	public static void MemoryFileToSD(Context context, String dir, String fileName, int rawId) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		File file = new File(folder, fileName);
		// Only existence is checked, not size or content, so any file already present, even an
		// empty one, is left as it is.
		if (file.exists()) {
			return;
		}
		// The result of mkdirs is ignored. If the folder can't be made, FileOutputStream throws
		// and only a warning is logged.
		folder.mkdirs();
		// try-with-resources closes both streams, the output first, whether or not copy throws.
		try (InputStream in = context.getResources().openRawResource(rawId);
				OutputStream out = new FileOutputStream(file)) {
			copy(in, out);
		} catch (IOException e) {
			Log.w("FileOper", "MemoryFileToSD " + file, e);
		}
	}

	//建立目录，返回以/结尾的完整路径
	public static String CreateDirectory(String path) {
		// path is appended verbatim, so it should start with '/'. For example, "/App/" gives the
		// storage root plus "/App/", and the trailing slash lets callers append a file name
		// directly.
		String fullPath = Environment.getExternalStorageDirectory().getPath() + path;
		new File(fullPath).mkdirs();
		return fullPath;
	}

	//删除文件，或目录及其下所有文件
	public void deleteFile(File file) {
		// listFiles returns null for a plain file, which ends the recursion. Children are deleted
		// first because delete fails on a directory that is not empty.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	//读出文件内容，没有文件时为""
	public static String dealFile(String path) {
		// Any IOException, including a missing file, returns "", so an empty file and a missing
		// one look the same to callers.
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// Decoding the whole buffer at once keeps multi-byte characters intact even when they
			// were split across two reads.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	//在桌面创建快捷方式
	public static void CreateShortcut(Activity activity, int nameRes, int iconRes, Class<?> cls) {
		// The launcher that receives this broadcast creates an icon whose intent starts cls with
		// ACTION_MAIN.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameRes));
		shortcut.putExtra("duplicate", false);//不重复创建
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(activity, cls).setAction(Intent.ACTION_MAIN));
		activity.sendBroadcast(shortcut);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		// Stops when read returns -1 at end of stream.
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
	}
}
