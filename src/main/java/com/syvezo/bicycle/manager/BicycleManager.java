/*
 * Process-wide singleton that wraps the bike-share server calls and the local favorites database.
 * Each request URL is built from the "bike" server address plus a BicycleUrls template filled by
 * String.format, usually with the configured area first. Answers go to handler classes that
 * receive this manager and the caller's ResultCallback. Favorites are created and deleted on the
 * server and mirrored into ORMLite tables for stations and favorites; findFavorites and
 * loadFavorites read only those local tables. The manager also carries screen state between
 * activities: the station list, the selected station and the radius index.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.DatabaseHelper;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.UserUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

public class BicycleManager {
    /**
     * Package-private so response handlers such as FavoriteCreateCallback can notify it. It holds
     * one listener at a time, and null means none.
     */
    OnChangeListener changeListener;
    private static BicycleManager instance;
    private UserUtils userManager = UserUtils.getInstance();
    private DatabaseHelper dbHelper = DatabaseHelper.getInstance();
    private AppConfig serverConfig = AppConfig.getInstance();
    /**
     * Index into the screen's radius options; BicycleActivity reads it after the map screen
     * returns.
     */
    private int radiusIndex;
    /**
     * Stored by reference, so later changes to the caller's list are seen here.
     */
    private List<BicycleStation> stations;
    private BicycleStation selectedStation;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static BicycleManager getInstance() {
        if (instance == null) {
            instance = new BicycleManager();
        }
        return instance;
    }

    public static interface OnChangeListener {
        void onChanged();
    }

    public int getRadiusIndex() {
        return radiusIndex;
    }

    public void setRadiusIndex(int radiusIndex) {
        this.radiusIndex = radiusIndex;
    }

    public List<BicycleStation> getStations() {
        return stations;
    }

    public void setStations(List<BicycleStation> stations) {
        this.stations = stations;
    }

    public BicycleStation getSelectedStation() {
        return selectedStation;
    }

    public void setSelectedStation(BicycleStation selectedStation) {
        this.selectedStation = selectedStation;
    }

    public void searchStations(String keyword, int offset, int limit, ResultCallback resultCallback)
            throws UnsupportedEncodingException {
        String baseUrl = HttpClient.buildUrl(serverConfig.getServerUrl("bike", 0), BicycleUrls.SEARCH_STATIONS);
        // The keyword is URL-encoded as UTF-8, which is why the method declares
        // UnsupportedEncodingException; offset and limit select the page.
        String url = String.format(baseUrl, serverConfig.getArea(), URLEncoder.encode(keyword, "UTF-8"), offset, limit);
        Type resultType = new SearchResultType(this).getType();
        HttpClient.get(url, new SearchCallback(this, resultType, resultCallback));
    }


    public void searchNearbyStations(double longitude, double latitude, double radius, ResultCallback resultCallback) {
        String baseUrl = HttpClient.buildUrl(serverConfig.getServerUrl("bike", 0), BicycleUrls.NEARBY_STATIONS);
        // The radius parameter is a double, so an int radius of 500 is formatted from 500.0.
        String url = String.format(baseUrl, serverConfig.getArea(), longitude, latitude, radius);
        Type resultType = new NearbyResultType(this).getType();
        HttpClient.get(url, new NearbyCallback(this, resultType, resultCallback));
    }

    public void fetchStationStatus(List<String> stationNumbers, ResultCallback resultCallback) {
        String baseUrl = HttpClient.buildUrl(serverConfig.getServerUrl("bike", 0), BicycleUrls.STATION_STATUS);
        String url = String.format(baseUrl, serverConfig.getArea());
        Type resultType = new StationStatusType(this).getType();
        // Station numbers are sent as a JSON array in the POST body rather than in the URL.
        HttpClient.postJson(url, stationNumbers, new StatusCallback(this, resultType, resultCallback));
    }

    public void fetchStationById(String stationId, ResultCallback resultCallback) {
        String baseUrl = HttpClient.buildUrl(serverConfig.getServerUrl("bike", 0), BicycleUrls.STATION_DETAIL);
        String url = String.format(baseUrl, serverConfig.getArea(), stationId);
        HttpClient.get(url, new StationCallback(this, BicycleStation.class, resultCallback));
    }

    public void addFavorite(BicycleStation station, ResultCallback resultCallback) {
        final UserInfo currentUser = userManager.getCurrentUser();
        // Needs a logged-in user, because the current user is dereferenced. The same five fields
        // are later used by findFavorites to match stored rows.
        final BicycleFavorite bicycleFavorite = new BicycleFavorite(currentUser.getUserName(), currentUser.getId(),
                station.getId(), station.getStationNumber(), serverConfig.getArea());
        String url = HttpClient.buildUrl(serverConfig.getServerUrl("bike", 0), BicycleUrls.FAVORITE_CREATE);
        HttpClient.postJson(url, bicycleFavorite,
                new FavoriteCreateCallback(this, BicycleFavorite.class, bicycleFavorite, station, resultCallback));
    }

    public void removeFavorite(BicycleStation station, ResultCallback resultCallback) {
        // Looks up the locally stored favorite; if none matches, nothing is sent and the station is
        // reported as not a favorite.
        List<BicycleFavorite> favorites = findFavorites(station);
        if (favorites.size() > 0) {
            // When several stored favorites match, only the first is deleted on the server.
            final BicycleFavorite bicycleFavorite = favorites.get(0);
            String baseUrl = HttpClient.buildUrl(serverConfig.getServerUrl("bike", 0), BicycleUrls.FAVORITE_DELETE);
            String url = String.format(baseUrl, bicycleFavorite.getId());
            HttpClient.delete(url, new FavoriteDeleteCallback(this, BicycleFavorite.class, bicycleFavorite,
                    resultCallback));
        } else {
            resultCallback.onSuccess(0, null);
        }
    }

    public void syncFavorites() {
        String baseUrl = HttpClient.buildUrl(serverConfig.getServerUrl("bike", 0), BicycleUrls.FAVORITE_LIST);
        // Requires a logged-in user; the list is fetched for this user in the configured area.
        String url = String.format(baseUrl, serverConfig.getArea(), userManager.getCurrentUser().getId());
        Type resultType = new FavoriteListType(this).getType();
        HttpClient.getJson(url, new FavoriteFetchCallback(this, resultType));
    }

    /**
     * Writes all stations in one batch first, then all favorites in a second batch.
     */
    void saveFavorites(final List<BicycleFavorite> bicycleFavorites) {
        RuntimeExceptionDao<BicycleStation, Integer> stationDao = dbHelper.getRuntimeExceptionDao(BicycleStation.class);
        stationDao.callBatchTasks(new StationBatchTask(this, bicycleFavorites, stationDao));

        RuntimeExceptionDao<BicycleFavorite, Integer> favoriteDao = dbHelper.getRuntimeExceptionDao(BicycleFavorite
                .class);
        favoriteDao.callBatchTasks(new FavoriteBatchTask(this, bicycleFavorites, favoriteDao));
    }

    void storeFavorite(BicycleFavorite bicycleFavorite) {
        // store
        RuntimeExceptionDao<BicycleStation, Integer> stationDao = dbHelper.getRuntimeExceptionDao(BicycleStation.class);
        // The favorite must carry a station; generateGid runs before createOrUpdate, so the row is
        // written with that value.
        final BicycleStation bicycleStation = bicycleFavorite.getBikeStation();
        bicycleStation.generateGid();
        stationDao.createOrUpdate(bicycleStation);

        RuntimeExceptionDao<BicycleFavorite, Integer> favoriteDao = dbHelper.getRuntimeExceptionDao(BicycleFavorite
                .class);
        // createOrUpdate keys on the id, so storing the same favorite again updates its row
        // instead of adding one.
        favoriteDao.createOrUpdate(bicycleFavorite);
    }

    void deleteFavorite(BicycleFavorite bicycleFavorite) {
        RuntimeExceptionDao<BicycleFavorite, Integer> favoriteDao = dbHelper.getRuntimeExceptionDao(BicycleFavorite
                .class);
        // Removes only the local row, by id.
        favoriteDao.deleteById(bicycleFavorite.getId());
    }

    public List<BicycleFavorite> findFavorites(BicycleStation station) {
        RuntimeExceptionDao<BicycleFavorite, Integer> favoriteDao = dbHelper.getRuntimeExceptionDao(BicycleFavorite
                .class);
        final UserInfo currentUser = userManager.getCurrentUser();
        // queryForMatching uses every non-default field of this probe, so a match needs the same
        // user name, user id, station id, station number and area.
        BicycleFavorite bicycleFavorite = new BicycleFavorite(currentUser.getUserName(),
                currentUser.getId(), station.getId(), station.getStationNumber(), serverConfig.getArea());
        return favoriteDao.queryForMatching(bicycleFavorite);
    }

    public List<BicycleFavorite> loadFavorites() {
        RuntimeExceptionDao<BicycleFavorite, Integer> favoriteDao = dbHelper.getRuntimeExceptionDao(BicycleFavorite
                .class);
        // Only the user id and area are set, so the query returns all of this user's favorites in
        // the current area.
        BicycleFavorite queryObj = new BicycleFavorite();
        queryObj.setUserId(userManager.getCurrentUser().getId());
        queryObj.setArea(serverConfig.getArea());
        return favoriteDao.queryForMatching(queryObj);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }


}
