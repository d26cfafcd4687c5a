/*
 * Phone verification screen. Sending a code stores the trimmed phone in a field and asks UserUtils
 * to send a code to it. VerifyCodeCallback then calls onVerifyCodeSent, which enables the code box
 * and focuses it. Checking sends the stored phone and the typed code to verifyRegisterCode under a
 * non-cancelable dialog.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvezo.user.R;
import com.syvezo.user.utils.UserUtils;

/** Verifies a phone number with a code sent to it: for registering (verifyType 1) or to bind it. */
public class VerifyActivity extends Activity {
	ProgressDialog progressDialog;

	/**
	 * Defaults to 1 when the intent has no such extra. It is package-private, like progressDialog
	 * and phone, for the callbacks given this activity.
	 */
	int verifyType;

	/**
	 * Set only by sendVerifyCode and reused by checkVerifyCode. It is null if a check comes before
	 * any send, and an edit to the phone box after sending counts only once the code is sent
	 * again.
	 */
	String phone;

	private EditText phoneEdit;

	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		verifyType = getIntent().getIntExtra("verifyType", 1);
		phoneEdit = (EditText) findViewById(R.id.verify_phone);
		codeEdit = (EditText) findViewById(R.id.verify_code);
	}

	public void sendVerifyCode(View view) {
		phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			phoneEdit.setError(getString(R.string.error_field_required));
		} else {
			UserUtils.getInstance().sendVerifyCode(phone, new VerifyCodeCallback(this));
		}
	}

	void onVerifyCodeSent() {
		codeEdit.setEnabled(true);
		codeEdit.requestFocus();
	}

	public void checkVerifyCode(View view) {
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			codeEdit.setError(getString(R.string.error_field_required));
		} else {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_verifying), false, false);
			// This call is the same for both verify types; verifyType is not read here.
			UserUtils.getInstance().verifyRegisterCode(phone, code, new VerifyResultCallback(this));
		}
	}
}
