/*
 * Shows ten equalizer sliders, a reset switch, a reset button and a lock view, and acts as the
 * passive view for a presenter. User input goes to the presenter, which answers through the
 * EqualizerEffectView callbacks that move sliders, set band text, enable or dim the reset button
 * and show or hide the lock. Slider integers from 0 to 80 travel as floats from 0.0 to 8.0,
 * divided by ten going out and multiplied by ten coming back. The presenter is attached after the
 * listeners are wired, started on every resume and detached when the view is destroyed, and reset
 * events from EffectsStateHolder are observed only while the view exists.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvetor.SoundEditor.databinding.FragmentEffectEqualizerBinding
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.onProgressChanged
import com.lanvetor.SoundEditor.utils.show

class EqualizerEffectFragment : Fragment(), EqualizerEffectView {

    private var _binding: FragmentEffectEqualizerBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView, because
     * _binding is null outside that window and any call then throws.
     */
    private val binding get() = _binding!!

    /**
     * Built on first access, which is in onViewCreated. The lazy value outlives onDestroyView, so
     * one presenter instance serves every view the fragment recreates.
     */
    private val presenter by lazy {
        EqualizerEffectFactory()
            .providePresenter(requireActivity().applicationContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEffectEqualizerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs after initView so the slider listeners already exist when the presenter starts
        // pushing state into the view.
        presenter.onViewAttached(this)
        // Tied to viewLifecycleOwner so the observer is removed at onDestroyView and never reaches
        // the presenter while the binding is null.
        EffectsStateHolder.resetFlow.observe(viewLifecycleOwner) { resetIds ->
            presenter.handleResetAll(resetIds)
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first, so the presenter can refresh the view each
        // time the fragment comes back to the foreground.
        presenter.onViewStarted()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // itself lives on.
        _binding = null
        presenter.onViewDetached()
    }

    private fun initView() {
        binding.resetSwitch.setOnCheckedChangeListener { _, tumblerCheck ->
            presenter.onTumblerResetChanged(tumblerCheck)
        }

        binding.resetButton.setOnClickListener { presenter.onResetClicked() }

        binding.eqLock.setOnClickListener { presenter.onLockClicked() }

        // Each slider gets a fixed label in value, a max of 80 and a listener that sends
        // progress/10 with a zero-based band index. For example, seekBar3 at 35 sends 3.5f for
        // band 2. fromUser is not checked, so changes made by setBandProgress are forwarded as
        // well whenever onProgressChanged reports them.
        binding.bandsLayout.apply {
            seekBar1.value.text = "32"
            seekBar1.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 0)
                }
            }

            seekBar2.value.text = "64"
            seekBar2.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 1)
                }
            }

            seekBar3.value.text = "125"
            seekBar3.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 2)
                }
            }

            seekBar4.value.text = "250"
            seekBar4.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 3)
                }
            }

            seekBar5.value.text = "500"
            seekBar5.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 4)
                }
            }

            seekBar6.value.text = "1k"
            seekBar6.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 5)
                }
            }


            seekBar7.value.text = "2k"
            seekBar7.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 6)
                }
            }

            seekBar8.value.text = "4k"
            seekBar8.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 7)
                }
            }

            seekBar9.value.text = "8k"
            seekBar9.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 8)
                }
            }

            seekBar10.value.text = "16k"
            seekBar10.itemSeekBar.apply {
                max = 80
                onProgressChanged { progress, fromUser ->
                    presenter.onBandProgressChanged(handleOutputProgress(progress), 9)
                }
            }
        }
    }

    /**
     * Writes the presenter's float into the hertz text of the matching slider using
     * Float.toString, so 3.5f shows "3.5" and 4f shows "4.0". Indices outside 0..9 match no branch
     * and are ignored.
     */
    override fun setBandTextValue(progress: Float, numberOfBand: Int) {
        binding.bandsLayout.apply {
            when (numberOfBand) {
                0 -> seekBar1.hertz.text = progress.toString()
                1 -> seekBar2.hertz.text = progress.toString()
                2 -> seekBar3.hertz.text = progress.toString()
                3 -> seekBar4.hertz.text = progress.toString()
                4 -> seekBar5.hertz.text = progress.toString()
                5 -> seekBar6.hertz.text = progress.toString()
                6 -> seekBar7.hertz.text = progress.toString()
                7 -> seekBar8.hertz.text = progress.toString()
                8 -> seekBar9.hertz.text = progress.toString()
                9 -> seekBar10.hertz.text = progress.toString()
            }
        }
    }

    /**
     * Converts the float back to slider units and then calls refreshSize on the same bar. As in
     * setBandTextValue, indices outside 0..9 are ignored.
     */
    override fun setBandProgress(progress: Float, numberOfBand: Int) {
        binding.bandsLayout.apply {
            when (numberOfBand) {
                0 -> {
                    seekBar1.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar1.itemSeekBar.refreshSize()
                }

                1 -> {
                    seekBar2.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar2.itemSeekBar.refreshSize()
                }

                2 -> {
                    seekBar3.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar3.itemSeekBar.refreshSize()
                }

                3 -> {
                    seekBar4.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar4.itemSeekBar.refreshSize()
                }

                4 -> {
                    seekBar5.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar5.itemSeekBar.refreshSize()
                }

                5 -> {
                    seekBar6.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar6.itemSeekBar.refreshSize()
                }

                6 -> {
                    seekBar7.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar7.itemSeekBar.refreshSize()
                }

                7 -> {
                    seekBar8.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar8.itemSeekBar.refreshSize()
                }

                8 -> {
                    seekBar9.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar9.itemSeekBar.refreshSize()
                }

                9 -> {
                    seekBar10.itemSeekBar.progress = handleInputProgress(progress)
                    seekBar10.itemSeekBar.refreshSize()
                }
            }
        }

    }

    /**
     * Full opacity and enabled state together let taps reach onResetClicked again.
     */
    override fun showResetActive() {
        binding.resetButton.alpha = 1f
        binding.resetButton.isEnabled = true
    }

    override fun showResetInactive() {
        // Dimmed and disabled, so the click listener set in initView cannot fire while the
        // presenter reports nothing to reset.
        binding.resetButton.alpha = 0.4f
        binding.resetButton.isEnabled = false
    }

    override fun showLock() {
        binding.eqLock.show()
    }

    override fun hideLock() {
        binding.eqLock.hide()
    }

    /**
     * Scales by ten and truncates toward zero: 2.37f becomes 23 and -0.25f becomes -2. Values
     * above 8.0 exceed max 80, and ProgressBar clamps them to max.
     */
    private fun handleInputProgress(progress: Float): Int {
        return (progress * 10).toInt()
    }

    /**
     * Inverse of handleInputProgress, so 80 becomes 8.0f and a value on a 0.1 step such as 3.5
     * survives the round trip through 35.
     */
    private fun handleOutputProgress(progress: Int): Float {
        return progress / 10f
    }

}
