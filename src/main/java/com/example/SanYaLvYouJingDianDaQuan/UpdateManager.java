/*
 * Runs the app's self-update against a server whose base URL comes from a string resource.
 * downloadTxt fetches versionCode.txt into the storage folder on a background thread; comparing
 * that file with versionCode is left to the caller, which then calls checkUpdateInfo. Choosing
 * download there runs showDownloadDialog, which fetches the APK on a second thread and posts back
 * to the main thread to close the dialog and open the installer. Both downloads go through
 * download and write to the same folder that the installer path is built from.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

//网络更新：下载服务器上的版本号，有新版本时提示下载并安装
public class UpdateManager {
	/**
	 * Static, so it is rewritten by every constructor call; it stays at its last value, initially
	 * 0, if the package lookup fails.
	 */
	public static int versionCode = 0;//当前程序的版本号
	private static final String Directory = "/SanYaLvYouJingDianDaQuan/";//存储卡上存放的目录
	private static final String ApkName = "SanYaLvYouJingDianDaQuan.apk";
	private Context mContext;
	private String server;//更新服务器地址
	private ProgressBar mProgress;
	private Dialog downloadDialog;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread built the
	 * manager.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		mContext = context;
		// File names are appended straight onto this value, so the resource must end with '/'.
		server = context.getString(R.string.update_server);
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	//后台下载versionCode.txt
	public void downloadTxt() {
		// Runs off the main thread because network access there throws
		// NetworkOnMainThreadException. The only result is the file written to storage.
		new Thread() {
			@Override
			public void run() {
				download("versionCode.txt", null);
			}
		}.start();
	}

	//提示有新版本
	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新").setMessage("有新的版本，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	//显示下载进度，下载完成后安装
	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		// show() returns the dialog, which is kept so the worker can dismiss it when the download
		// ends.
		downloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载新版本").setView(v).show();
		new Thread() {
			@Override
			public void run() {
				// The worker thread updates mProgress as bytes arrive.
				final boolean ok = download(ApkName, mProgress);
				// Closing the dialog and starting the installer must happen on the UI thread. On
				// failure the dialog simply closes and no message is shown.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						if (ok) {
							// CreateDirectory(Directory) gives the same folder that download wrote
							// into, so the installer gets the file just saved.
							ApkOper.installApk(mContext, FileOper.CreateDirectory(Directory), ApkName);
						}
					}
				});
			}
		}.start();
	}

	//从服务器下载文件到存储卡，progress不为null时显示进度
	private boolean download(String fileName, ProgressBar progress) {
		try {
			URLConnection conn = new URL(server + fileName).openConnection();
			// -1 when the server sends no length, which turns off the progress updates below.
			int length = conn.getContentLength();
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(FileOper.CreateDirectory(Directory) + fileName)) {
				byte[] buffer = new byte[4096];
				int count, total = 0;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
					total += count;
					if (progress != null && length > 0) {
						// For example, 2048 of 8192 bytes gives 2048*100/8192 = 25. total*100
						// stays within int range only up to about 21 million bytes.
						progress.setProgress(total * 100 / length);
					}
				}
			}
			// Reached only after both streams closed without an exception.
			return true;
		} catch (IOException e) {
			Log.w("UpdateManager", "download " + fileName, e);
			return false;
		}
	}
}
