/*
 * Gives Gson the generic type Map<String, Double>. ExchangeRateService needs it to turn the cached
 * JSON rates back into a map.
 */
package com.dalvavo.kakebo2.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ExchangeRateType extends TypeToken<Map<String, Double>> {
}
