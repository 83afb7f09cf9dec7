/*
 * Shows the editor's player controls, sends taps to PlayerViewModel, and restyles the buttons from
 * the view model's playing flag and the shared EditorStateHandler state. Most clicks go straight
 * to the view model. The effects button calls the parent EditorFragment instead. The record
 * indicator first makes sure the RECORD_AUDIO permission is held. Observers are attached in
 * onViewCreated with viewLifecycleOwner, so they stop with the view, and the binding exists only
 * between onCreateView and onDestroyView.
 */
package com.lanvetor.SoundEditor.feature.editor.player

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentEditorPlayerBinding
import com.lanvetor.SoundEditor.feature.editor.EditorFragment
import com.lanvetor.SoundEditor.feature.editor.EditorStateHandler
import com.lanvetor.SoundEditor.feature.editor.RecordState
import com.lanvetor.SoundEditor.feature.editor.player.di.PlayerFactory
import com.lanvetor.SoundEditor.feature.editor.track.utils.isPermissionGranted

class PlayerFragment : Fragment() {

    // region Init binding and view model
    private var _binding: FragmentEditorPlayerBinding? = null
    /**
     * Non-null accessor that is valid only while the view exists; reading it before onCreateView
     * or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    /**
     * PlayerFactory supplies the factory, and the view model is scoped to this fragment, so it
     * survives configuration changes but not removal of the fragment.
     */
    private val viewModel: PlayerViewModel by viewModels { PlayerFactory().provideViewModelFactory() }

    // endregion Init binding and view model

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditorPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        subscribeToObservers()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops audio whenever the fragment leaves the foreground and resets the
        // flag, so the icon shows play on return.
        viewModel.onViewStopped()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive through the
        // binding.
        _binding = null
    }

    private fun initViews() {
        binding.apply {
            playPause.setOnClickListener {
                viewModel.onPlayPauseClicked()
            }

            stop.setOnClickListener {
                viewModel.onStopClicked()
            }

            showEffects.setOnClickListener {
                parent().onAllEffectClicked()
            }

            recordIndicator.setOnClickListener {
                // When permission is already held, the record state advances immediately.
                // Otherwise the launcher below asks the user and advances it only if the user
                // grants it.
                val permissionGranted = this@PlayerFragment.isPermissionGranted(Manifest.permission.RECORD_AUDIO)
                when {
                    permissionGranted -> {
                        viewModel.onRecordIndicatorClicked()
                        return@setOnClickListener
                    }
                    !permissionGranted -> recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
    }

    /**
     * Created as a property initializer because the Activity Result API requires registration
     * before the fragment reaches the started state. A denial leaves the record state unchanged.
     */
    private val recordPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionsGranted ->
        if (permissionsGranted) {
            viewModel.onRecordIndicatorClicked()
        }
    }

    private fun subscribeToObservers() {
        // A null value means the flag has never been set, and it leaves the icon untouched.
        viewModel.isPlaying.observe(viewLifecycleOwner) { isPlaying ->
            when (isPlaying) {
                true -> binding.playPause.setImageResource(R.mipmap.ic_editor_pause)
                false -> binding.playPause.setImageResource(R.mipmap.ic_editor_play)
                else -> {
                }
            }
        }

        // Stop events posted elsewhere in the editor reset this screen's playing flag, which
        // switches the icon back to play.
        EditorStateHandler.onPlayerStopEvent.observe(viewLifecycleOwner) {
            viewModel.onStopEvent()
        }

        EditorStateHandler.recordStateObserver.observe(viewLifecycleOwner) { recordState ->
            handleRecordState(recordState)
        }
    }

    /**
     * Any other record state leaves the buttons as they are.
     */
    private fun handleRecordState(state: RecordState) {
        when (state) {
            is RecordState.TrackActive -> handleTrackActiveState()
            is RecordState.TrackInactive -> handleTrackInactiveState()
            else -> {
            }
        }
    }

    /**
     * While a track is armed for recording, only the record indicator stays usable; playback and
     * effects are dimmed and disabled.
     */
    private fun handleTrackActiveState() = with(binding) {
        recordIndicator.active()
        recordIndicator.isEnabled = true

        playPause.inactive()
        playPause.isEnabled = false

        stop.inactive()
        stop.isEnabled = false

        showEffects.inactive()
        showEffects.isEnabled = false
    }

    /**
     * Mirror of the active state: the record indicator is dimmed and disabled, and the playback
     * and effects controls are restored.
     */
    private fun handleTrackInactiveState() = with(binding) {
        recordIndicator.inactive()
        recordIndicator.isEnabled = false

        playPause.active()
        playPause.isEnabled = true

        stop.active()
        stop.isEnabled = true

        showEffects.active()
        showEffects.isEnabled = true
    }

    private fun View.active() {
        alpha = 1f
    }

    private fun View.inactive() {
        // 40% opacity is the visual cue for a disabled control and pairs with isEnabled = false at
        // each call site.
        alpha = 0.4f
    }

    /**
     * Unchecked cast, so this fragment must be hosted inside an EditorFragment or the effects
     * click throws.
     */
    private fun parent() = parentFragment as EditorFragment
}
