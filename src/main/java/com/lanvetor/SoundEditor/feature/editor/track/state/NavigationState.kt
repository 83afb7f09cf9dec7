/*
 * Closed set of two navigation targets, Options and Effects, each a singleton.
 */
package com.lanvetor.SoundEditor.feature.editor.track.state

sealed class NavigationState {

    object Options : NavigationState()

    object Effects : NavigationState()
}
