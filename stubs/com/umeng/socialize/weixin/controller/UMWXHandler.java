// Stand-in for Umeng share's WeChat handler: accepts the share titles.
package com.umeng.socialize.weixin.controller;

public class UMWXHandler {
	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}
}
