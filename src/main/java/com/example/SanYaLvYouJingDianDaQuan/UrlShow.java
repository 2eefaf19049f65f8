/*
 * Shows the page given by the Url extra in a WebView, with back, forward, reload and home buttons
 * plus an ad view. If the Url contains the *NotPracticalWebView marker, the marker is stripped
 * before loading and no WebViewClient is set, so URL loads are handed to the system. Otherwise a
 * client keeps navigation in this WebView, saves the current URL after each load and passes tel:
 * and sms: links to the system. Network images are blocked at the start and unblocked in
 * onPageFinished. onResume and onPause are forwarded to the WebView.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.Wei.WebViewDownLoadListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import org.json.JSONObject;

public class UrlShow extends PublicClass2 {

	private WebView webView1;
	private Button button1 ;
	private Button button2 ;
	private Button button3 ;
	private Button button4 ;
	private  AdView adView2;
	private RelativeLayout adView;
	//声明其他变量
	private String Url = "";

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarding the lifecycle lets the WebView pause and resume its own work along with the
		// activity.
		webView1.onResume();
	}
	
	protected void onPause() {
		super.onPause();
		webView1.onPause();
	}
	
	   /**
	    * Back finishes this activity and then ends the app's process with System.exit(0).
	    */
	   public void onBackPressed() {
      	 finish();
      	 System.exit(0);
      }
	
	@Override
	protected void onDestroy() {
		adView2.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

  	  // 1 + Math.random() lies in [1, 2), so the cast gives 1 and R.layout.url_show1 is set.
  	  int ADig = (int)(1 + 1 * Math.random());
  	  if (ADig == 1){
  		  setContentView(R.layout.url_show1);
  	  } else{
  		setContentView(R.layout.url_show1b);
  	  }

		BindingLayout();//绑定layout组件
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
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
		  
      	NetworkOper.GuideTheUser(UrlShow.this,1,0,200);
      	//获取系统时间
	      int NowDate = TimeOper.getNowIntDate();
	     // Inside this fixed date range the ad container is removed from the layout.
	     if (NowDate >= 20170215 && NowDate <= 20170216) {
	    	 adView.setVisibility(View.GONE);
	     }
        //获取Url的值	        		
        Bundle bunde = this.getIntent().getExtras();
        // SMSShow.OpenUrl sends the address under this key.
        Url = bunde.getString("Url");          
        //开启缩放功能
		webView1.getSettings().setSupportZoom(true);
		webView1.getSettings().setBuiltInZoomControls(true);
		webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
		webView1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Images stay blocked until onPageFinished turns them back on in the client below.
		webView1.getSettings().setBlockNetworkImage(true);//解决网页适配的问题	
		//启用javascript
		webView1.getSettings().setJavaScriptEnabled(true);
        
        // Removing the marker leaves Url unchanged only when the marker is absent, so the client
        // is installed just for plain URLs. For example, a*NotPracticalWebView becomes a, and this
        // branch is skipped.
        if (StringOper.equals(Url.replace("*NotPracticalWebView", ""), Url)){
	         //页面跳转
	        webView1.setWebViewClient(new WebViewClient(){
	        	
				@Override
				public void onPageFinished(WebView view, String url) {
					// A failure while saving the URL or unblocking images shows a network message
					// instead of propagating.
					try {
						super.onPageFinished(view, url);
						//保存当前的URL
						PreferencesOper.SetPreferences(UrlShow.this, "CurrentURL"
								,webView1.getUrl());
						//解决网页适配的问题	
						webView1.getSettings().setBlockNetworkImage(false);
					} catch (Exception e) {
						MessageOper.LocatableMessage(UrlShow.this, "手机网络不给力！请更换网络。。。",
				                0,200,1);
					}					
				}

				@Override
        	 	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		boolean ret = false;
        		// tel: and sms: links open through an ACTION_VIEW intent and return true, so the
        		// WebView does not load them; all other URLs return false and load in this
        		// WebView.
        		if (url.startsWith("tel:") || url.startsWith("sms:"))
        		{
        			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        			startActivity(intent);
        			ret = true;
        		}
        		return ret;
        	 	}
	        });         
        }
        
	    webView1.setWebChromeClient(new WebChromeClient() {
	        
	        @Override
	        public void onShowCustomView(View view, CustomViewCallback callback) {
	   
	            super.onShowCustomView(view, callback);
	            
	        }
	        
	    });
	    
	    webView1.setDownloadListener(new WebViewDownLoadListener(UrlShow.this));//下载功能
	    // The marker is stripped in both branches, so the WebView never loads it.
	    webView1.loadUrl(Url.replace("*NotPracticalWebView", ""));//加载URL 		
	    
	    
	  //后退
	    button1.setOnClickListener(new Button.OnClickListener() 
	  	 	 {      
	  	 	     public void onClick(View v) 
	  	 	     { 		    		  
	  	 	    	 // goBack and goForward move through this WebView's own history.
	  	 	    	 webView1.goBack();
	  	 	     } 
	  	 	 });
	    
	  //前进
	    button2.setOnClickListener(new Button.OnClickListener() 
	  	 	 {      
	  	 	     public void onClick(View v) 
	  	 	     { 		    		  
	  	 	    	 webView1.goForward();
	  	 	     } 
	  	 	 });
	    
	  //刷新
	    button3.setOnClickListener(new Button.OnClickListener() 
	  	 	 {      
	  	 	     public void onClick(View v) 
	  	 	     { 		    		  
	  	 	    	 // Reloads whatever page is current, not necessarily the starting Url.
	  	 	    	 webView1.reload();
	  	 	     } 
	  	 	 });
	    
	  //默认网址
	    button4.setOnClickListener(new Button.OnClickListener() 
	  	 	 {      
	  	 	     public void onClick(View v) 
	  	 	     { 		    		  
	  	 	    	 // Loads a fixed search page, whatever the starting Url was.
	  	 	    	 webView1.loadUrl("http://m.baidu.com/s?word=风云榜");
	  	 	     } 
	  	 	 });
	}
	
	
	//绑定layout里面的组件
	public void BindingLayout(){	
		webView1 = (WebView)findViewById(R.id.webView1);
		button1 = (Button)findViewById(R.id.button1);	
		button2 = (Button)findViewById(R.id.button2);	
		button3 = (Button)findViewById(R.id.button3);
		button4 = (Button)findViewById(R.id.button4);
		adView = (RelativeLayout)findViewById(R.id.adView);
	}	
}
