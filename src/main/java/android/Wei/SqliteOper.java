/*
 * Opens a read-only SQLite database on external storage, copying it there from a raw resource the
 * first time, and builds select statements from fragments the caller supplies.
 */
package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

//打开存储卡上的数据库，第一次先从raw资源复制过去
public class SqliteOper {
	private final SQLiteDatabase db;

	public SqliteOper(Context context, String dir, String fileName, int rawId) {
		FileOper.MemoryFileToSD(context, dir, fileName, rawId);
		// The path is built by concatenation, so dir must start and end with '/' to match the file
		// MemoryFileToSD wrote.
		db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory().getPath() + dir + fileName,
				null, SQLiteDatabase.OPEN_READONLY);
	}

	//select fields from table where order，args是where里?的值
	public Cursor PublicSelect(String fields, String table, String where, String order, String... args) {
		// where and order are inserted as text and may be empty; only args are bound, in order, to
		// the '?' marks.
		return db.rawQuery("select " + fields + " from " + table + " " + where + " " + order, args);
	}

	public void close() {
		db.close();
	}
}
