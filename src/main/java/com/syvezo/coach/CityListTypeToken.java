package com.syvezo.coach;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** A list of stations. */
class CityListTypeToken extends TypeToken<List<CoachStation>> {
}
