// Stand-in for the Baidu panorama SDK's PanoramaView: holds the place and its title as text; draws no street imagery.
package com.baidu.lbsapi.panoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PanoramaView extends TextView {
	public PanoramaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanorama(double lng, double lat, String title) {
		setText(title + "\n" + lat + "," + lng);
	}
}
