/*
 * Handles message 1 on the handler's thread by reading the activity's keyword box. An empty box
 * clears the station list and refreshes the adapter; otherwise searchStations runs with that text,
 * and any exception it throws is swallowed. Any other message code does nothing.
 */
package com.syvezo.coach;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class StationSearchHandler extends Handler {

    final CoachStationInputActivity activity;

    StationSearchHandler(CoachStationInputActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // so messages run on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String cityName = activity.keywordEdit.getText().toString();
                if (TextUtils.isEmpty(cityName)) {
                    activity.stationList.clear();
                    activity.stationAdapter.notifyDataSetChanged();
                } else {
                    try {
                        activity.searchStations(cityName);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

}
