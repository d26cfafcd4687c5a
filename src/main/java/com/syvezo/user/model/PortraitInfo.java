/*
 * Carries the portrait value the server returns after an upload, which UploadPortraitCallback
 * copies into the current user.
 */
package com.syvezo.user.model;

public class PortraitInfo {
	public String portrait;
}
