/*
 * Acts exactly as TicketPageHandler does: an empty page reaches the callback as null.
 */
package com.syvezo.coach;

import com.syvezo.common.utils.ResultCallback;

class TicketPageByRouteHandler extends TicketPageHandler {
	TicketPageByRouteHandler(ResultCallback callback, int pageIndex) {
		super(callback, pageIndex);
	}
}
