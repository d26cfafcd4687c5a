/*
 * Left-hand menu fragment: it inflates its layout, and once the activity exists it fills in the
 * user's name and portrait if someone is logged in. It then wires the portrait, feedback, about,
 * share and close views to listener objects, each given this fragment.
 */
package com.syvezo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.syvezo.user.utils.UserUtils;

import insigma.waybook.R;

public class HomePageSlidingMenu extends Fragment {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_menu_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UserUtils userUtils = UserUtils.getInstance();
		// The lookups happen here, not in onCreateView, because getView only returns the layout
		// after onCreateView has run.
		TextView username = (TextView) this.getView().findViewById(R.id.username);
		ImageView userImg = (ImageView) this.getView().findViewById(R.id.user_img);
		// name and portrait only for a logged-in user
		if (userUtils.isLoggedIn()) {
			username.setText(userUtils.getCurrentUser().getUserName());
			ImageLoader imageLoader = ImageLoader.getInstance();
			// A placeholder is shown while the portrait loads, and the result is cached in memory
			// and on disk.
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.userimage)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			imageLoader.displayImage(userUtils.getPortraitUrl(), userImg, displayOptions);
		}
		// Attached whether or not anyone is logged in, so a logged-out user keeps the layout's
		// default image but can still tap it.
		userImg.setOnClickListener(new UserImageClickListener(this));
		this.getView().findViewById(R.id.feedback).setOnClickListener(new FeedbackClickListener(this));
		this.getView().findViewById(R.id.about).setOnClickListener(new AboutClickListener(this));
		this.getView().findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
		this.getView().findViewById(R.id.menu_close).setOnClickListener(new CloseMenuClickListener(this));
	}
}
