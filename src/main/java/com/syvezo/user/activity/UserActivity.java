/*
 * User page. On create it shows either the logged-in block or the login button. On each resume it
 * reloads the name and phone from the current user, so changes made on the detail or account
 * screens appear when the user comes back. Logging out clears the session and then, like the login
 * button, finishes with RESULT_OK.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvezo.user.R;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.UserUtils;

/**
 * The user page. Log out, or log in for a user who is not logged in, returns RESULT_OK, on which
 * the home screen opens the login screen.
 */
public class UserActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		boolean loggedIn = UserUtils.getInstance().isLoggedIn();
		findViewById(R.id.user_logged_in).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		findViewById(R.id.user_login_btn).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserInfo user = UserUtils.getInstance().getCurrentUser();
		// The current user is null when nobody is logged in; the labels then keep their layout
		// text.
		if (user != null) {
			((TextView) findViewById(R.id.user_name_text)).setText(user.getUserName());
			((TextView) findViewById(R.id.user_phone_text)).setText(user.getCellphone());
		}
	}

	public void openUserDetail(View view) {
		startActivity(new Intent(this, UserDetailActivity.class));
	}

	public void openUserAccount(View view) {
		startActivity(new Intent(this, UserAccountActivity.class));
	}

	public void logout(View view) {
		// Logging out first means the session is already cleared when the caller receives
		// RESULT_OK.
		UserUtils.getInstance().logout();
		toLogin(view);
	}

	public void toLogin(View view) {
		setResult(RESULT_OK);
		finish();
	}

	public void back(View view) {
		// Finishes without setResult, so the caller receives RESULT_CANCELED and does not open the
		// login screen.
		finish();
	}
}
