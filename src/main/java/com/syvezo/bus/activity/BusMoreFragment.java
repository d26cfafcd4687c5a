/*
 * Fragment with three buttons that open the bus module's extra screens: bulletins, proposals and
 * alarm settings. Proposals need a logged-in user and show a toast otherwise; the other two
 * screens open at once.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvezo.bus.R;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.utils.UserUtils;

public class BusMoreFragment extends Fragment implements View.OnClickListener{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View layout = inflater.inflate(R.layout.bus_more_fragment, container, false);
		
		layout.findViewById(R.id.bus_bulletin_btn).setOnClickListener(this);
		layout.findViewById(R.id.bus_proposal_btn).setOnClickListener(this);
		layout.findViewById(R.id.bus_alarm_btn).setOnClickListener(this);
		
		return layout;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bus_bulletin_btn) {
			Intent intent = new Intent(getActivity(),
					BusBulletinActivity.class);
			startActivity(intent);
		} else if (id == R.id.bus_proposal_btn) {
			// Only the proposal screen checks the login.
			if(UserUtils.getInstance().isLoggedIn()){
				Intent intent = new Intent(getActivity(),
						BusProposalActivity.class);
				startActivity(intent);
			}else {
				ToastUtils.showToast(R.string.toast_bus_proposal_unlogin);
			}
		}else if (id == R.id.bus_alarm_btn){
			Intent intent = new Intent(getActivity(),
					BusAlarmSettingActivity.class);
			startActivity(intent);
		}
	}

}
