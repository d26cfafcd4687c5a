/*
 * Finishes deleting a favourite once the server answers. On failure only the caller hears of it,
 * with code -1 and the response content, and the stored favourite stays.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/** Once the server has deleted the favourite, deletes it locally and notifies the listener. */
class FavoriteDeleteCallback extends JsonResponseHandler {
	final BicycleManager manager;
	private final BicycleFavorite bicycleFavorite;
	private final ResultCallback resultCallback;

	FavoriteDeleteCallback(BicycleManager manager, Type type, BicycleFavorite bicycleFavorite,
			ResultCallback resultCallback) {
		super(type);
		this.manager = manager;
		this.bicycleFavorite = bicycleFavorite;
		this.resultCallback = resultCallback;
	}

	@Override
	public void onSuccess(Object result) {
		// The local delete comes before the listener call, so a listener that reloads favourites
		// no longer sees this one; the listener is called only if one is set.
		manager.deleteFavorite(bicycleFavorite);
		if (null != manager.changeListener) {
			manager.changeListener.onChanged();
		}
		// The caller is told last, with code 0 and the deleted favourite, after local state and
		// the listener are updated.
		resultCallback.onSuccess(0, bicycleFavorite);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		resultCallback.onFailure(-1, content);
	}
}
