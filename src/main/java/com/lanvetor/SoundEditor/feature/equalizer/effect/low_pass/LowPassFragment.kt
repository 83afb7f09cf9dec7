/*
 * Shows the low-pass filter screen: a slider up to 20000, a value label, a switch and a reset
 * button. User input is passed to the presenter, which updates the filter and the stored state,
 * then calls back through LowPassView.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_pass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvetor.SoundEditor.databinding.FragmentEffectFilterBinding
import com.lanvetor.SoundEditor.utils.onProgressChanged

class LowPassFragment : Fragment(), LowPassView {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that
     * window.
     */
    private var _binding: FragmentEffectFilterBinding? = null
    private val binding get() = _binding!!

    /**
     * Created on first access and kept for the fragment's life, so the same presenter sees each
     * view attach and detach.
     */
    private val presenter: LowPassPresenter by lazy { LowPassFactory().providePresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEffectFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the slider max before attaching, so the stored frequency loaded on attach is not
        // clamped to a smaller default max.
        initView()
        presenter.onViewAttached(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches before the binding is cleared, so later presenter calls find no view to update.
        presenter.onViewDetached()
        _binding = null
    }

    private fun initView() {
        binding.progress.max = 20000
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
