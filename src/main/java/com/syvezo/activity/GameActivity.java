/*
 * Placeholder screen whose only content is a text view built in code and showing the not-supported
 * string.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import insigma.waybook.R;

/** The games page; there are no games yet. */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.not_supported);
		setContentView(text);
	}
}
