/*
 * Registration body with the same three fields as login. The cellphone is optional and stays null
 * unless setCellphone is called.
 */
package com.syvezo.user.rest.protocol;

public class RegistRequest {
	String userName;
	String password;
	String clientTag;
	String cellphone;

	public RegistRequest(String userName, String password, String clientTag) {
		this.userName = userName;
		this.password = password;
		this.clientTag = clientTag;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
}
