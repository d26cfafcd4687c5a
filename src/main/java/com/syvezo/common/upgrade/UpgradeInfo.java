/*
 * Describes an available upgrade: its version code, a description, a download URL, and whether the
 * upgrade is required.
 */
package com.syvezo.common.upgrade;

public class UpgradeInfo {
	private int versionCode;
	private String description;
	private String url;
	private boolean must;

	public int getVersionCode() {
		return versionCode;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public boolean isMust() {
		return must;
	}
}
