/*
 * Shows a playback bar for the current song, with a play/pause button, a seek slider, a title, and
 * elapsed and remaining time. PlayerPresenter makes all the decisions. The fragment forwards taps,
 * user seeks and repeating timer ticks, and the presenter answers through the PlayerView methods
 * that update the widgets. Listeners are set up before the presenter is attached, and the
 * presenter is told on every pause as well as when the view is destroyed.
 */
package com.lanvetor.SoundEditor.feature.equalizer.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.feature_stories.utils.delay
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentPlayerBinding
import com.lanvetor.SoundEditor.utils.onProgressChanged

class PlayerFragment : Fragment(), PlayerView {

    private var _binding: FragmentPlayerBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so widgets must not be touched after the view
     * is gone.
     */
    private val binding get() = _binding!!
    private val presenter by lazy {
        PlayerFactory().providePresenter(requireActivity().applicationContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter.onViewAttached(this)
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, not only at view teardown.
        presenter.onViewStopped()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        presenter.onViewDetached()
    }

    private fun initView() {
        // Only user drags seek; progress written by setPlayerProgress on each tick arrives with
        // fromUser false and is ignored, which avoids a seek loop.
        binding.progress.onProgressChanged { progress, fromUser ->
            if (fromUser)
                presenter.onSeekBarPlayerProgressChanged(progress)
        }

        // Repeating tick every 200 ms; the parameter before the flag keeps its default
        viewLifecycleOwner.lifecycleScope.delay(PROGRESS_STEP, isRepeat = true) {
            // The presenter is polled every 200 ms for as long as the view's lifecycleScope
            // runs.
            presenter.onTimerTick()
        }

        // Play and pause share one button, and the presenter chooses which icon it shows.
        binding.playerPlay.setOnClickListener { presenter.onClickPlayerPlay() }
    }

    override fun showPlayerStopIcon() {
        // The pause icon is shown while playing, so the button offers to stop.
        binding.playerPlay.setImageResource(R.mipmap.ic_pause)
    }

    override fun showPlayerPlayIcon() {
        binding.playerPlay.setImageResource(R.mipmap.ic_play)
    }

    override fun setCurrentTime(playerProgress: String) {
        binding.currentTime.text = playerProgress
    }

    override fun setRemainderTime(remainderTime: String) {
        binding.remainderTime.text = remainderTime
    }

    override fun setPlayerTitle(playerTitle: String) {
        binding.title.text = playerTitle
    }

    override fun setPlayerProgress(value: Int) {
        binding.progress.progress = value
    }

    override fun setPlayerMaxValue(maxValue: Int) {
        // The slider's range comes from the presenter, so max and progress share its units.
        binding.progress.max = maxValue
    }
}
