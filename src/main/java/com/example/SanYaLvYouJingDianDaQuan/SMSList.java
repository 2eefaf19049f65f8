/*
 * Lists the tb_SMS rows of one ClassId, optionally filtered by a search keyword, and opens the
 * tapped row in SMSShow. onCreate runs a database query and builds one adapter map per row. At the
 * same index it stores that row's id in SMSSZ, so onItemClick can turn a tapped position back into
 * an id. Outside a fixed date range, two extra entries marked AD1 and AD2 are appended; they route
 * to ToClassList3b and ToClassList3 instead of SMSShow. The search and refresh buttons both go
 * through SetKey, which starts this activity again with the keyword and ClassId as extras.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.Wei.ActivityOper;
import android.Wei.ApkOper;
import android.Wei.Base;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.ResOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SMSList extends PublicClass implements AdapterView.OnItemClickListener  {
	
	private ListView listView = null;
	private EditText ETSearch;
	private  Button searchButton;
	private  Button shuaxinButton;
	private int ClassId = 0;
	private RelativeLayout adView;
	private  AdView adView2;
	
	/**
	 * Row id for each list position, filled in the same order as the adapter's maps; it also holds
	 * the AD1 and AD2 markers for the appended entries.
	 */
	private String[] SMSSZ = new String[600];
	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	
	}
	
	@Override
	protected void onDestroy() {
	    // Releases the ad view created in onCreate before the activity is torn down.
	    adView2.destroy();
		super.onDestroy();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
		// A window feature has to be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

  	  // 1 + Math.random() lies in [1, 2), so the cast gives 1 and R.layout.list is set; for
  	  // example 1.73 becomes 1.
  	  int ADig = (int)(1 + 1 * Math.random());
  	  if (ADig == 1){
  		  setContentView(R.layout.list);
  	  } else{
  		setContentView(R.layout.list2);
  	  }
  	  
        // findViewById needs the layout, so binding follows setContentView; adView must be bound
        // before the ad view is added to it below.
        BindingLayout();
  	  AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
  	  adView2 = new AdView(this, adPlaceId);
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
  	  
        
		// SetKey sends ClassId and key under these names; the last argument is the fallback passed
		// when reading.
		ClassId = StringOper.getListActivityString(this, "ClassId", 0);
		String key = StringOper.getListActivityString(this, "key", "");//搜索关键字
		//sql语句语句
        String where = "where ClassId=" + ClassId;
        String[] args = {};
        if (key.length() > 0) {// 搜索标题或内容含关键字的
        	where += " and (name like ? or Content like ?)";
        	args = new String[] { "%" + key + "%", "%" + key + "%" };
        }

		SqliteOper SO = new SqliteOper(this, DatabaseFileDirectory,
                DatabaseFileName, R.raw.sanyalvyoujingdiandaquan);
        Cursor cursor = SO.PublicSelect("id,name,logo,ClassId,Content", "tb_SMS", where, "order by id asc", args);
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		
		int ig = 0;
		int id1 = 0;
		
	
		// Each row adds one map and one SMSSZ entry, keeping their indices aligned; ig counts the
		// entries added so far.
		while (cursor.moveToNext()) {
			String logo = Base.decode(cursor.getString(cursor
					.getColumnIndex("logo")));
			SMSSZ[ig] = cursor.getString(cursor
					.getColumnIndex("id"));
			
			ig++;
			Map<String, Object> map = new HashMap<String, Object>();
			//获取资源ID
			id1 = ResOper.getResourceId(SMSList.this, logo, "drawable", "com.example.SanYaLvYouJingDianDaQuan");// 或者直接写Class.R.drawable.a1
			if(id1 != 0){// 防止程序挂掉
			map.put("ImageView01", id1);
			}
			map.put("TextView03", cursor.getString(cursor
					.getColumnIndex("name")));
	
			lists.add(map);
		}
	    
        //获取系统时间
        int NowDate = TimeOper.getNowIntDate();
        // Inside this fixed date range the ad container is removed from the layout and no extra
        // entries are added.
        if (NowDate >= 20161122 && NowDate <= 20161124) {
       	 adView.setVisibility(View.GONE);
        }else{
			// The extra entries are added only after real rows, so an empty result leaves the list
			// empty. They reuse id1, the last row's icon, and their markers at SMSSZ indices ig
			// and ig+1 match their list positions.
			if (ig > 0){
				SMSSZ[ig] = "AD1";
				Map<String, Object> mapb = new HashMap<String, Object>();
				mapb.put("ImageView01", id1);
				mapb.put("TextView03", "其它功能");
				lists.add(mapb);
				ig++;
				
				SMSSZ[ig] = "AD2";
				Map<String, Object> mapc = new HashMap<String, Object>();
				mapc.put("ImageView01", id1);
				mapc.put("TextView03", "库存管理");
				lists.add(mapc);
				ig++;
			}
        }
		// Keys map to views by position in the two arrays: ImageView01 to R.id.ImageView01, and so
		// on.
		SimpleAdapter adapter = new SimpleAdapter(SMSList.this, lists,
                R.layout.list_row, new String[] { "ImageView01", "TextView02",
                        "TextView03" }, new int[] { R.id.ImageView01,
                        R.id.TextView02, R.id.TextView03 });

		setListAdapter(adapter);

		listView = getListView();
		listView.setOnItemClickListener(this);
		// The maps hold strings and ints already read from the cursor, so the adapter does not
		// need the cursor after this point.
		cursor.close();
		SO.close();
		
		//按钮设置监听事件
		searchButton.setOnClickListener(new Button.OnClickListener() 
		{      
			     // Both buttons run the same search with the current text of ETSearch.
			     public void onClick(View v) 
			     { 
			    	    SetKey(ETSearch.getText().toString());
			     } 
		});
		shuaxinButton.setOnClickListener(new Button.OnClickListener() 
		{      
			     public void onClick(View v) 
			     { 
			    	    SetKey(ETSearch.getText().toString());
			     } 
		});
    }
    /**
     * An empty keyword only shows a prompt. A non-empty keyword starts a new SMSList with a "key"
     * extra and this ClassId, which onCreate uses to list the rows of that ClassId whose name or
     * Content contains it.
     */
    private void SetKey(String KeyWord){//设置查询关键字
    	
    		if(KeyWord.length() < 1){	
    			MessageOper.LocatableMessage(SMSList.this, "请输入搜索关键词",
    	                0,200,1);
    		}else{
    			MessageOper.LocatableMessage(SMSList.this, "当前搜索的是" + KeyWord,
    	                0,200,1);
    			Intent intent = new Intent();
				intent.setClass(SMSList.this, SMSList.class);
				intent.putExtra("key", KeyWord);
				// ClassId is sent as a string, so the new instance lists the same category
				// filtered by the keyword.
				intent.putExtra("ClassId", String.valueOf(ClassId));
				startActivity(intent);
    		}

    	
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    //点击监听事件
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes SMSSZ directly because SMSSZ was filled in the same order as the
		// adapter's list.
		if (StringOper.equals(SMSSZ[position], "AD1")){
			ToClassList3b();
		}else if (StringOper.equals(SMSSZ[position], "AD2")){
			ToClassList3();
		}else{
			Intent intent = new Intent();
			intent.setClass(SMSList.this, SMSShow.class);
			// The text before the first comma is sent; a plain id such as 12 passes through
			// unchanged.
			intent.putExtra("id", SMSSZ[position]
					.split(",")[0]);// 设置选择点击项的id；
			startActivity(intent);
		}

	}
	
	//绑定layout里面的组件
	public void BindingLayout(){
		ETSearch = (EditText)findViewById(R.id.ETSearch);
		searchButton = (Button)findViewById(R.id.searchButton);	
		shuaxinButton = (Button)findViewById(R.id.shuaxinButton);	
		adView = (RelativeLayout)findViewById(R.id.adView);
	}
	
	//库存管理系统
	public void ToClassList3(){
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String MainActivity = "com.example.CangKuGuanLiXiTong12345.MainActivity";
		// If the package is installed, its main activity is started through an explicit component.
		// Otherwise the bundled APK is written to the db folder on external storage and handed to
		// the installer.
		if(ApkOper.isAvilible(SMSList.this, PackageName)){
	    	Intent i=new Intent();  
	    	ComponentName cn=new ComponentName(PackageName, MainActivity);   		
	    	i.setComponent(cn);  
	    	// A negative request code means no result is delivered back to this activity.
	    	startActivityForResult(i, -1); 
		}else{
			String Path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/db";//获取根目录 
			String FilePath = Path + "/ckglxt12345.apk";
			//删除旧文件
			File file = new File(FilePath);
			FileOper fo = new FileOper();
			// Any earlier copy is deleted before the raw resource is written under the same name.
			fo.deleteFile(file);
			//将APK拷贝至SDcard
			FileOper.MemoryFileToSD(SMSList.this, "db", "ckglxt12345.apk", R.raw.ckglxt12345);
			ApkOper.installApk(SMSList.this,FileOper.CreateDirectory("/db/"), "ckglxt12345.apk");
		}
	}
	
	//其它功能
	public void ToClassList3b(){
		// Opens UrlShow with a fixed web page under the Url extra.
		ActivityOper.Skip(SMSList.this,UrlShow.class,"Url","http://www.app-maker.example/tuijian.html", "", "");		
	}

}
