/*
 * Gives Gson the runtime type of a List of CoachTicket through getType.
 */
package com.syvezo.coach;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TicketListTypeToken extends TypeToken<List<CoachTicket>> {
}
