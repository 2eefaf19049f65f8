/*
 * Shows one level of a category list read from a bundled SQLite table. The rows chosen depend on
 * the Grade, ContainsAttractions, IfSearch and key extras. onCreate builds the WHERE clause, then
 * adds each row to the ClassSZ array and to the adapter's map list in the same order, so one list
 * position indexes both. onItemClick splits the entry at that position and starts this activity
 * one level down, or SMSList, or UrlShow. The search and refresh buttons restart this activity
 * with a keyword, and two extra entries marked AD1 and AD2 may follow the rows.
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
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//显示二级列表
public class ClassList extends PublicClass implements AdapterView.OnItemClickListener{
	private ListView listView=null;
	/**
	 * Comes from the Grade extra: 1 lists the Grade=1 rows, and 2 lists only the rows whose ids
	 * were passed in ContainsAttractions.
	 */
	private int Grade=1;//漫游级别，默认为1
	/**
	 * Set to 1 by SetKey; the search query is used only when Grade is not 2.
	 */
	private int IfSearch=0;//是否是搜索
	private String ContainsAttractions="";//包含的景点，如果是1漫游状态的话
	private String key="";//搜索关键字
	private EditText ETSearch;
	private Button searchButton ;//搜索按钮
	private Button shuaxinButton ;//刷新按钮
	/**
	 * Each entry is "id,Name,Grade,ContainsAttractions,Url" for one row, or the marker AD1 or AD2.
	 * It sits at the same index as its list item, and onItemClick reads its fields by splitting on
	 * commas.
	 */
	private String [] ClassSZ=new String[500];//全局数组
	private RelativeLayout adView;
	private AdView adView2;//百度广告
	@Override
	protected void onResume(){
		super.onResume();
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
	protected void onCreate(Bundle savedInstanceState)
	{	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		//随机选用两种列表布局之一
		int temp= (int) (Math.random()*2+1);
		if(temp==1){
			setContentView(R.layout.list);
		} else {
			setContentView(R.layout.list2);
		}
		
		// Must follow setContentView, because findViewById looks in whichever layout was chosen.
		BindingLayout();//绑定布局
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);//设置头部的颜色
		//设置adview 初始化代码
				adView2 = new AdView(this, adPlaceId);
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
				// adView is the container found by BindingLayout, and the ad view goes inside it.
				adView.addView(adView2);
				
				IfSearch=StringOper.getListActivityString(this,"IfSearch", 0);//0是否，1代表搜索
				key=StringOper.getListActivityString(this,"key", "");//关键字
				Grade=StringOper.getListActivityString(this,"Grade", 1);//漫游级别，默认为1
				String where="where Grade="+Grade;
				// Example: ContainsAttractions "3，5，7" becomes where id in(3,5,7), because
				// full-width commas are turned back into SQL commas.
				if(Grade==2){//2漫游级别
					ContainsAttractions=StringOper.getListActivityString(this,"ContainsAttractions", "0");//漫游景点
					where="where id in("+ContainsAttractions.replace("，", ",")+")";//链接全部景点
				}else if(IfSearch==1){//搜索
					where="where Grade=2 and (";
					// Each character of the keyword gets its own Name LIKE test, while description
					// is matched once against the whole key, and single quotes are doubled.
					// Example: key "ab" gives where Grade=2 and (Name like '%a%' or description
					// like '%ab%' or Name like '%b%').
					char[] KeySZ=key.toCharArray();//关键词拆分
					for(int igh=0;igh<KeySZ.length;igh++){
						if(igh==0){
							where+="Name like '%"+String.valueOf(KeySZ[igh]).replace("'", "''")+"%' or description like '%"+key.replace("'", "''")+"%'";//字符链接
						} else {
							where+=" or Name like '%"+String.valueOf(KeySZ[igh]).replace("'", "''")+"%'";//字符链接
						}
					}
					where+=")";//字段结束
				}
		//打开数据库
		SqliteOper SO=new SqliteOper(this,DatabaseFileDirectory,DatabaseFileName,R.raw.sanyalvyoujingdiandaquan);
		Cursor cursor = SO.PublicSelect("id,Name,Grade,Url,ContainsAttractions","tb_Class",where," order by id asc");
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		// ig is the next free ClassSZ index; id1 keeps the last row's drawable id so the extra
		// entries can reuse it.
		int ig=0;
		int id1=0;
		String ContainsAttractions2="";
		while(cursor.moveToNext()) {
			try {
				// Only Grade 1 rows carry their id list into the entry; at Grade 2 the field stays
				// empty. If the column is null, replace throws and the catch leaves the field
				// empty.
				if(Grade==1){
					ContainsAttractions2=cursor.getString(cursor.getColumnIndex("ContainsAttractions")).replace(",","，");//如果1是景点组合，2是景点介绍
				}
			}catch(Exception e) {
				ContainsAttractions2="";
			}
			// Commas in the decoded Url become full-width commas so the later split on "," keeps
			// five fields.
			String Url=Base.decode(cursor.getString(cursor.getColumnIndex("Url"))).replace(",","，");//链接地址
			//放到全局
			ClassSZ[ig]=//id,名字,级别,包含的景点,链接地址
					cursor.getString(cursor.getColumnIndex("id"))+","
					+cursor.getString(cursor.getColumnIndex("Name"))+","
					+cursor.getString(cursor.getColumnIndex("Grade"))+","
					+ContainsAttractions2+","
					+Url;
			ig++;
			Map<String, Object> map = new HashMap<String, Object>();
			//添加列表项
			id1=ResOper.getResourceId(this,"c"+cursor.getString(cursor.getColumnIndex("id")) ,"drawable", "com.example.SanYaLvYouJingDianDaQuan");
			map.put("ImageView01", id1);
			map.put("TextView03", cursor.getString(cursor.getColumnIndex("Name")));
			lists.add(map);
			// Stops five slots short of the array's 500, which leaves room for the two entries
			// appended below.
			if(ig>=ClassSZ.length-5){
				break;
			}
		}
		//取当前时间
		int NowDate=TimeOper.getNowIntDate();
		// Inside a fixed date window the ad container is hidden and no extra entries are added.
		// Otherwise, if any row was found, AD1 and AD2 follow the rows.
		if(NowDate>=20170215 && NowDate<=20170216){
			adView.setVisibility(View.GONE);//隐藏广告部分
		}else if(ig>0){
			//其它功能
			ClassSZ[ig]="AD1";//其它功能
			Map<String, Object> map = new HashMap<String, Object>();
			//添加列表项
			map.put("ImageView01", id1);
			map.put("TextView03", "其它功能");
			lists.add(map);
			ig++;

			//库存管理
				ClassSZ[ig]="AD2";//库存管理
				map = new HashMap<String, Object>();
				//添加列表项
				map.put("ImageView01", id1);
				map.put("TextView03", "库存管理");
				lists.add(map);
				ig++;
		}
	

		SimpleAdapter adapter = new SimpleAdapter(this, lists,
				R.layout.activity_main_list_row, 
				new String[]{"ImageView01","TextView02","TextView03"}, 
				new int[]{R.id.ImageView01,R.id.TextView02,R.id.TextView03});
		//添加并且显示
		setListAdapter(adapter);
		listView=getListView();
		listView.setOnItemClickListener(this);
		// lists already holds copied values, so the cursor and the database can be closed once the
		// adapter is set.
		cursor.close();
		//关闭数据库
		SO.close();
		
		
		// Both buttons do the same thing: they pass the text box contents to SetKey.
		searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String key=ETSearch.getText().toString();
            	SetKey(key);
            }
        });
		shuaxinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String key=ETSearch.getText().toString();
            	SetKey(key);
            }
        });
		
	}
	/**
	 * An empty keyword only shows a message. Any other keyword starts a new ClassList with
	 * IfSearch "1", and this screen stays on the back stack.
	 */
	private void SetKey(String key){
		if(key.length()<1){//关键词为空
			MessageOper.LocatableMessage(this,"请输入搜索关键词",0,200,1);
		}else{//执行搜索
			MessageOper.LocatableMessage(this,"当前搜索的是"+key,0,200,1);
			Intent intent=new Intent();
			intent.setClass(this, ClassList.class);
			intent.putExtra("key",key);
			intent.putExtra("IfSearch", "1");
			startActivity(intent);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
		
	}
	//绑定布局
	public void BindingLayout(){
		ETSearch=(EditText)findViewById(R.id.ETSearch);
		searchButton =(Button)findViewById(R.id.searchButton);
		shuaxinButton =(Button)findViewById(R.id.shuaxinButton);
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	@Override  
    //列表选中点击事件，下一步为信息显示  
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
		// position matches the ClassSZ index because entries and list maps were added in the same
		// order.
		if (StringOper.equals(ClassSZ[position], "AD1")) {
			ToClassList3b();//进入App的推荐下载
		}else if (StringOper.equals(ClassSZ[position], "AD2")) {
			ToClassList3();//打开或安装库存管理
		} else {
			Intent intent = new Intent();
			// Field 2 is Grade; a Grade 1 entry opens the next level and passes its field 3 id
			// list.
			if(StringOper.ToInt(ClassSZ[position].split(",")[2])==1){//进入漫游
	            intent.setClass(ClassList.this, ClassList.class );
	            intent.putExtra("Grade","2");
	            intent.putExtra("ContainsAttractions",ClassSZ[position].split(",")[3]);
	            Toast.makeText(this, "进入子分类", Toast.LENGTH_LONG).show();
			} else if (ClassSZ[position].split(",")[4].length()==2) {//进入列表
				intent.setClass(ClassList.this, SMSList.class );
				intent.putExtra("ClassId",ClassSZ[position].split(",")[0]);	
				intent.putExtra("Name",ClassSZ[position].split(",")[1] );
				Toast.makeText(this, "进入列表", Toast.LENGTH_LONG).show();
			} else {//连接
				intent.setClass(ClassList.this, UrlShow.class);
				intent.putExtra("Url",ClassSZ[position].split(",")[4]);
			}
			startActivity(intent);
		}
    } 
	/**
	 * 删除此目录下的所有的文件，及目录
	 */
	public void deleteFile(File file){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File[] files = file.listFiles();
				for(int i=0;i<files.length;i++){
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}
	/**
	 * If the package is installed, its main activity is launched; a negative request code delivers
	 * no result. Otherwise the bundled raw APK is copied to a db folder on external storage, after
	 * any old copy is deleted, and passed to the installer.
	 */
	public void ToClassList3() {//其它功能
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String MainActivity = "com.example.CangKuGuanLiXiTong12345.MainActivity";
		boolean ifInstalled = ApkOper.isAvilible(this, PackageName);// 判断是否安装apk
		if (ifInstalled) {
			// 已安装
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName, MainActivity);
			i.setComponent(cn);
			startActivityForResult(i, -1);
		} else {
			String Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "" + "/db";
			String FilePath = Path + "" + "/ckglxt12345.apk";
			File file = new File(FilePath);
			FileOper fo = new FileOper();
			fo.deleteFile(file);// 删除先前生成的apk文件

			FileOper.MemoryFileToSD(this, "db", "ckglxt12345.apk", R.raw.ckglxt12345);
			String apkPath = FileOper.CreateDirectory("/db/");// 取得读取文件的path
			ApkOper.installApk(this, apkPath, "ckglxt12345.apk");
		}
	}
	public void ToClassList3b() {//推荐下载
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appstudio.example/tuijian.html", "", "");
	}
}
