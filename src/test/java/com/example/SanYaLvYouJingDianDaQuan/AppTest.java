/*
 * Robolectric tests that move through the app's screens by clicking buttons and list rows, then
 * check the next started intent, list contents, images, toasts, web view calls, preferences and
 * files on emulated storage. start launches an activity; click and clickRow return the intent the
 * activity would start; startNext checks that intent's target class before launching it. Chained
 * together, these walk from the main screen to the route list, the attraction list and the article
 * list as a user would. The update test serves files from stubs/update over a local HTTP server
 * and polls for the background downloads.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.PreferencesOper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Package used to resolve drawable names into resource IDs for image checks.
	 */
	private static final String PACKAGE = "com.example.SanYaLvYouJingDianDaQuan";

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start, resume and visible, so views exist and startup work such as
		// the shortcut broadcast and file copying has already happened.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static <T extends Activity> T startNext(Class<T> cls, Intent intent) {
		// Works only for explicit intents, because getComponent is null for implicit ones such as
		// installer intents.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Takes the oldest started intent not yet read; null if the click started nothing, which
		// the empty-search checks rely on.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent clickRow(ListActivity activity, int position) {
		// No row view is passed, and position also serves as the row id.
		activity.getListView().performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static List<String> rows(ListActivity activity) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			// Rows are read as maps from the adapter, and the displayed name is the value under
			// "TextView03".
			names.add((String) ((Map<?, ?>) activity.getListAdapter().getItem(i)).get("TextView03"));
		}
		return names;
	}

	private static Intent search(ListActivity activity, String key) {
		((EditText) activity.findViewById(R.id.ETSearch)).setText(key);
		return click(activity, R.id.searchButton);
	}

	private static int drawable(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", PACKAGE);
	}

	private static File sd(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	private static ClassList routes() {
		// Button01 on the main screen opens the route list.
		return startNext(ClassList.class, click(start(MainActivity.class, new Intent()), R.id.Button01));
	}

	private static SMSList articles() {
		// Route 0, then attraction 0, leads to that attraction's article list.
		return startNext(SMSList.class, clickRow(startNext(ClassList.class, clickRow(routes(), 0)), 0));
	}

	private static void assertInstaller(Intent intent, String path) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// Comparing through File.getPath normalises both paths before the check.
		assertEquals(sd(path).getPath(), new File(intent.getData().getPath()).getPath());
		assertTrue(sd(path).exists());
	}

	private static void assertUrlShow(Intent intent, String url) {
		UrlShow show = startNext(UrlShow.class, intent);
		// Launching UrlShow checks both the target class and the URL the web view loads first.
		assertEquals(url, ((ShadowWebView) shadowOf((WebView) show.findViewById(R.id.webView1))).getLastLoadedUrl());
	}

	@Test
	public void startShowsButtonsSendsShortcutAndCopiesCompanionApk() {
		MainActivity main = start(MainActivity.class, new Intent());
		List<String> words = new ArrayList<>();
		for (int id : new int[] { R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04 }) {
			words.add(((TextView) main.findViewById(id)).getText().toString());
		}
		assertEquals(Arrays.asList("三亚旅游景点", "常规", "库存管理", "推荐下载"), words);
		// The shortcut request is the first broadcast the app sends while starting.
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("三亚旅游景点大全", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// Starting the app copies the companion APK from raw resources to the storage root.
		assertTrue(sd("仓库管理系统.apk").exists());
	}

	@Test
	public void optionsMenuHoldsSettings() {
		Menu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		// Calling onCreateOptionsMenu directly fills a standalone RoboMenu that can be searched by
		// item id.
		start(MainActivity.class, new Intent()).onCreateOptionsMenu(menu);
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void routesListWithImagesThenExtraRows() {
		ClassList list = routes();
		// Database rows come first, and two fixed extra rows are always appended at the end, as
		// every list test here shows.
		assertEquals(Arrays.asList("海湾风光线", "海岛度假线", "其它功能", "库存管理"), rows(list));
		// Passing a null convertView makes the adapter inflate row 1 fresh.
		ImageView image = (ImageView) list.getListAdapter().getView(1, null, list.getListView()).findViewById(R.id.ImageView01);
		assertEquals(drawable("c2"), shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void routeListsItsAttractions() {
		Intent intent = clickRow(routes(), 0);
		// The route's level is passed on as a string extra, not an int.
		assertEquals("2", intent.getStringExtra("Grade"));
		assertEquals(Arrays.asList("天涯海角", "南山文化旅游区", "其它功能", "库存管理"), rows(startNext(ClassList.class, intent)));
	}

	@Test
	public void attractionOpensArticlesOrWebPage() {
		ClassList attractions = startNext(ClassList.class, clickRow(routes(), 0));
		Intent list = clickRow(attractions, 0);
		assertEquals("3", list.getStringExtra("ClassId"));
		assertEquals(Arrays.asList("天涯海角游览", "天涯海角交通", "其它功能", "库存管理"), rows(startNext(SMSList.class, list)));
		// Attraction 1 opens a web search instead of an article list.
		assertUrlShow(clickRow(attractions, 1), "http://m.baidu.com/s?word=南山文化旅游区");
	}

	@Test
	public void classListSearchMatchesNameOrDescription() {
		ClassList list = routes();
		assertEquals(Arrays.asList("蜈支洲岛", "其它功能", "库存管理"), rows(startNext(ClassList.class, search(list, "岛"))));
		assertEquals("南山文化旅游区", rows(startNext(ClassList.class, search(list, "观音"))).get(0));
		// An empty keyword starts no activity and only shows a toast.
		assertNull(search(list, ""));
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsListSearchMatchesArticleText() {
		SMSList list = articles();
		assertEquals(Arrays.asList("天涯海角交通", "其它功能", "库存管理"), rows(startNext(SMSList.class, search(list, "公交"))));
		// The keyword matches article text, so both articles stay in the list.
		assertEquals(Arrays.asList("天涯海角游览", "天涯海角交通", "其它功能", "库存管理"), rows(startNext(SMSList.class, search(list, "海"))));
		assertNull(search(list, ""));
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void articleShowsTitleImageAndText() {
		SMSShow show = startNext(SMSShow.class, clickRow(articles(), 0));
		assertEquals("天涯海角游览--三亚旅游景点大全", show.getTitle().toString());
		assertTrue(((TextView) show.findViewById(R.id.ContentTV)).getText().toString().contains("南天一柱"));
		ImageView image = (ImageView) show.findViewById(R.id.imageView1);
		assertEquals(drawable("logo1"), shadowOf(image.getDrawable()).getCreatedFromResId());

		// Button02 opens an article directly; that article has no image, so the image view is
		// GONE.
		show = startNext(SMSShow.class, click(start(MainActivity.class, new Intent()), R.id.Button02));
		assertTrue(((TextView) show.findViewById(R.id.ContentTV)).getText().toString().contains("三亚全年气候温暖"));
		assertEquals(View.GONE, show.findViewById(R.id.imageView1).getVisibility());
	}

	@Test
	public void companionAppIsInstalledOrStarted() {
		// While the companion package is not installed, Button03 and row 3 of both lists open the
		// installer on the copied APK.
		assertInstaller(click(start(MainActivity.class, new Intent()), R.id.Button03), "db/ckglxt12345.apk");
		ClassList routes = routes();
		assertInstaller(clickRow(routes, 3), "db/ckglxt12345.apk");
		assertInstaller(clickRow(articles(), 3), "db/ckglxt12345.apk");

		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.CangKuGuanLiXiTong12345";
		// Once the shadow package manager reports the package as installed, the same clicks start
		// its MainActivity instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		assertEquals("com.example.CangKuGuanLiXiTong12345.MainActivity",
				clickRow(routes, 3).getComponent().getClassName());
		assertEquals("com.example.CangKuGuanLiXiTong12345.MainActivity",
				click(start(MainActivity.class, new Intent()), R.id.Button03).getComponent().getClassName());
	}

	@Test
	public void recommendedDownloadsOpenInUrlShow() {
		assertUrlShow(click(start(MainActivity.class, new Intent()), R.id.Button04), "http://www.appstudio.example/tuijian.html");
		assertUrlShow(clickRow(routes(), 2), "http://www.appstudio.example/tuijian.html");
		// The article list's recommendation row uses a different host from the main screen and the
		// route list.
		assertUrlShow(clickRow(articles(), 2), "http://www.app-maker.example/tuijian.html");
	}

	@Test
	public void urlShowLoadsNavigatesAndKeepsCurrentUrl() {
		UrlShow show = start(UrlShow.class, new Intent().putExtra("Url", "http://m.baidu.com/s?word=天涯海角"));
		WebView web = (WebView) show.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://m.baidu.com/s?word=天涯海角", shadow.getLastLoadedUrl());
		// button4 loads a fixed search URL in place of the current page.
		show.findViewById(R.id.button4).performClick();
		assertEquals("http://m.baidu.com/s?word=风云榜", shadow.getLastLoadedUrl());
		// Two history entries make going back and forward possible, so each of button1 to button3
		// is expected to call goBack, goForward and reload once.
		shadow.pushEntryToHistory("http://m.baidu.com/s?word=天涯海角");
		shadow.pushEntryToHistory("http://m.baidu.com/s?word=风云榜");
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3 }) {
			show.findViewById(id).performClick();
		}
		assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(shadow.getGoBackInvocations(),
				shadow.getGoForwardInvocations(), shadow.getReloadInvocations()));

		WebViewClient client = shadow.getWebViewClient();
		for (String link : new String[] { "tel:10086", "sms:10086" }) {
			// Returning true means the web view does not load the link itself; the tel: or sms:
			// link is handed to another activity instead.
			assertTrue(client.shouldOverrideUrlLoading(web, link));
			assertEquals(link, shadowOf(show).getNextStartedActivity().getDataString());
		}
		assertFalse(client.shouldOverrideUrlLoading(web, "http://m.baidu.com/"));
		// Finishing a page stores its URL under "CurrentURL" in the shared preferences.
		client.onPageFinished(web, web.getUrl());
		assertEquals("http://m.baidu.com/s?word=风云榜", PreferencesOper.GetPreferences(show, "CurrentURL", null));
	}

	@Test
	public void urlShowPlainWebViewAndNoConnection() {
		// A null active network makes NetworkTest return 0.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UrlShow show = start(UrlShow.class, new Intent().putExtra("Url", "http://m.baidu.com/*NotPracticalWebView"));
		ShadowWebView shadow = shadowOf((WebView) show.findViewById(R.id.webView1));
		// This marker in the URL gives a plain web view with no client that loads only the site
		// root.
		assertEquals("http://m.baidu.com/", shadow.getLastLoadedUrl());
		assertNull(shadow.getWebViewClient());
		assertEquals("没有网络连接，请打开WIFI或移动数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateSavesVersionThenPromptsAndInstalls() throws Exception {
		// Binds localhost port 8000; each request path is mapped to a file under stubs/update and
		// sent whole with status 200.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(new File("stubs/update" + exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			File txt = sd("SanYaLvYouJingDianDaQuan/versionCode.txt");
			// Polls up to 100 times 50 ms, about 5 seconds, until the background download has
			// written a non-empty file.
			for (int i = 0; i < 100 && txt.length() == 0; i++) {
				Thread.sleep(50);
			}
			assertEquals("2", new String(Files.readAllBytes(txt.toPath())).trim());

			// Resetting the last prompt time lets the pause and resume cycle show the update
			// dialog, as the next line expects.
			PreferencesOper.SetPreferences(controller.get(), "SanYaLvYouJingDianDaQuanLastPromptTime", "-1");
			controller.pause().resume();
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent installer = null;
			// Each pass idles the main looper, so the runnable posted after the APK download runs,
			// then checks for the installer intent.
			for (int i = 0; i < 100 && installer == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				installer = shadowOf(controller.get()).getNextStartedActivity();
			}
			assertInstaller(installer, "SanYaLvYouJingDianDaQuan/SanYaLvYouJingDianDaQuan.apk");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void updateFetchesNothingWithoutConnection() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = start(MainActivity.class, new Intent());
		// Without a connection, startup never records a download time.
		assertNull(PreferencesOper.GetPreferences(main, "SanYaLvYouJingDianDaQuanLastDownloadTime", null));
	}
}
