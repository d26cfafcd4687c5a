// Stand-in for the obfuscated image loader singleton: hands on to Universal-Image-Loader's ImageLoader.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d {
	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}

	public void a(String uri, ImageView view, b_2 options) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
		}
		loader.displayImage(uri, view, options.options);
	}
}
