// Stand-in for the obfuscated image display options and their builder a: wrap Universal-Image-Loader's DisplayImageOptions.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class b_2 {
	final DisplayImageOptions options;

	b_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public a a(int stubDrawableRes) {
			builder.showImageOnLoading(stubDrawableRes);
			return this;
		}

		public a b() {
			builder.cacheInMemory(true);
			return this;
		}

		public a c() {
			builder.cacheOnDisk(true);
			return this;
		}

		public b_2 d() {
			return new b_2(builder.build());
		}
	}
}
