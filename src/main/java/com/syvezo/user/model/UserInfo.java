/*
 * The user's profile as the user server sends it, with an access key that is readable here but has
 * no setter.
 */
package com.syvezo.user.model;

public class UserInfo {
	private String id;
	private String userName;
	private String cellphone;
	private String nickName;
	/**
	 * Boxed, so a missing value stays null; isMale reads both null and false as false.
	 */
	private Boolean male;
	private String email;
	private String portrait;
	private String accessKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isMale() {
		// Unboxes only after the null check, so a null field gives false instead of throwing.
		return male != null && male;
	}

	public void setMale(boolean male) {
		this.male = male;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getAccessKey() {
		return accessKey;
	}
}
