/*
 * Runs one track row of a multi-track editor. It loads the project's song slot `id` from the
 * repository, publishes its UI state (Empty or Content), waveform and recording amplitude as
 * LiveData, and sets the volume of its own player. Tracks coordinate through the shared
 * `EditorStateHandler`: each one publishes the single-active id and the record-arming state there,
 * and reacts to the others in `onSharedSingleChanged` and `onRecordStateChanged`. Recording runs
 * from `startRecord` through `handleRecordTimer` ticks to `stopRecord`, which loads the file into
 * the player, switches to Content and saves the slot. Handlers that call `asContent` or `asEmpty`
 * expect the matching state.
 */
package com.lanvetor.SoundEditor.feature.editor.track

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.feature_stories.utils.delay
import com.example.superpoweredengine.MADPlayer
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.feature.editor.EditorStateHandler
import com.lanvetor.SoundEditor.feature.editor.RecordState
import com.lanvetor.SoundEditor.feature.editor.track.state.AmplitudeOptions
import com.lanvetor.SoundEditor.feature.editor.track.state.NavigationState
import com.lanvetor.SoundEditor.feature.editor.track.state.RecordAmplitudeOptions
import com.lanvetor.SoundEditor.feature.editor.track.state.SongState
import com.lanvetor.SoundEditor.feature.editor.utils.applyTimePattern
import com.lanvetor.SoundEditor.utils.SingleLiveEvent
import com.lanvetor.SoundEditor.utils.getMaxPlayerDuration
import kotlinx.coroutines.Job

/**
 * Slots with ids up to and including this value are free: ids 0 and 1 need no purchase, while 2 to
 * 4 need `isProductPurchased`.
 */
private const val ID_FREE_TRACK = 1

class TrackViewModel(
    private val id: Int,
    private val player: MADPlayer,
    private val repository: Repository,
    private val recordHelper: RecordHelper,
    private val ecosystem: EcosystemRepository,
) : ViewModel() {

    /**
     * Repository entity for this slot, or null when the project or its song list is missing;
     * `startRecord` writes the new file path into it.
     */
    private var track: ProjectSongUiEntity? = null
    private val _songState = MutableLiveData<SongState>()
    val songState: LiveData<SongState> = _songState

    private val _amplitudeOptions = MutableLiveData<AmplitudeOptions>()
    val amplitudeOptions: LiveData<AmplitudeOptions> = _amplitudeOptions

    private val _recordAmplitude = MutableLiveData<RecordAmplitudeOptions>()
    val recordAmplitude: LiveData<RecordAmplitudeOptions> = _recordAmplitude

    private val _navigationState: MutableLiveData<NavigationState> = SingleLiveEvent()
    val navigationState: LiveData<NavigationState> = _navigationState

    /**
     * Repeating timer of the current recording, cancelled first thing in `stopRecord`.
     */
    private var recordingJob: Job? = null

    init {
        loadTrack()
    }

    /**
     * Before stopping, the shared record state is reset to no track, so the other rows leave their
     * armed or recording display.
     */
    fun onViewPaused() {
        if (isRecording()) {
            EditorStateHandler.recordStateObserver.setValue(RecordState.TrackInactive(RecordState.ID_NONE))
            stopRecord()
        }
    }

    /**
     * Only an Empty track can be recording; an armed track that has not started is not, and a
     * Content state always yields false.
     */
    private fun isRecording() = (_songState.value as? SongState.Empty)?.isRecording == true

    /**
     * Uses the stored project position, then takes element `id` of its song list; `get(id)` needs
     * the list to hold more than `id` entries.
     */
    private fun loadTrack() {
        track = repository
            .getProjectUiByPosition(repository.getProjectPosition())
            ?.listSongs
            ?.get(id)

        if (isEmptyTrack(track)) {
            initEmptyTrack()
        } else {
            initTrack(requireNotNull(track))
        }
    }

    /**
     * A missing entity or an empty effect path both count as an empty slot.
     */
    private fun isEmptyTrack(track: ProjectSongUiEntity?) = track == null || track.songEffectUrl.isEmpty()

    private fun initEmptyTrack() {
        _songState.value = SongState.Empty.newEmptyTrack()
    }

    /**
     * The waveform and duration are read from the player, so the player must already hold this
     * track's audio when this runs.
     */
    private fun initTrack(track: ProjectSongUiEntity) {
        _songState.value = SongState.Content.newTrack().copy(trackTitle = track.title)
        // A player keeps its volume through a load; the new row shows full volume.
        player.setVolume(asContent(_songState).volumeProgress / 100f)
        _amplitudeOptions.value = AmplitudeOptions(
            data = player.getWave(),
            durationMs = player.durationMs.toInt(),
            maxDurationMs = getMaxPlayerDuration()
        )
    }

    /**
     * Toggles mute. Unmuting restores the slider volume, so 40 gives 0.4. Any mute change also
     * clears the single-active track by publishing -1.
     */
    fun onMuteClicked(volumeProgress: Int) {
        val isMuteActive = asContent(_songState).isMuteActive

        _songState.value = asContent(_songState).copy(isMuteActive = !isMuteActive)
        val volume = if (!isMuteActive) 0f else volumeProgress.toFloat() / 100f
        player.setVolume(volume)

        EditorStateHandler.onSingleActiveById.value = -1
    }

    /**
     * Ignores its own broadcast and empty rows. -1 means no row is single, which only clears the
     * flag and leaves the volume as it is. Any other id mutes and silences this row.
     */
    fun onSharedSingleChanged(singleActiveId: Int?) {
        if (singleActiveId == null || singleActiveId == id) return
        if (_songState.value is SongState.Empty) return

        if (singleActiveId == -1) {
            _songState.value = asContent(_songState).copy(isSingleActive = false)
        } else {
            _songState.value = asContent(_songState).copy(isSingleActive = false, isMuteActive = true)
            player.setVolume(0f)
        }

    }

    /**
     * Becoming single publishes this id so the other rows mute themselves, and unmutes this row.
     * The player volume is set from the slider in both directions.
     */
    fun onSingleClicked(volumeProgress: Int) {
        val isSingleActive = !asContent(_songState).isSingleActive

        _songState.value = if (isSingleActive) {
            EditorStateHandler.onSingleActiveById.value = id

            asContent(_songState).copy(isSingleActive = true, isMuteActive = false)
        } else {
            EditorStateHandler.onSingleActiveById.value = -1

            asContent(_songState).copy(isSingleActive = false)
        }
        player.setVolume(volumeProgress.toFloat() / 100f)
    }

    /**
     * Arms or disarms recording. When the shared state already names this id, it flips between
     * active and inactive. Any other id, or no state at all, arms this track. Start and Stop
     * states fail `isStateValid`, so arming cannot change during a recording.
     */
    fun onRecordClicked() {
        val newState = EditorStateHandler.recordStateObserver.value ?: RecordState.TrackInactive.newInstance()
        if (!isStateValid(newState)) return

        if (newState.playerId == id) {
            EditorStateHandler.recordStateObserver.value = when (newState) {
                is RecordState.TrackActive -> newState.toInactive()
                is RecordState.TrackInactive -> newState.toActive()
                else -> return
            }
        } else {
            EditorStateHandler.recordStateObserver.value = RecordState.TrackActive(id)
        }
    }

    private fun isStateValid(state: RecordState) =
        state is RecordState.TrackActive || state is RecordState.TrackInactive

    /**
     * Branch order matters: Start and Stop for this id come first. Then an armed state for this id
     * replaces the current state with an armed, selected Empty one. Otherwise only Empty rows are
     * reset to disarmed, and Content rows stay untouched.
     */
    fun onRecordStateChanged(recordState: RecordState, context: Context) {
        when {
            recordState is RecordState.Start && recordState.playerId == id -> startRecord(context)
            recordState is RecordState.Stop && recordState.playerId == id -> {
                EditorStateHandler.recordStateObserver.value = RecordState.TrackInactive(RecordState.ID_NONE)
                stopRecord()
            }

            recordState.playerId == id && recordState is RecordState.TrackActive -> {
                _songState.value = SongState.Empty.newEmptyTrack().copy(isRecording = false, isRecordActive = true, isTrackSelected = true)
            }

            _songState.value is SongState.Empty -> {
                _songState.value = SongState.Empty.newEmptyTrack().copy(isRecording = false, isRecordActive = false)
            }
        }
    }

    /**
     * The path is stored on `track` so that `stopRecord` can load it. With a null `track`, the
     * path is lost and `stopRecord` returns at its null check.
     */
    private fun startRecord(context: Context) {
        val path = recordHelper.getRecordPath(context)
        // A recorder that cannot start leaves the track armed, as before the start.
        if (!recordHelper.startRecording(path)) {
            EditorStateHandler.recordStateObserver.value = RecordState.TrackActive(id)
            return
        }
        track?.songEffectUrl = path

        _songState.value = SongState.Empty.newEmptyTrack().copy(isRecording = true, isRecordActive = true, isTrackSelected = true)
        _recordAmplitude.value = RecordAmplitudeOptions.emptyOptions()
        // Ticks every 100 ms while recording
        recordingJob = viewModelScope.delay(100L, repeat = true) { handleRecordTimer() }
    }

    /**
     * Time advances by a fixed 100 ms per tick instead of reading a clock, so 25 ticks show 2500
     * ms. Each tick also appends one max-amplitude sample.
     */
    private fun handleRecordTimer() {
        val recordingTimeMs = asEmpty(_songState).recordingTimeMs + 100

        _songState.value = asEmpty(_songState).copy(
            recordingTime = applyTimePattern(recordingTimeMs),
            recordingTimeMs = recordingTimeMs
        )

        val amplitude = recordHelper.getMaxAmplitude().toFloat()
        val currentList = _recordAmplitude.value?.list?.toMutableList() ?: mutableListOf()
        currentList.add(amplitude)

        // With no other track loaded, the recording scale spans 60 seconds
        val maxDuration = if (isAllTracksEmpty()) {
            60000
        } else {
            getMaxPlayerDuration()
        }

        // `startRecord` sets empty options before the timer starts, so this copy has a value to
        // extend.
        _recordAmplitude.value = _recordAmplitude.value?.copy(
            list = currentList,
            durationMs = recordingTimeMs,
            maxDurationMs = maxDuration
        )
    }

    /**
     * A maximum player duration of 0 is taken to mean that no track holds audio.
     */
    private fun isAllTracksEmpty() = getMaxPlayerDuration() == 0

    private fun stopRecord() {
        recordingJob?.cancel()
        // The microphone is released first; a stop that recorded nothing leaves the track empty.
        if (!recordHelper.stopRecording()) return
        val track = this@TrackViewModel.track ?: return

        // The player must hold the recording before `initTrack` reads its waveform and duration.
        player.load(track.songEffectUrl, 0, 0, false)

        initTrack(track)
        EditorStateHandler.isTrackLoaded.value = true

        // The title is the last path segment, so "/a/b/rec.m4a" becomes "rec.m4a".
        val fileName = track.songEffectUrl.split("/").last()
        track.title = fileName
        _songState.value = SongState.Content.newTrack().copy(isRecordActive = false, trackTitle = fileName)

        // Saves the same entity that was just changed, now carrying the new path and title. The
        // duration is in whole seconds, so 65400 ms is saved as 65.
        repository.saveTrackAndDurationByIdAndProjectId(
            track = this@TrackViewModel.track,
            duration = getMaxPlayerDuration() / 1000,
            trackId = id,
            projectId = repository.getProjectPosition()
        ) {}
    }

    /**
     * Shows or hides the volume slider; it needs Content state.
     */
    fun onVolumeClicked() {
        val isVolumeVisible = asContent(_songState).isVolumeVisible
        _songState.value = asContent(_songState).copy(isVolumeVisible = !isVolumeVisible)
    }

    /**
     * Slider moves are ignored unless the row has content and the slider is shown. A move unmutes
     * the row and clears the single-active track.
     */
    fun onVolumeProgressChanged(volumeProgress: Int) {
        if (_songState.value !is SongState.Content) return
        if (!asContent(_songState).isVolumeVisible) return

        _songState.value = asContent(_songState).copy(isMuteActive = false, volumeProgress = volumeProgress)

        val volume = volumeProgress.toFloat() / 100f
        player.setVolume(volume)

        EditorStateHandler.onSingleActiveById.value = -1
    }

    /**
     * Stores this slot as the selected song so the next screen works on it.
     */
    fun onItemFxClicked() {
        repository.setSongPosition(id)
        _navigationState.value = NavigationState.Effects
    }

    fun onOptionsClicked() {
        repository.setSongPosition(id)
        _navigationState.value = NavigationState.Options
    }

    /**
     * Handles an imported file: builds a fresh Content state, loads the file, then saves a copy
     * carrying the new path and title. The `track` field keeps its old path, and a null `track`
     * saves null.
     */
    fun onAudioPathReady(path: String) {
        _songState.value = SongState.Content.newTrack().copy(trackTitle = path.split("/").last())

        player.load(path, 0, 0, false)
        player.setVolume(asContent(_songState).volumeProgress / 100f)
        EditorStateHandler.isTrackLoaded.value = true

        _amplitudeOptions.value = AmplitudeOptions(
            data = player.getWave(),
            durationMs = player.durationMs.toInt(),
            maxDurationMs = getMaxPlayerDuration()
        )

        repository.saveTrackAndDurationByIdAndProjectId(
            track = track?.copy(songEffectUrl = path, title = asContent(_songState).trackTitle),
            duration = getMaxPlayerDuration() / 1000,
            trackId = id,
            projectId = repository.getProjectPosition()
        ) {}
    }

    /**
     * Only the row whose id equals the selected song position acts, so one shared clear event
     * reaches just one track.
     */
    fun onClearTrackClicked() {
        if (repository.getSongPosition() != id) return
        EditorStateHandler.onClearTrackClickedEvent.value = false
        _songState.value = SongState.Empty.newEmptyTrack()
        // Loading an empty path unloads this player before the duration is recomputed below.
        player.load("", 0, 0, false)
        EditorStateHandler.isTrackLoaded.value = true

        // Empty path and title make `isEmptyTrack` treat the slot as empty when it is next loaded.
        val newEmptyTrack = track?.copy(
            songEffectUrl = "",
            title = ""
        )

        repository.saveTrackAndDurationByIdAndProjectId(
            track = newEmptyTrack,
            duration = getMaxPlayerDuration() / 1000,
            trackId = id,
            projectId = repository.getProjectPosition()
        ) {}
    }

    /**
     * Throws when the state is null or is the other kind.
     */
    private fun asContent(liveData: LiveData<SongState>) = liveData.value as SongState.Content

    private fun asEmpty(liveData: LiveData<SongState>) = liveData.value as SongState.Empty

    /**
     * Fixed color per slot, opaque by default; passing 128 gives a half-transparent color. Any id
     * outside 0 to 4 throws.
     */
    fun getColorById(alpha: Int = 255) = when (id) {
        0 -> Color.argb(alpha, 137, 36, 251)
        1 -> Color.argb(alpha, 75, 255, 212)
        2 -> Color.argb(alpha, 255, 121, 45)
        3 -> Color.argb(alpha, 242, 213, 133)
        4 -> Color.argb(alpha, 216, 216, 215)
        else -> throw IllegalArgumentException("id must be >=0 and <=4")
    }

    /**
     * Refreshes the waveform, since the shared maximum duration may change when another track
     * changes; empty rows skip this.
     */
    fun onTrackChanged() {
        if (_songState.value !is SongState.Content) return

        _amplitudeOptions.value = AmplitudeOptions(
            data = player.getWave(),
            durationMs = player.durationMs.toInt(),
            maxDurationMs = getMaxPlayerDuration()
        )
    }

    /**
     * Returns true for free or purchased slots. Otherwise it records "locked_track" as the offer
     * place, logs "add.track" and returns false.
     */
    fun isAllowAddTrack(): Boolean {
        if (isTrackAvailable()) return true
        ecosystem.setOfferPlace("locked_track")
        logEvent("add.track")
        return false
    }

    /**
     * For example, id 2 without a purchase gives false.
     */
    private fun isTrackAvailable() = id <= ID_FREE_TRACK || ecosystem.isProductPurchased()

}
