// Stand-in for Umeng share's SHARE_MEDIA: share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	RENREN, QZONE
}
