/*
 * Handles WebView download requests by opening the download URL with an ACTION_VIEW intent and
 * ignoring the other download details.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

//网页里的下载交给系统处理
public class WebViewDownLoadListener implements DownloadListener {
	private final Context context;

	public WebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Starting an activity this way needs the context to be an activity; a non-activity
		// context would also need FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
