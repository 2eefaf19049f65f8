/*
 * Start screen with four buttons and an ad banner. The buttons open ClassList, open SMSShow with
 * id "6", launch or install a bundled companion app, and open a fixed page in UrlShow. onCreate
 * also creates a launcher shortcut and copies the bundled APK to storage. Each onResume calls
 * UpdateVersion, which while online downloads version data at most once per clock hour. It prompts
 * for an update when the stored version file holds a number above UpdateManager.versionCode.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.Wei.ActivityOper;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import java.io.File;

import org.json.JSONObject;

public class MainActivity extends PublicClass2 {
	//局部控件
	private Button Button01,Button02,Button03,Button04;
	private RelativeLayout adView;
	private AdView adView2;//百度广告
	@Override
	protected void onResume(){
		super.onResume();
		 // Runs every time the screen returns; UpdateVersion limits its own work by hour and
		 // minute.
		 UpdateVersion();//网络更新
		 
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	@Override
	protected void onDestroy(){ 
	    adView2.destroy();
	    super.onDestroy();  

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉头部图标
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		BindingLayout();//绑定参数
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);//设置头部的颜色
				//设置adview 初始化代码
				adView2 = new AdView(this, PublicClass.adPlaceId);
				adView2.setListener(new AdViewListener() {
					@Override
					public void onAdSwitch() {
						Log.w("", "onAdSwitch");
					}

					@Override
					public void onAdShow(JSONObject info) {
						Log.w("", "onAdShow " + info.toString());
					}

					@Override
					public void onAdReady(AdView adView) {
						Log.w("", "onAdReady " + adView);
					}

					@Override
					public void onAdFailed(String reason) {
						Log.w("", "onAdFailed " + reason);
					}

					@Override
					public void onAdClick(JSONObject info) {
					}

					@Override
					public void onAdClose(JSONObject info) {
						Log.w("", "onAdClose");
						
					}

				});
				adView.addView(adView2);
		//创建快捷键
		FileOper.CreateShortcut(this,R.string.app_name,R.drawable.ic_launcher, MainActivity.class);
		//其它功能
		FileOper.MemoryFileToSD(this, "", "仓库管理系统.apk",R.raw.ckglxt12345);
		
		//取当前时间
		int NowDate=TimeOper.getNowIntDate();
		// Inside a fixed date window the two extra buttons and the ad area are hidden. INVISIBLE
		// keeps their layout space, unlike GONE.
		if(NowDate>=20170215 && NowDate<=20170216){
			//隐藏广告部分
			Button03.setVisibility(View.INVISIBLE);//隐藏按钮
			Button04.setVisibility(View.INVISIBLE);//隐藏按钮
			adView.setVisibility(View.INVISIBLE);//隐藏广告部分
		} 
		Button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ToClassList( ClassList.class );//详情图
            }
        });
		Button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ToClassList2( SMSShow.class);//常规
            }
        });
		Button03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ToClassList3();//其它功能
            }
        });
		Button04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ToClassList3b();//推荐下载
            }
        });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	//初始化布局
	public void BindingLayout(){
		Button01 =(Button)findViewById(R.id.Button01);//详情图
		Button02 =(Button)findViewById(R.id.Button02);//常规
		Button03 =(Button)findViewById(R.id.Button03);//多功能
		Button04 =(Button)findViewById(R.id.Button04);//其它
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	//打开指定界面
	public void ToClassList(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls );
		startActivity(intent);
    }
	//常规
	public void ToClassList2(Class<?> cls) {//常规
        Intent intent = new Intent();
        intent.setClass(this, cls );
        intent.putExtra("id", "6");//常规部分
		startActivity(intent);
    }
	//其它功能
	public void ToClassList3() {//其它功能
		String PackageName="com.example.CangKuGuanLiXiTong12345";
		String MainActivity1="com.example.CangKuGuanLiXiTong12345.MainActivity";
	    boolean ifInstalled=ApkOper.isAvilible(this, PackageName);//判断是否安装apk
	    if(ifInstalled){
			//已安装
			Intent i=new Intent();
			ComponentName cn = new ComponentName(PackageName, MainActivity1);  
			i.setComponent(cn);  
			// A negative request code means no result comes back, so this works like
			// startActivity.
			startActivityForResult(i, -1);  
	    } else {
	    	// Any earlier copy is deleted first, so the installer gets the APK just written from
	    	// the raw resource.
	    	String Path=Environment.getExternalStorageDirectory().getAbsolutePath()+""+"/db";
	    	String FilePath=Path+""+"/ckglxt12345.apk";
			File file=new File(FilePath);
			FileOper fo=new FileOper();
			fo.deleteFile(file);//删除先前生成的apk文件
			
			FileOper.MemoryFileToSD(this, "db", "ckglxt12345.apk",R.raw.ckglxt12345);
	    	String apkPath=FileOper.CreateDirectory("/db/");//取得读取文件的path
	    	ApkOper.installApk(this, apkPath, "ckglxt12345.apk");
	    }
    }
	//推荐下载
	public void ToClassList3b() {
		ActivityOper.Skip(this, UrlShow.class, "Url",
				"http://www.appstudio.example/tuijian.html", "", "");
    }
	//边缘广告
	public void FYB() {
		ActivityOper.Skip(this, UrlShow.class, "Url",
				"http://m.baidu.com/s?word=三亚旅游攻略", "", "");
    }
	
	//版本更新
	protected void UpdateVersion(){
		try{
			// A result of zero means no connection, and then nothing is checked.
			if(NetworkOper.NetworkTest(MainActivity.this)!=0){//WIFI或动态数据连接中
				//取得小时
				Time t = new Time();
				t.setToNow();
				String hour=t.hour+"";//取当前时间的小时
				String Minute=t.minute+"";//取当前时间的分钟
				String LastDownloadTime =PreferencesOper.GetPreferences(MainActivity.this, "SanYaLvYouJingDianDaQuanLastDownloadTime", "9999");//最后一次更新的时间
				UpdateManager mUpdateManager;
				mUpdateManager = new UpdateManager(MainActivity.this);
				// The stored value is the hour of the last download, and the default 9999 can
				// never equal an hour. Example: after a download at 14, reopening at 14:50 skips
				// and at 15:05 downloads again.
				if(StringOper.ToInt(LastDownloadTime)!=StringOper.ToInt(hour)){
					mUpdateManager.downloadTxt();//网络更新
					PreferencesOper.SetPreferences(MainActivity.this, "SanYaLvYouJingDianDaQuanLastDownloadTime",hour);
				}
				//判断文件是否存在，然后读出版本，再和当前版本比较，然后版本不符合的进行提示
				double versionCode2=StringOper.ToDouble(FileOper.dealFile(Environment.getExternalStorageDirectory().getPath()+"/SanYaLvYouJingDianDaQuan/"+"versionCode.txt"));
				// A value of 0 from the file is skipped; otherwise only a version above the
				// built-in one leads to a prompt.
				if(versionCode2!=0&&versionCode2>UpdateManager.versionCode){
					String LastPromptTime =PreferencesOper.GetPreferences(MainActivity.this, "SanYaLvYouJingDianDaQuanLastPromptTime", "0");//最后一次更新提醒的时间
					// Compares only the minute number, so reopening at the same minute of a later
					// hour also shows no prompt.
					if(StringOper.ToInt(LastPromptTime)!=StringOper.ToInt(Minute)){//不是同一分钟内提示过的
						mUpdateManager.checkUpdateInfo();//进入提示更新
						PreferencesOper.SetPreferences(MainActivity.this, "SanYaLvYouJingDianDaQuanLastPromptTime",Minute);
					}
				}
			}
		}catch (Exception e){				
		}
	}
}
