package com.syvezo.taxi.passenger.service;

/** The taxi service's state: Login -> Active (or Idle when refused); Logout -> End. */
public enum TaxiState {
	/**
	 * Idle follows a refused login or a failed activate; End always follows logout.
	 */
	Idle, Login, Active, Logout, End
}
