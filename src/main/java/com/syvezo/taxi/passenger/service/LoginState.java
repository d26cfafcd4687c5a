package com.syvezo.taxi.passenger.service;

/** Why the taxi service reached its state. */
public enum LoginState {
	/**
	 * Login values come from the server's PassengerInfo; TaxiService reports the Logout ones.
	 */
	LoginSucc, LoginFail, AccountBlack, AccountFrozen, LogoutSucc, LogoutFail
}
