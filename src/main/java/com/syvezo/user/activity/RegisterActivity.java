/*
 * Registration screen, reached with the verified phone in the "phone" extra. It needs a non-empty
 * trimmed user name and a non-empty password, then shows a non-cancelable progress dialog and
 * passes both, with the phone, to UserUtils.register, whose RegisterCallback is given this
 * activity to handle the answer.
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

/** Registers a user name and password for the verified phone. */
public class RegisterActivity extends Activity {
	/**
	 * Package-private so RegisterCallback can dismiss it; it is set only once both fields pass.
	 */
	ProgressDialog progressDialog;

	private EditText userNameEdit;

	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		userNameEdit = (EditText) findViewById(R.id.register_user_name);
		passwordEdit = (EditText) findViewById(R.id.register_password);
	}

	public void attemptRegister(View view) {
		String userName = userNameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			userNameEdit.setError(getString(R.string.error_field_required));
		} else if (TextUtils.isEmpty(password)) {
			passwordEdit.setError(getString(R.string.error_field_required));
		} else {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_registering), false, false);
			// When the intent has no "phone" extra, null is passed as the phone.
			UserUtils.getInstance().register(userName, password, getIntent().getStringExtra("phone"),
					new RegisterCallback(this));
		}
	}
}
