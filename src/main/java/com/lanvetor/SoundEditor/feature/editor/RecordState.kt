/*
 * Models each track's record state as a sealed hierarchy keyed by player id, so a when over it is
 * exhaustive. Active and inactive states convert into each other and keep the same id.
 */
package com.lanvetor.SoundEditor.feature.editor

sealed class RecordState(open val playerId: Int) {

    companion object {
        /**
         * Player id meaning no track, used by newInstance.
         */
        const val ID_NONE = -1
    }

    data class Start(override val playerId: Int) : RecordState(playerId)
    data class Stop(override val playerId: Int) : RecordState(playerId)

    data class TrackInactive(override val playerId: Int) : RecordState(playerId) {
        fun toActive(): TrackActive = TrackActive(playerId)

        companion object {
            fun newInstance(): TrackInactive = TrackInactive(ID_NONE)
        }
    }

    data class TrackActive(override val playerId: Int) : RecordState(playerId) {
        fun toInactive(): RecordState.TrackInactive = RecordState.TrackInactive(playerId)
    }
}
