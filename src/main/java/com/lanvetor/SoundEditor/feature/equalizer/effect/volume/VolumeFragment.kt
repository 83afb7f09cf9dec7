/*
 * Shows the volume panel, which has a ten-step slider, a text readout and a reset button gated by
 * a switch, and passes user input to a VolumePresenter that stores the volume and applies it to
 * the players. The presenter is attached once the view exists and detached before the binding is
 * cleared.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvetor.SoundEditor.databinding.FragmentEffectVolumeBinding
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder
import com.lanvetor.SoundEditor.utils.onProgressChanged

class VolumeFragment : Fragment(),VolumeView {

    private var _binding: FragmentEffectVolumeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!
    private val presenter by lazy {
        // Built on first access in onViewCreated; requireActivity throws if the fragment is not
        // attached by then.
        VolumeFactory().providePresenter(requireActivity().applicationContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentEffectVolumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching pushes the stored volume into the readout and slider, so 0.5 becomes progress
        // 5.
        presenter.onViewAttached(this)
        initView()
        // Reset all sets the stored volume back to 1.0; the shown panel reloads it.
        EffectsStateHolder.resetFlow.observe(viewLifecycleOwner) { presenter.loadContent() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDetached()
        _binding = null
    }

    private fun initView() {
        // Ten steps of 0.1 map progress 0..10 onto volume 0.0..1.0.
        binding.progress.max = 10
        binding.progress.onProgressChanged { progress, fromUser ->
            if (fromUser)
                presenter.onProgressChanged(progress)
        }

        // The switch only enables or disables the reset button and changes no volume.
        binding.resetSwitch.setOnCheckedChangeListener { _, active: Boolean ->
            presenter.onTumblerResetChanged(active)
        }
        binding.resetButton.setOnClickListener { presenter.onResetClicked() }
    }

    override fun setCurrentValue(value: String) {
        binding.currentValue.text = value
    }

    override fun setCurrentProgress(value: Int) {
        binding.progress.progress = value
    }

    override fun showResetActive() {
        binding.resetButton.apply {
            isEnabled = true
            alpha = 1f
        }
    }

    override fun showResetInactive() {
        binding.resetButton.apply {
            isEnabled = false
            alpha = 0.4f
        }
    }
}
