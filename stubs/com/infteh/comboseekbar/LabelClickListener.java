// Part of the ComboSeekBar stand-in: a tapped label picks its position.
package com.infteh.comboseekbar;

import android.view.View;

class LabelClickListener implements View.OnClickListener {
	final ComboSeekBar bar;

	LabelClickListener(ComboSeekBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View view) {
		bar.pick(view);
	}
}
