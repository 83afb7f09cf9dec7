/*
 * Shows the compressor input gain slider and reset controls. User actions go to
 * CompressorPresenter, and what it sends back is rendered through CompressorView. The presenter is
 * attached once the view exists and detached before the binding is dropped.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.compressor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.lanvetor.SoundEditor.databinding.FragmentEffectCompressorBinding
import com.lanvetor.SoundEditor.utils.onProgressChanged

class CompressorFragment : Fragment(), CompressorView {

    private var _binding: FragmentEffectCompressorBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Created on first use and kept for the fragment's whole life, so it outlives view recreation.
     */
    private val presenter by lazy {
        CompressorFactory().providePresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEffectCompressorBinding.inflate(inflater, container, false)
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
        // Detach first so that no presenter call can reach the binding after it is cleared.
        _binding = null
    }

    private fun initView() = with(binding)
    {
        // 48 steps cover the presenter's -24 to +24 dB range, at one dB per step.
        progress.max = 48
        progress.onProgressChanged { progress: Int, fromUser: Boolean ->
            if (fromUser) {
                // Only user drags reach the engine; progress set through setCurrentProgress
                // arrives with fromUser false and is ignored.
                presenter.onProgressChanged(progress)
            }
        }
        resetSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            presenter.onTumblerResetChanged(isChecked)
        }
        resetButton.setOnClickListener {
            presenter.onResetClicked()
        }
    }

    override fun setCurrentValue(value: String) {
        binding.currentValue.text = value
    }

    override fun setCurrentProgress(value: Int) {
        binding.progress.progress = value
    }

    override fun showResetActive() = with(binding)
    {
        resetButton.isEnabled = true
        resetButton.alpha = 1f
    }

    override fun showResetInactive() = with(binding)
    {
        resetButton.isEnabled = false
        resetButton.alpha = 0.4f
    }
}
