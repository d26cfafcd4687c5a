/*
 * Pager adapter that shows one centre-cropped image per page from a resource array, all pages
 * belonging to one advert id. startBrowse and stopBrowse bracket a viewing period, and every image
 * click adds a click record.
 */
package com.syvezo.advert;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvezo.advert.service.UpdateAdvertDataService;

/**
 * Advert pages from local images. It records the browse time and the clicks of its advert, which
 * the splash sends to the advert server on the next start.
 */
public class AdvertPagerAdapter extends PagerAdapter {
	private final Context context;
	private final String advertId;
	/**
	 * count, not images.length, sets the number of pages, so it must not exceed the array's
	 * length.
	 */
	private final int count;
	private final int[] images;
	private long browseStart;

	public AdvertPagerAdapter(Context context, String advertId, int count, int[] images) {
		this.context = context;
		this.advertId = advertId;
		this.count = count;
		this.images = images;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(images[position]);
		image.setOnClickListener(new AdvertClickListener(this));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	void startBrowse() {
		browseStart = System.currentTimeMillis();
	}

	void stopBrowse() {
		// browseStart is 0 while no viewing is open, so a stop without a start, or a second stop,
		// records nothing. Starting at 10000 ms and stopping at 13500 ms records a 3500 ms
		// duration.
		if (browseStart > 0) {
			UpdateAdvertDataService.recordBrowse(context, advertId, browseStart,
					System.currentTimeMillis() - browseStart);
			browseStart = 0;
		}
	}

	void click() {
		UpdateAdvertDataService.recordClick(context, advertId, System.currentTimeMillis());
	}
}
