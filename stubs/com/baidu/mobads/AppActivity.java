// Stand-in for the Baidu ad SDK's AppActivity: the ad page's colour theme is accepted and not used.
package com.baidu.mobads;

public class AppActivity {
	public enum ActionBarColorTheme {
		ACTION_BAR_RED_THEME
	}

	public static void setActionBarColorTheme(ActionBarColorTheme theme) {
	}
}
