/*
 * Parses a ticket list into the given type and passes it to the callback through the base handler,
 * adding nothing of its own.
 */
package com.syvezo.coach;

import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class TicketListResponseHandler extends CityListResponseHandler {
	TicketListResponseHandler(Type type, ResultCallback callback) {
		super(type, callback);
	}
}
