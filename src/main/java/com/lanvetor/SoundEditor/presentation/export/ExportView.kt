/*
 * Screen operations the presenter calls: button state, hints, progress display, closing and
 * navigation.
 */
package com.lanvetor.SoundEditor.presentation.export

interface ExportView {
    fun initView()
    fun showButtonExportInactive()
    fun showButtonExportActive()
    fun showHintToast(text: String)
    fun closeView()
    fun navigateToProjectListFragment()
    fun showProgressView()
    fun hideProgress()
}
