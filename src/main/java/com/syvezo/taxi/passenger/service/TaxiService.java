package com.syvezo.taxi.passenger.service;

import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.taxi.passenger.model.PassengerInfo;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The passenger's session with the taxi server. Login, activate and logout run on the calling
 * thread (the main thread, whose StrictMode TaxiActivity relaxes) and report their states there;
 * searches, calls and history answer through their handlers.
 */
public class TaxiService {
	public interface StateListener {
		void onStateChanged(TaxiState taxiState, LoginState loginState);
	}

	/**
	 * Replaced by each init; getInstance returns null before the first init.
	 */
	private static TaxiService instance;

	private final PassengerInfo passenger;
	private final List<StateListener> listeners = new ArrayList<StateListener>();
	/**
	 * Set only by a login the server answers with LoginSucc; activate does nothing until then.
	 */
	private boolean loggedIn;

	private TaxiService(PassengerInfo passenger) {
		this.passenger = passenger;
	}

	public static TaxiService init(PassengerInfo passenger) {
		instance = new TaxiService(passenger);
		return instance;
	}

	public static TaxiService getInstance() {
		return instance;
	}

	public void addStateListener(StateListener listener) {
		listeners.add(listener);
	}

	public void removeStateListener(StateListener listener) {
		listeners.remove(listener);
	}

	/** Login, then Idle with the reason if the server refuses. */
	public void login() {
		// Listeners see Login before the post runs on this thread, so they can show progress
		// first.
		report(TaxiState.Login, null);
		Answer answer = post("taxi/login", PassengerInfo.class);
		// No parsed answer counts as LoginFail; otherwise the server's state decides, e.g.
		// AccountFrozen.
		LoginState state = answer.result == null ? LoginState.LoginFail : ((PassengerInfo) answer.result).getState();
		loggedIn = state == LoginState.LoginSucc;
		// On success nothing is reported here; activate reports Active.
		if (!loggedIn) {
			report(TaxiState.Idle, state);
		}
	}

	/** Active once logged in, or Idle when the server fails. */
	public void activate() {
		if (loggedIn) {
			boolean ok = post("taxi/activate", String.class).error == null;
			report(ok ? TaxiState.Active : TaxiState.Idle, ok ? LoginState.LoginSucc : LoginState.LoginFail);
		}
	}

	/** Logout, then End. */
	public void logout() {
		report(TaxiState.Logout, null);
		boolean ok = post("taxi/logout", String.class).error == null;
		// Cleared even when the server fails, so a later release posts no second logout.
		loggedIn = false;
		report(TaxiState.End, ok ? LoginState.LogoutSucc : LoginState.LogoutFail);
	}

	/** Logs out quietly if still logged in. */
	public void release() {
		if (loggedIn) {
			// Cleared before the post so a repeated release does nothing; the answer is ignored.
			loggedIn = false;
			post("taxi/logout", String.class);
		}
	}

	/** Drivers within radius metres of the point, nearest first. */
	public void searchTaxi(double lat, double lng, int radius, int limit, JsonResponseHandler handler) {
		// url already ends in "?uid=...", so each further parameter is joined with "&".
		HttpClient.get(url("taxi/drivers") + "&lat=" + lat + "&lng=" + lng + "&radius=" + radius + "&limit=" + limit,
				handler);
	}

	/** The passenger's rides before kuptime (all when null), newest first. */
	public void queryHistory(Date kuptime, int limit, JsonResponseHandler handler) {
		// kuptime goes as milliseconds since the epoch; leaving it out asks for the newest rides.
		HttpClient.get(url("taxi/history") + "&limit=" + limit + (kuptime == null ? "" : "&kuptime=" + kuptime.getTime()),
				handler);
	}

	/** Sends the call; the server answers with the stored ride. */
	public void publish(TaxiTransactionInfo call, JsonResponseHandler handler) {
		HttpClient.postJson(url("taxi/call"), call, handler);
	}

	private String url(String path) {
		return HttpClient.buildUrl(AppConfig.getInstance().getServerUrl("taxi", 0), path + "?uid=" + passenger.getUserId());
	}

	private Answer post(String path, Type type) {
		Answer answer = new Answer(type);
		HttpClient.postJson(url(path), passenger, answer);
		return answer;
	}

	/**
	 * Listeners must not add or remove listeners from here; the for-each would throw
	 * ConcurrentModificationException.
	 */
	private void report(TaxiState taxiState, LoginState loginState) {
		for (StateListener listener : listeners) {
			listener.onStateChanged(taxiState, loginState);
		}
	}
}
