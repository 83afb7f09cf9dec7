/*
 * Shows the flanger depth slider and reset controls, forwarding user input to a FlangerPresenter
 * and applying its display calls to the binding. The presenter is attached once the view exists
 * and detached before the binding is dropped. Its view calls therefore land only while the layout
 * is live.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.flanger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvetor.SoundEditor.databinding.FragmentEffectFlangerBinding
import com.lanvetor.SoundEditor.utils.onProgressChanged

class FlangerFragment : Fragment(), FlangerView {

    private var _binding: FragmentEffectFlangerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private val presenter by lazy { FlangerFactory().providePresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEffectFlangerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the listeners are set, so loading the stored depth cannot trigger them.
        presenter.onViewAttached(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDetached()
        _binding = null
    }

    private fun initView() {
        // Ten steps, each worth a tenth of depth in the presenter. Only user moves are forwarded,
        // so setCurrentProgress does not echo back to the presenter.
        binding.progress.max = 10
        binding.progress.onProgressChanged { progress, isFromUser ->
            if (isFromUser) {
                presenter.onProgressChanged(progress)
            }
        }
        binding.resetSwitch.setOnCheckedChangeListener { _, checked ->
            presenter.onTumblerResetChanged(checked)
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
        with(binding.resetButton) {
            isEnabled = true
            alpha = 1f
        }
    }

    override fun showResetInactive() {
        with(binding.resetButton) {
            isEnabled = false
            // Disabled and dimmed to 40% opacity until the switch is turned on.
            alpha = 0.4f
        }
    }
}
