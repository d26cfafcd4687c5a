// Stand-in for Umeng share's UMSsoHandler: sign-in results are accepted and dropped.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
