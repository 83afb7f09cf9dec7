/*
 * Integer codes for the project sort modes and for the two tab positions.
 */
package com.lanvetor.SoundEditor.feature.projects.utils

const val WITHOUT_SORT = 0
const val SORT_BY_DATE = 1
const val SORT_BY_NAME = 2
const val SORT_BY_DURATION = 3

const val TAB_PROJECTS = 0
const val TAB_SONGS = 1
