/*
 * Shows the low-shelf screen: a slider from 0 to 10, a value label, a switch and a reset button.
 * User input is passed to the presenter, which turns slider steps into a slope, updates the filter
 * and the stored state, then calls back through LowShelfView.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_shelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvetor.SoundEditor.databinding.FragmentEffectReverbBinding
import com.lanvetor.SoundEditor.utils.onProgressChanged

class LowShelfFragment : Fragment(), LowShelfView {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that
     * window.
     */
    private var _binding: FragmentEffectReverbBinding? = null
    private val binding get() = _binding!!

    /**
     * Created on first access and kept for the fragment's life, so the same presenter sees each
     * view attach and detach.
     */
    private val presenter: LowShelfPresenter by lazy { LowShelfFactory().providePresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEffectReverbBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewAttached(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDetached()
        _binding = null
    }

    private fun initView() {
        // Each slider step is a tenth of slope, so 10 means slope 1.0.
        binding.progress.max = 10
        binding.progress.onProgressChanged { currentValue, isByUser ->
            if (isByUser) presenter.onProgressChanged(currentValue)
        }
        binding.resetSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onTumblerResetChanged(isChecked)
        }
        binding.resetButton.setOnClickListener {
            presenter.onResetClicked()
        }
    }

    override fun setCurrentValue(value: String) {
        binding.currentValue.text = value
    }

    override fun setCurrentProgress(value: Int) {
        binding.progress.progress = value
    }

    override fun showResetActive() {
        binding.resetButton.isEnabled = true
        binding.resetButton.alpha = 1f
    }

    override fun showResetInactive() {
        binding.resetButton.isEnabled = false
        binding.resetButton.alpha = 0.4f
    }
}
