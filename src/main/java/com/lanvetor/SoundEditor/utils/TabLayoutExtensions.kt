package com.lanvetor.SoundEditor.utils

import com.google.android.material.tabs.TabLayout

/**
 * Calls [onSelected] with the position of each tab the user selects.
 */
fun TabLayout.onTabSelected(onSelected: (Int) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
}
