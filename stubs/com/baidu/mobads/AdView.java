// Stand-in for the Baidu ad SDK's banner view (an ad service is not rebuilt): an empty view that shows no ads.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String adPlaceId) {
		// adPlaceId is ignored; the real SDK view loads ads.
		super(context);
	}

	public void setListener(AdViewListener listener) {
	}

	public void destroy() {
	}
}
