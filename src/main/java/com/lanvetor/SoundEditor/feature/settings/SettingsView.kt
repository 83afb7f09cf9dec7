/*
 * The operations the settings presenter calls on its screen, implemented by SettingsFragment.
 */
package com.lanvetor.SoundEditor.feature.settings

interface SettingsView {

    fun showToast(stringId: Int)
    fun navigateToBack()
    fun showPremiumButton()
    fun hidePremiumButton()
    fun showSiteByUrl(path: String)
    fun setAutoSaveValue(autoSave: Boolean)
}
