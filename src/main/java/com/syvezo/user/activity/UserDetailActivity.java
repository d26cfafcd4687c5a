/*
 * Detail screen for the current user. It fills in the nickname, email, sex and portrait from
 * UserUtils' current user. Picking a portrait goes through ACTION_GET_CONTENT, turns the returned
 * URI into a file path and uploads it. Saving sends a new UserInfo that carries only the id and
 * the editable fields. Each network step shows a progress dialog, and the callback for that step
 * is given this activity.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvezo.user.R;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.UserUtils;

/** The current user's details and portrait; picks and uploads a new portrait, saves edited details. */
public class UserDetailActivity extends Activity {
	ProgressDialog progressDialog;
	/**
	 * Package-private, like progressDialog, so the callbacks given this activity can reach it.
	 */
	ImageView portraitView;
	private EditText nickNameView;
	private EditText emailView;
	private RadioButton maleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		portraitView = (ImageView) findViewById(R.id.user_image_btn);
		nickNameView = (EditText) findViewById(R.id.nickname);
		emailView = (EditText) findViewById(R.id.email);
		maleView = (RadioButton) findViewById(R.id.male_btn);
		// Needs a current user; if it is null, the lines below throw.
		UserInfo user = UserUtils.getInstance().getCurrentUser();
		((TextView) findViewById(R.id.username)).setText(user.getUserName());
		nickNameView.setText(user.getNickName());
		emailView.setText(user.getEmail());
		((RadioButton) findViewById(user.isMale() ? R.id.male_btn : R.id.female_btn)).setChecked(true);
		// With no portrait stored, the view keeps its layout image. Otherwise the default portrait
		// shows while the image at getPortraitUrl loads.
		if (user.getPortrait() != null) {
			ImageLoader.getInstance().displayImage(UserUtils.getInstance().getPortraitUrl(), portraitView,
					new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.portrait_default).build());
		}
	}

	public void pickPortrait(View v) {
		// Request code 0 is never checked in onActivityResult, which treats any successful result
		// as a picked image.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a result without data, does nothing and shows no dialog.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Uri uri = data.getData();
		String path = uri.getPath();
		if ("content".equals(uri.getScheme())) {
			// Content URIs are looked up through the media store DATA column. If the cursor is
			// null or has no row, path keeps the URI's own path.
			Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				// Closed on every non-null path, whether or not a row was read.
				cursor.close();
			}
		}
		progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_updating_portrait));
		UserUtils.getInstance().uploadPortrait(path, new PortraitUploadCallback(this, path));
	}

	public void saveDetail(View v) {
		// A new object, so the user name, cellphone and portrait stay null in the request. setMale
		// always makes the sex non-null.
		UserInfo user = new UserInfo();
		user.setId(UserUtils.getInstance().getCurrentUser().getId());
		user.setNickName(nickNameView.getText().toString());
		user.setEmail(emailView.getText().toString());
		user.setMale(maleView.isChecked());
		progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_storing_user_info));
		UserUtils.getInstance().updateUserInfo(user, new UserDetailCallback(this));
	}
}
