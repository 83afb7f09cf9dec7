package com.brimetor.ecosystem.data

/**
 * Preference keys; if they change, values saved under the old names are no longer read.
 */
private const val KEY_TRIAL_ACTIVE = "KEY_TRIAL_ACTIVE"
private const val KEY_SUBSCRIPTION_PURCHASED = "KEY_SUBSCRIPTION_PURCHASED"
