/*
 * Callbacks a project row reports with its adapter position: open, rename or delete.
 */
package com.lanvetor.SoundEditor.presentation.projects.projects_list

interface  Listener  {
    fun onItemClick(position: Int)
    fun onEditClick(position: Int)
    fun onDeleteClick(position: Int)
}
