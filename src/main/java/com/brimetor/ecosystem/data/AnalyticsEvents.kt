/*
 * Names analytics events, their parameter keys and the values for those keys, and sends events
 * through Analytic's logger API. The three logEvent overloads differ only in how many key-value
 * pairs they wrap into a fresh HashMap before the call. With no pairs, the event is logged without
 * any map.
 */
package com.brimetor.ecosystem.data

import com.eco.analytics.Analytic

const val EVENT_SHOW_OFFER = "offerShow"
const val EVENT_CLOSE_OFFER = "offerClose"
const val EVENT_CALLING_PURCHASE = "IAP.buy"
const val EVENT_SUCCESS_PURCHASE = "IAP.buy.success"
const val EVENT_ERROR_PURCHASE = "IAP.buy.error"
const val EVENT_CANCEL_PURCHASE = "IAP.buy.cancel"

const val START_SESSION = "Start_Session"
const val END_SESSION = "End_Session"
const val INIT_BALANCE = "Init_Balance"
const val OFFER_SHOW = "offer_Show"
const val OFFER_CLOSE = "offer_Close"

/** ключи параметров событий */
const val KEY_SOURCE = "source"
const val KEY_OFFER_PLACE = "place"

/** Места показа Premium оффера */
const val PLACE_PREMIUM = "premium"
const val PLACE_GO_TO_SCREEN = "go.to.screen"
const val PLACE_EXPORT = "export"
const val PLACE_SAVE = "save_project"
const val PLACE_CROSS = "cross"
const val PLACE_LOCKED_PROJECT = "locked_project"
const val PLACE_LOCKED_FX = "locked_fx"
const val PLACE_LOCKED_TRACK = "locked_track"

/** значения ключей - ивенты */
const val VALUE_START_OFFER = "start_offer"
const val VALUE_OFFER = "offer"

/**Условия использования */
const val TERMS_OF_USE = "terms_use"
const val PRIVACY_POLICY = "privacy_policy_settings"

fun logEvent(event: String) {
    Analytic.getLoggerApi().logEvent(event)
}
/**
 * Builds a new map on every call, so callers never share a parameter map.
 */
fun logEvent(event: String, key: String, value: Any) {
    val hashMap = HashMap<String, Any>().apply { put(key, value) }
    Analytic.getLoggerApi().logEvent(event, hashMap)
}
/**
 * If key1 equals key2, the second put replaces the first and only value2 is sent.
 */
fun logEvent(event: String, key1: String, value1: Any, key2: String, value2: Any) {
    val hashMap = HashMap<String, Any>().apply { put(key1, value1); put(key2, value2) }
    Analytic.getLoggerApi().logEvent(event, hashMap)
}
