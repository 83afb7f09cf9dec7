package com.chauthai.swipereveallayout

/**
 * Stand-in for the library's ViewBinderHelper (see SwipeRevealLayout): remembers which rows are
 * open by the id each layout is bound with, so a recycled layout shows the state of its new row;
 * with openOnlyOne, opening a row closes the others.
 */
class ViewBinderHelper {

    private val layouts = HashMap<String, SwipeRevealLayout>()
    private val openIds = HashSet<String>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(layout: SwipeRevealLayout, id: String) {
        layouts.values.remove(layout)
        layouts[id] = layout
        layout.onDragged = { opened -> if (opened) openLayout(id) else closeLayout(id) }
        layout.setOpened(id in openIds)
    }

    fun openLayout(id: String) {
        if (openOnlyOne) (openIds - id).forEach { closeLayout(it) }
        openIds.add(id)
        layouts[id]?.setOpened(true)
    }

    fun closeLayout(id: String) {
        openIds.remove(id)
        layouts[id]?.setOpened(false)
    }
}
