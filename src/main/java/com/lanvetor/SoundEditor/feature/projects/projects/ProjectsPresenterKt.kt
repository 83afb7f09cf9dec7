package com.lanvetor.SoundEditor.feature.projects.projects

/**
 * At zero, only the first project is free unless purchased.
 */
internal const val NUMBER_OF_FREE_PROJECTS = 0
