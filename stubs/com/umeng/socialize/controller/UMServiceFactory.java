// Stand-in for Umeng share's UMServiceFactory: a share service that keeps what it is given and sends nothing.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new SocialService();
	}
}

class SocialService implements UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String content;
	private UMImage image;

	@Override
	public SocializeConfig getConfig() {
		return config;
	}

	@Override
	public void setAppWebSite(SHARE_MEDIA media, String url) {
	}

	@Override
	public void setShareContent(String content) {
		this.content = content;
	}

	@Override
	public void setShareMedia(UMImage image) {
		this.image = image;
	}

	/**
	 * No share panel opens, unlike the Umeng SDK, so the stored content and image go nowhere.
	 */
	@Override
	public void openShare(Activity activity, boolean forceStaticShare) {
	}
}
