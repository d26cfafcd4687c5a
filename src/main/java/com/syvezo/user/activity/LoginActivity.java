/*
 * Login screen. It checks that a user name and password were typed, shows a progress dialog and
 * hands both to UserUtils.login with a LoginResultCallback, which dismisses the dialog and then
 * either opens the home screen or shows the failure as a toast. When started with the boolean
 * extra "login" while a user is already logged in, it skips its layout and goes straight to the
 * home screen. The register button starts VerifyActivity with verifyType 1 instead.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvezo.activity.MainActivity;
import com.syvezo.user.R;
import com.syvezo.user.utils.UserUtils;

public class LoginActivity extends Activity {
	/**
	 * Package-private so LoginResultCallback can dismiss it; it is assigned only after both fields
	 * pass the checks.
	 */
	ProgressDialog progressDialog;

	private EditText userNameEdit;

	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// after registering the user is logged in already
		if (getIntent().getBooleanExtra("login", false) && UserUtils.getInstance().isLoggedIn()) {
			// The return comes before setContentView, so on this path the edit fields are never
			// looked up and stay null.
			openHome();
			return;
		}
		setContentView(R.layout.activity_login);
		userNameEdit = (EditText) findViewById(R.id.login_user_name);
		passwordEdit = (EditText) findViewById(R.id.login_password);
	}

	public void attemptLogin(View view) {
		// Only the user name is trimmed: spaces around a password count as part of it, and a user
		// name of only spaces is rejected as empty.
		String userName = userNameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			userNameEdit.setError(getString(R.string.error_field_required));
		} else if (TextUtils.isEmpty(password)) {
			passwordEdit.setError(getString(R.string.error_field_required));
		} else {
			// Indeterminate and not cancelable, so the dialog stays up until the callback
			// dismisses it.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_logging_in), false, false);
			UserUtils.getInstance().login(userName, password, new LoginResultCallback(this));
		}
	}

	public void toRegister(View view) {
		Intent intent = new Intent(this, VerifyActivity.class);
		intent.putExtra("verifyType", 1);
		startActivity(intent);
	}

	void openHome() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the login screen, so pressing back on the home screen does not return
		// to it.
		finish();
	}
}
