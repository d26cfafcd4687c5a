/*
 * Handles the server's answer to a favorite creation sent by BicycleManager.addFavorite. On
 * success it gives the sent favorite the server's id and the station, stores both locally,
 * notifies the change listener and returns the favorite with status 0. On failure it returns
 * status -1 and the response text.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class FavoriteCreateCallback extends JsonResponseHandler {
    final BicycleManager manager;
    private final BicycleFavorite bicycleFavorite;
    private final BicycleStation station;
    private final ResultCallback resultCallback;

    FavoriteCreateCallback(BicycleManager manager, Type type, BicycleFavorite bicycleFavorite, BicycleStation station,
            ResultCallback resultCallback) {
        super(type);
        this.manager = manager;
        this.bicycleFavorite = bicycleFavorite;
        this.station = station;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(Object result) {
        BicycleFavorite created = (BicycleFavorite) result;
        // Only the id is taken from the server's object; every other field comes from the favorite
        // that was sent.
        bicycleFavorite.setId(created.getId());
        bicycleFavorite.setBikeStation(station);
        // store locally
        manager.storeFavorite(bicycleFavorite);
        if (null != manager.changeListener) {
            // Runs after the local store, so a listener that reloads favorites sees the new row.
            manager.changeListener.onChanged();
        }
        resultCallback.onSuccess(0, bicycleFavorite);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        resultCallback.onFailure(-1, content);
    }
}
