/*
 * Contract the settings presenter uses to drive its screen; SettingsFragment implements every
 * method.
 */
package com.lanvetor.SoundEditor.presentation.settings

interface SettingsView {
    fun initView()
    fun setAutoSaveValue(autoSave: Boolean)
    fun navigateToBack()
    fun showSiteByUrl(path: String)
    fun showPremiumButton()
    fun hidePremiumButton()
    fun showToast(toastText: String)
}
