/*
 * Shows one tb_SMS row, found by the id extra that SMSList sends: its name goes in the title, its
 * Content in a text view and its logo in an image view. onCreate binds the views, adds an ad view,
 * reads the row, then fills the views. OpenUrl hands a link to UrlShow.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.Wei.Base;
import android.Wei.ResOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import org.json.JSONObject;

public class SMSShow extends PublicClass2 {
	//声明使用的组件
	private TextView ContentTV;
	private ImageView imageView1;
	private RelativeLayout adView;
	private  AdView adView2;
	
	//声明其他变量
	private int id = 0;
	private String Content = "";
	private String name = "";
	private String logo = "";

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected void onPause() {
		super.onPause();
	
	}
	
	@Override
	protected void onDestroy() {
	    adView2.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_show);
		BindingLayout();//绑定layout组件
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// The ad place id and database settings are read as statics from PublicClass.
		adView2 = new AdView(this,PublicClass.adPlaceId);
		  adView2.setListener(new AdViewListener() {
  		    public void onAdSwitch() {
  		        Log.w("", "onAdSwitch");
  		    }
  		    public void onAdShow(JSONObject info) {
  		    	     Log.w("", "onAdShow " + info.toString());
  		    }
  		    public void onAdReady(AdView adView) {
  		        Log.w("", "onAdReady " + adView);
  		    }
  		    public void onAdFailed(String reason) {
  		        Log.w("", "onAdFailed " + reason);
  		    }
  		    public void onAdClick(JSONObject info) {
  		    }
  		    public void onAdClose(JSONObject info) {
  		        Log.w("", "onAdClose");
  		    }
  		    });
		  adView.addView(adView2);
		  
		//获取系统时间
	      int NowDate = TimeOper.getNowIntDate();
	     // Inside this fixed date range the ad container is hidden with INVISIBLE, which keeps its
	     // space in the layout, unlike GONE.
	     if (NowDate >= 20170215 && NowDate <= 20170216) {
	    	 adView.setVisibility(View.INVISIBLE);
	     }
        //获取ID的值	        		
        Bundle bunde = this.getIntent().getExtras();
        // SMSList sends the id as a string, so it is converted to an int before being put into the
        // query.
        id = StringOper.ToInt(bunde.getString("id"));  
        SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,
                PublicClass.DatabaseFileName, R.raw.sanyalvyoujingdiandaquan);
        Cursor cursor = SO.PublicSelect("name,logo,Content", "tb_SMS", "where id=" + id, "");
        // If several rows match, the last one's values remain; if none match, name, logo and
        // Content stay empty strings.
        while (cursor.moveToNext()) {
			// A failure while reading a column is swallowed, and the fields keep whatever had been
			// read before it.
			try {
				name= cursor.getString(cursor.getColumnIndex("name"));
				logo = Base.decode(cursor.getString(cursor
						.getColumnIndex("logo")));
				Content = cursor.getString(cursor.getColumnIndex("Content"));
			} catch (Exception e) {
			}        
		}
        cursor.close();
        SO.close();
        setTitle(name + "--" + getString(R.string.app_name)); 
        // The leading spaces indent the first line of the text.
        ContentTV.setText("         " + Content);
      //获取资源ID
		int id1 = ResOper.getResourceId(SMSShow.this,logo,"drawable","com.example.SanYaLvYouJingDianDaQuan");		
		// A logo with no drawable gives 0, and in that case the image view is hidden instead of
		// left blank.
		if(id1 != 0){// 防止程序挂掉
			imageView1.setImageResource(id1);//要放到里面否则第二次刷新时图片不会显示
		}else{
			imageView1.setVisibility(View.GONE);//如果图片不存在，则隐藏
		}
	}
	
	//绑定layout里面的组件
	public void BindingLayout(){	
		ContentTV = (TextView)findViewById(R.id.ContentTV);
		imageView1 = (ImageView)findViewById(R.id.imageView1);
		adView = (RelativeLayout)findViewById(R.id.adView);
	}
	
	//进入网址
    public void OpenUrl(String Url){   	   
		Intent intent = new Intent();
		intent.setClass(SMSShow.this, UrlShow.class);
		intent.putExtra("Url",Url);
		startActivity(intent);		
    }
}
