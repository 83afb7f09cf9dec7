/*
 * Holds compile-time constants shared across the app: tab indices, a request code, song sort
 * modes, string keys for passing list positions between screens, effect type codes, equalizer band
 * labels, purchase product keys, event names and a preference key. They sit in a companion object,
 * so they are read as Constants.NAME with no instance. Being const, their values are inlined where
 * they are used.
 */
package com.lanvetor.SoundEditor.utils

class Constants {
    companion object {
        // Tabs
        const val TAB_PROJECTS = 0
        const val TAB_SONGS = 1

        /**
         * The value 1 is also used by TAB_SONGS and SORT_BY_DATE. These groups are separate sets
         * of codes, so a value from one must not be compared against another.
         */
        const val PICK_AUDIO_REQUEST_CODE = 1

        // Songs sort constants
        const val WITHOUT_SORT = 0
        const val SORT_BY_DATE = 1
        const val SORT_BY_NAME = 2
        const val SORT_BY_DURATION = 3

        // Keys to pass positions between screens
        const val KEY_NAVIGATE_TO_EQ_BY_PROJECT_POSITION = "key_navigate_to_equalizer_by_position"
        const val KEY_CLICKED_PROJECT_POSITION = "KEY_CLICKED_PROJECT_POSITION"
        const val KEY_CLICKED_SONG_POSITION = "key_clicked_song_position"

        const val KEY_EXPORT_PROJECT_BY_POSITION = "key_export_project_by_position"
        const val KEY_EXPORT_SONG_BY_POSITION = "key_export_song_position"


        // Effect types
        const val KEY_EFFECT_REVERB = 0
        const val KEY_EFFECT_DELAY = 1
        const val KEY_EFFECT_PITCH = 2
        const val KEY_EFFECT_DISTORTION = 3
        const val KEY_EFFECT_LOWSHELF = 4
        const val KEY_EFFECT_HIGHSHELF = 5
        const val KEY_EFFECT_LOWPASS = 6
        const val KEY_EFFECT_HIGHPASS = 7
        const val KEY_EFFECT_COMPRESSOR = 8
        const val KEY_EFFECT_VOLUME = 9

        // Equalizer bands
        const val KEY_EQUALIZER_HERTZ_32 = "32"
        const val KEY_EQUALIZER_HERTZ_64 = "64"
        const val KEY_EQUALIZER_HERTZ_125 = "125"
        const val KEY_EQUALIZER_HERTZ_250 = "250"
        const val KEY_EQUALIZER_HERTZ_500 = "500"
        const val KEY_EQUALIZER_HERTZ_1000 = "1k"
        const val KEY_EQUALIZER_HERTZ_2000 = "2k"
        const val KEY_EQUALIZER_HERTZ_4000 = "4k"
        const val KEY_EQUALIZER_HERTZ_8000 = "8k"
        const val KEY_EQUALIZER_HERTZ_16000 = "16k"

        // Purchase keys
        const val ADS_KEY_SUBSCRIPTION_1_MONTH = "1monthsub"
        const val ADS_KEY_SUBSCRIPTION_1_MONTH_SO = "1monthsubso"
        const val ADS_KEY_SUBSCRIPTION = "subs"
        const val ADS_KEY_INAPP_1 = "inapp1"
        const val ADS_KEY_INAPP_2 = "inapp2"

        // Event names
        const val ADS_EVENT_PRESENT_STANDARD_BANNER = "present_standard_banner"
        const val ADS_EVENT_EXPORT_MIXDOWN = "export.mixdown"
        const val ADS_EVENT_SAVE_PROJECT = "save.progect"
        const val ADS_EVENT_ADD_TRACK = "add.track"
        const val ADS_EVENT_FX = "FX"
        const val ADS_EVENT_ADD_NEW_PROJECT = "add.new.project"
        const val ADS_EVENT_BANNER_CROSS = "ads.cross"
        const val ADS_EVENT_PREMIUM_BUTTON = "premium.button"
        const val ADS_EVENT_GO_TO_SCREEN = "go.to.screen"

        // Preferences
        const val PREF_KEY_SUBSCRIPTION_PURCHASED = "PREF_KEY_SUBSCRIPTION_PURCHASED"
    }
}
