package com.syvezo.coach;

import java.util.List;

import android.view.View;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class CoachTicketCallback implements ResultCallback {

    final CoachTicketActivity activity;

    CoachTicketCallback(CoachTicketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int responseCode, Object content) {
        // The dialog is dismissed on every outcome; the footer controls are reset only while
        // paging, that is, when pageIndex > 0.
        activity.progressDialog.dismiss();
        if (activity.pageIndex > 0) {
            activity.loadMoreView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
        }
        // A null result means there are no more tickets, so the footer is removed to stop further
        // loading; after a page, the footer offers the next one.
        if (content == null) {
            activity.detachFooter();
        } else {
            activity.tickets.addAll((List<CoachTicket>) content);
            activity.adapter.notifyDataSetChanged();
            activity.pageIndex++;
            activity.attachFooter();
        }
    }

    @Override
    public void onFailure(int responseCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
        activity.progressDialog.dismiss();
        if (activity.pageIndex > 0) {
            activity.loadMoreView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
        }
    }

}
