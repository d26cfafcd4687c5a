// Part of the QuickAction stand-in: a tapped item picks itself.
package net.londatiga.android;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final QuickAction quickAction;

	ItemClickListener(QuickAction quickAction) {
		this.quickAction = quickAction;
	}

	@Override
	public void onClick(View view) {
		quickAction.pick(view);
	}
}
