/*
 * Screen operations that the export presenter calls to update its UI.
 */
package com.lanvetor.SoundEditor.feature.export

interface ExportView {
    fun initView()
    fun hideKeyboard()
    fun closeView()
    fun hideProgress()
    fun showProgressView()
    fun showHintToast(stringId: Int)
    fun showButtonExportInactive()
    fun showButtonExportActive()
}
