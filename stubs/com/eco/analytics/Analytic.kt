package com.eco.analytics

import android.util.Log

/**
 * Stand-in for the analytics SDK, which cannot be had here: each event is written to Logcat under
 * the tag "Analytic" and sent nowhere.
 */
object Analytic {

    private val loggerApi = LoggerApi()

    @JvmStatic
    fun getLoggerApi(): LoggerApi = loggerApi

    class LoggerApi {
        fun logEvent(event: String) {
            Log.i("Analytic", event)
        }

        fun logEvent(event: String, params: HashMap<String, Any>) {
            Log.i("Analytic", "$event $params")
        }
    }
}
