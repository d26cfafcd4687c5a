/*
 * Account screen. It shows the current user's cellphone and offers two actions, each of which
 * opens a progress dialog and calls UserUtils with a callback that is given this activity. Binding
 * sends the phone field without any check, while changing the password first rejects an empty
 * field.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvezo.user.R;
import com.syvezo.user.utils.UserUtils;

/** The current user's account: the bound phone, which it changes, and a new password. */
public class UserAccountActivity extends Activity {
	/**
	 * Package-private, like accountTextView, so the callbacks that receive this activity can reach
	 * them.
	 */
	ProgressDialog progressDialog;
	TextView accountTextView;
	private EditText phoneView;
	private EditText passwordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account);
		accountTextView = (TextView) findViewById(R.id.account_text);
		phoneView = (EditText) findViewById(R.id.phone);
		passwordView = (EditText) findViewById(R.id.new_password);
		// Needs a current user here, or this line throws on null.
		accountTextView.setText(UserUtils.getInstance().getCurrentUser().getCellphone());
	}

	public void bindCellphone(View v) {
		String phone = phoneView.getText().toString();
		progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_storing_user_info));
		// The phone goes to the callback as well, so the callback has the bound number without
		// reading it back from the field.
		UserUtils.getInstance().bindCellphone(phone, new UserAccountTextCallback(this, phone));
	}

	public void changePassword(View v) {
		String password = passwordView.getText().toString();
		// Unlike the login screen, the new password is checked only for being empty and is not
		// trimmed.
		if (password.length() == 0) {
			passwordView.setError(getString(R.string.error_new_password_required));
			return;
		}
		progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_storing_user_info));
		UserUtils.getInstance().changePassword(password, new UserAccountCallback(this));
	}
}
