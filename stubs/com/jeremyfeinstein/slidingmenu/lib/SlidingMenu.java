// Stand-in for SlidingMenu: hosts the activity's content with a left and a right menu laid over it, shown without animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_CONTENT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;

	private View menu;
	private View secondaryMenu;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	// Only LEFT_RIGHT is used; there is no touch sliding, shadow or fade.
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int res) {
	}

	public void setShadowDrawable(int res) {
	}

	public void setSecondaryShadowDrawable(int res) {
	}

	public void setFadeDegree(float degree) {
	}

	// The width of content left uncovered beside an open menu.
	public void setBehindOffsetRes(int res) {
		// Only menus added after this call get the offset; the library also applies it to menus
		// already set.
		behindOffset = getResources().getDimensionPixelSize(res);
	}

	// Moves the activity's content into this view, under any menu, and puts this view in its place.
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; content.getChildCount() > 0; i++) {
			View view = content.getChildAt(0);
			content.removeViewAt(0);
			addView(view, i);
		}
		content.addView(this);
	}

	public void setMenu(int layoutRes) {
		menu = addMenu(layoutRes, Gravity.LEFT);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryMenu = addMenu(layoutRes, Gravity.RIGHT);
	}

	// The activity's inflater builds the support fragments that the layout names.
	private View addMenu(int layoutRes, int gravity) {
		View view = ((Activity) getContext()).getLayoutInflater().inflate(layoutRes, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		if (gravity == Gravity.LEFT) {
			params.rightMargin = behindOffset;
		} else {
			params.leftMargin = behindOffset;
		}
		view.setClickable(true);
		view.setVisibility(GONE);
		addView(view, params);
		return view;
	}

	// Shows the left menu.
	public void showMenu(boolean animate) {
		showContent();
		menu.setVisibility(VISIBLE);
	}

	// Shows the right menu.
	public void showSecondaryMenu(boolean animate) {
		showContent();
		secondaryMenu.setVisibility(VISIBLE);
	}

	// Whether a menu is showing.
	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
	}

	// Shows the content only.
	public void showContent() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}
}
