// Stand-in for Umeng share's UMSocialService.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public interface UMSocialService {
	SocializeConfig getConfig();

	void setAppWebSite(SHARE_MEDIA media, String url);

	void setShareContent(String content);

	void setShareMedia(UMImage image);

	void openShare(Activity activity, boolean forceStaticShare);
}
