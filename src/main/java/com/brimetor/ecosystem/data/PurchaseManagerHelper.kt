package com.brimetor.ecosystem.data

/**
 * Plain string keys for the two in-app entries, used exactly as written.
 */
const val ADS_KEY_INAPP_1 = "inapp1"
const val ADS_KEY_INAPP_2 = "inapp2"
