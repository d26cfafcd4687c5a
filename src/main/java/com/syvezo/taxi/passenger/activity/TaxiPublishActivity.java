/*
 * Builds a taxi call from the pickup passed in by the caller and the destination typed here, and
 * sends it through TaxiService under a progress dialog that PublishCallback closes.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.service.TaxiService;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;

/** Shows the pickup, takes a destination and sends the call. */
public class TaxiPublishActivity extends Activity {
	private String srcName;
	private EditText destInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_publish);
		srcName = getIntent().getStringExtra("src_name");
		((TextView) findViewById(R.id.publish_from)).setText(srcName);
		destInput = (EditText) findViewById(R.id.publish_to);
	}

	public void publish(View view) {
		// Not cancelable, so the passenger cannot send a second call while this one is pending.
		ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.taxi_progress_publishing), false,
				false);
		// The E6 extras are divided by 1e6 into degrees, e.g. 30250000 becomes 30.25.
		TaxiService.getInstance().publish(new TaxiTransactionInfo(srcName,
				getIntent().getIntExtra("src_latE6", 0) / 1e6, getIntent().getIntExtra("src_lngE6", 0) / 1e6,
				destInput.getText().toString()), new PublishCallback(this, dialog));
	}

	public void back(View view) {
		finish();
	}
}
