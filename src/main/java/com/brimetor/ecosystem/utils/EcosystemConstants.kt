/*
 * Shared string keys for screen navigation, the premium button, standard banners and their close
 * control, locked features, and subscription product identifiers.
 */
package com.brimetor.ecosystem.utils

const val GO_TO_SCREEN = "go.to.screen"
const val PREMIUM_BUTTON = "premium.button"


const val PRESENT_STANDARD_BANNER = "present_standard_banner"

const val BANNER_CROSS = "ads.cross"


//locked stuff
const val LOCKED_PROJECT = "add.new.project"
const val LOCKED_EFFECT = "FX"
const val LOCKED_TRACK = "add.track"
const val SAVE_PROJECT = "save.progect"
const val EXPORT_MIXDOWN = "export.mixdown"


//SUBSCRIPTION
const val KEY_SUBSCRIPTION = "subs"
const val MONTH_1_SUB_SO = "1monthsubso"
const val MONTH_1_SUB_OFFER = "1monthsub"
