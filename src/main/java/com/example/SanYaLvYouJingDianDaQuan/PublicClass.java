/*
 * Base ListActivity for ClassList, holding the ad placement id and the database directory and file
 * name constants.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.app.ListActivity;

public class PublicClass extends ListActivity {
	//百度广告id
	public static final String adPlaceId = "3032950";//百度广告id
    public final static String DatabaseFileDirectory ="/SanYaLvYouJingDianDaQuan/";//数据库文件要存放位置
	public final static String DatabaseFileName ="sanyalvyoujingdiandaquan.db";//数据库文件位置

}
