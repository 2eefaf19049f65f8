/*
 * Empty Activity base for MainActivity; it declares no members.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.app.Activity;

public class PublicClass2 extends Activity {

}
