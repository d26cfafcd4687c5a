package com.syvezo.taxi.passenger.model;

import com.syvezo.taxi.passenger.service.LoginState;

/** The passenger as the taxi server knows him; the server's login answer carries his state. */
public class PassengerInfo {
	private String userId;
	private int deviceId;
	private String userName;
	private boolean male;
	private String cellphone;
	/**
	 * Not set by the constructor; it stays null until filled from the server's login answer.
	 */
	private LoginState state;

	public PassengerInfo(String userId, int deviceId, String userName, boolean male, String cellphone) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.userName = userName;
		this.male = male;
		this.cellphone = cellphone;
	}

	public String getUserId() {
		return userId;
	}

	public LoginState getState() {
		return state;
	}
}
