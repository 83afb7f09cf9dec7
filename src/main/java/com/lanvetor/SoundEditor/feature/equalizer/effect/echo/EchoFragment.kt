/*
 * Shows the echo beats slider and reset controls. User input goes to EchoPresenter, and its
 * updates are displayed through EchoView. The listeners and the slider range are set up before the
 * presenter is attached.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.echo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.lanvetor.SoundEditor.databinding.FragmentEffectEchoBinding
import com.lanvetor.SoundEditor.utils.onProgressChanged

class EchoFragment : Fragment(), EchoView {

    private var _binding: FragmentEffectEchoBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it elsewhere throws.
     */
    private val binding get() = _binding!!

    /**
     * Built lazily once per fragment, so it survives view recreation.
     */
    private val presenter by lazy {
        EchoFactory().providePresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEffectEchoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting max first means the restored progress is applied against the 0 to 20 range.
        initView()
        presenter.onViewAttached(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDetached()
        // The presenter is detached first so it cannot touch the binding once it is cleared.
        _binding = null
    }

    private fun initView() = with(binding)
    {
        // 20 steps of 0.1 beats cover the presenter's 0.0 to 2.0 range.
        progress.max = 20

        progress.onProgressChanged { progress: Int, fromUser: Boolean ->
            if (fromUser) {
                // Programmatic progress updates arrive with fromUser false and are skipped.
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
