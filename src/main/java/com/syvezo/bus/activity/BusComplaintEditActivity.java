/*
 * Lets a logged-in user write a complaint about BusManager's current line and submit it. doSubmit
 * checks the login first and then requires a non-blank description. It then shows a progress
 * dialog the user cannot cancel and hands the text, with the line id, to submitComplaint, which
 * reports back through ComplaintSubmitCallback.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.service.BusManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.utils.UserUtils;

public class BusComplaintEditActivity extends Activity{

	private EditText descriptionEdit;
	
	private BusManager busManager;
	ProgressDialog progressDialog=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_complaint_edit);

		busManager = BusManager.getInstance();
		
		TextView titleText = (TextView) findViewById(R.id.bus_complaint_title);
		titleText.setText(busManager.getCurrentLine().getLineName());
		
		descriptionEdit = (EditText)findViewById(R.id.bus_complaint_content);
	}
	
	public void doSubmit(View view){
		if(!UserUtils.getInstance().isLoggedIn()){
			// Login is checked before the description is looked at, so an empty field gives no
			// error for a logged-out user.
			ToastUtils.showToast("用户没有登录，无法提交线路纠错信息");
			return;
		}
		
		// Clears any earlier error so a field that is now valid does not keep the old message.
		descriptionEdit.setError(null);

		String description = descriptionEdit.getText().toString().trim();
		if (TextUtils.isEmpty(description)) {
			descriptionEdit.setError(getString(R.string.error_field_required));
			descriptionEdit.requestFocus();
			return;
		}
		
		progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_complaint_submitting), false, false);
		// Both coordinates are sent as 0.0; only the line id and the trimmed description carry
		// content.
		busManager.submitComplaint(0.0, 0.0, busManager.getCurrentLine().getId(),
				description,
				new ComplaintSubmitCallback(this));
	}

	public void back(View view) {
		onBackPressed();
	}
}
