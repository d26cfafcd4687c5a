package com.syvezo.coach;

import java.util.List;

import com.syvezo.common.utils.ResultCallback;

/** One page of tickets; an empty page is passed on as null, "no more". */
class TicketPageHandler extends TicketListResponseHandler {
	TicketPageHandler(ResultCallback callback, int pageIndex) {
		super(new TicketListTypeToken().getType(), callback);
	}

	@Override
	public void onSuccess(Object result) {
		// The callback must take a null result as the last page, not as an error.
		super.onSuccess(((List<?>) result).isEmpty() ? null : result);
	}
}
