// Stand-in for Umeng share's SocializeConfig: accepts the platform set-up; no sign-in handlers.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SocializeConfig {
	public void setSinaSsoHandler(SinaSsoHandler handler) {
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String url) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String url) {
		return new UMWXHandler();
	}

	/**
	 * Always null here, so no sign-in result reaches any handler.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
