/*
 * Lets the user choose an origin and a destination coach station and a departure date, then opens
 * the ticket list. The station buttons start a station input screen for a result, and
 * onActivityResult stores the returned station according to the request code. The date is kept in
 * calendar, which CoachDatePickListener replaces through the package-visible fields. A search
 * needs both stations, and the switch button swaps them. An origin passed in the launching intent
 * stays fixed.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.DatePickerPopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 汽车票查询主界面
 */
public class CoachQueryActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which station the returned result fills.
     */
    public static final int REQUEST_ORG = 0;
    public static final int REQUEST_DEST = 1;

    private Button orgButton;
    private Button destButton;
    private View departDateView;

    private CoachStation orgStation;  // 起点
    private CoachStation destStation;  //终点

    Calendar calendar;  // 出发日期
    /**
     * EEE appends the weekday name in the device locale; CoachDatePickListener uses the same
     * format for its label.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE");
    DatePickerPopup datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_query);
        orgButton = (Button) findViewById(R.id.coach_org_place);
        orgButton.setOnClickListener(this);
        destButton = (Button) findViewById(R.id.coach_dest_place);
        destButton.setOnClickListener(this);
        departDateView = findViewById(R.id.coach_depart_date);
        departDateView.setOnClickListener(this);
        // The calendar starts at the current time, which matches the initial "today" label.
        calendar = Calendar.getInstance();
        TextView dayView = (TextView) findViewById(R.id.day);
        dayView.setText(R.string.today);
        TextView dateView = (TextView) findViewById(R.id.date);
        dateView.setText(dateFormat.format(calendar.getTime()));
        Button switchButton = (Button) findViewById(R.id.coach_switch_btn);
        switchButton.setOnClickListener(this);
        findViewById(R.id.coach_search_btn).setOnClickListener(this);
        datePicker = new DatePickerPopup(this);
        datePicker.setDatePickerListener(new CoachDatePickListener(this, dayView, dateView));

        try {
            // A missing extra leaves orgStation null. An extra of the wrong type throws before the
            // assignment, and the exception is swallowed, so the origin also stays null and
            // selectable.
            orgStation = (CoachStation) getIntent().getSerializableExtra("org");
            if (orgStation != null) {
                orgButton.setText(orgStation.getStationName());
                orgButton.setClickable(false);
                // Disabling the switch as well keeps the fixed origin from being moved into the
                // destination.
                switchButton.setClickable(false);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        if (v.equals(orgButton)) {
            Intent intent = new Intent(this, CoachStationInputActivity.class);
            // The tag extra tells the input screen whether it is choosing a start or an end
            // station.
            intent.putExtra("tag", "start");
            startActivityForResult(intent, REQUEST_ORG);
        } else if (v.equals(destButton)) {
            Intent intent = new Intent(this, CoachStationInputActivity.class);
            intent.putExtra("tag", "end");
            startActivityForResult(intent, REQUEST_DEST);
        } else if (v.equals(departDateView)) {
            showDatePickDialog(v);
        } else if (v.getId() == R.id.coach_search_btn) {
            if (orgStation == null) {
                ToastUtils.showToast(R.string.toast_coach_start_empty);
            } else if (destStation == null) {
                ToastUtils.showToast(R.string.toast_coach_end_empty);
            } else {
                Intent intent = new Intent(this, CoachTicketActivity.class);
                intent.putExtra("org", orgStation);
                intent.putExtra("dest", destStation);
                // Calendar is Serializable, so the chosen date travels as an extra that the ticket
                // screen reads under "start_time".
                intent.putExtra("start_time", calendar);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.coach_switch_btn) {
            // Either side may be null before both are chosen; a null side clears the text of the
            // button it moves to.
            CoachStation tmp = orgStation;
            orgStation = destStation;
            destStation = tmp;
            if (orgStation != null) {
                orgButton.setText(orgStation.getStationName());
            } else {
                orgButton.setText(null);
            }
            if (destStation != null) {
                destButton.setText(destStation.getStationName());
            } else {
                destButton.setText(null);
            }
        }
    }

    public void showDatePickDialog(View v) {
        if (!datePicker.isShowing()) {
            datePicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves both stations unchanged; an OK result must carry a "station"
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ORG:
                    orgStation = (CoachStation) data.getSerializableExtra("station");
                    orgButton.setText(orgStation.getStationName());
                    break;
                case REQUEST_DEST:
                    destStation = (CoachStation) data.getSerializableExtra("station");
                    destButton.setText(destStation.getStationName());
                    break;
            }
        }
    }

}
