/*
 * View-type codes for song rows: 0 marks an inactive row and 1 the playing row.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

const val INACTIVE_VIEW_TYPE = 0
const val PLAYING_VIEW_TYPE = 1
