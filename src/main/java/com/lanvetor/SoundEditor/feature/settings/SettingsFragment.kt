/*
 * The settings screen passes every click and switch change to a SettingsPresenter and carries out
 * the presenter's requests through the SettingsView methods. The presenter is built and attached
 * in onViewCreated. It gets the banner container on each resume and is detached in onDestroyView
 * before the binding is cleared.
 */
package com.lanvetor.SoundEditor.feature.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentSettingsBinding
import com.lanvetor.SoundEditor.utils.invisible
import com.lanvetor.SoundEditor.utils.show

class SettingsFragment : Fragment(), SettingsView {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, instead of
     * returning null.
     */
    private val binding get() = checkNotNull(_binding)

    private var presenter: SettingsPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = SettingsFactory().providePresenter(
            requireActivity().applicationContext
        )
        presenter?.onViewAttached(this)

        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the premium button visibility is checked again each time the
        // screen comes back to the foreground.
        presenter?.onViewStarted(binding.containerForBanner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching first stops the presenter from calling view methods that would read the
        // binding after it has been released.
        presenter?.onViewDetached()
        _binding = null
    }

    private fun initView() {

        binding.toolbarSettings.settingsBack.setOnClickListener {
            presenter?.onButtonBackClick()
        }

        binding.removeAdsText.setOnClickListener {
            presenter?.onClickRemoveAds()
        }

        binding.privacyPolicy.setOnClickListener {
            presenter?.onPrivacyPolicyClick()
        }

        binding.termsOfUse.setOnClickListener {
            presenter?.onTermsOfUseClick()
        }

        // The listener fires for any change of the checked state, including changes made from
        // code, and each change is passed to the presenter.
        binding.switchAuthosaveProject.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onAutoSaveSwitchChanged(isChecked)
        }
    }

    override fun navigateToBack() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        // Pops everything up to and including settingsFragment, so the destination below it is
        // shown.
        navController.popBackStack(R.id.settingsFragment, true)
    }

    override fun showSiteByUrl(path: String) {

        // The string is parsed as a URI and opened by whichever activity handles ACTION_VIEW for
        // it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path))
        startActivity(intent)
    }

    override fun setAutoSaveValue(autoSave: Boolean) {
    }

    override fun showPremiumButton() {
        show(binding.removeAdsText)
    }

    override fun hidePremiumButton() {
        invisible(binding.removeAdsText)
    }

    override fun showToast(stringId: Int) {
        val text =
            resources.getString(stringId)
        val duration = Toast.LENGTH_LONG

        val toast = Toast.makeText(requireActivity().applicationContext, text, duration)
        toast.show()
    }
}
