/*
 * Hosts the settings screen UI and passes each user action to a SettingsPresenter, which answers
 * through the SettingsView methods implemented here. Once the activity exists, it builds the
 * preference-backed Repository and the presenter. The presenter then calls initView to attach the
 * click listeners, and afterwards shows or hides the remove-ads controls. Views are looked up
 * through the fragment's root view on each call, and only the remove-ads text is cached.
 */
package com.lanvetor.SoundEditor.presentation.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.utils.DpConverter

class SettingsFragment : Fragment(), SettingsView {

    /**
     * Created in onActivityCreated and null before that, which is why the listener lambdas reach
     * it through safe calls.
     */
    private var presenter: SettingsPresenter? = null
    /**
     * Cached in initView so that showPremiumButton and hidePremiumButton can change its
     * visibility; it stays null if they run before initView.
     */
    private var removeAdsView: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_settings, container, false)

    /**
     * Setup happens here because it needs both the host activity's preferences and the already
     * inflated banner container.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // getPreferences uses a preferences file tied to this activity class, so the stored values
        // are shared only with code reading through the same activity.
        val shPref = SharedPref(requireActivity().getPreferences(Context.MODE_PRIVATE))
        val repository = Repository(shPref)
        presenter = SettingsPresenter(repository, this)
        // The banner container is null if the layout has no view with that id; the presenter calls
        // initView back synchronously inside this call.
        presenter?.onViewCreated(requireContext(), view?.findViewById(R.id.linearLayout_container_for_banner), requireActivity())
    }

    /**
     * Called by the presenter during onViewCreated. Each listener only forwards to the presenter,
     * so all decisions stay there.
     */
    override fun initView() {
        view?.findViewById<ImageButton>(R.id.imageButton_toolbar_settings_back)?.setOnClickListener {
            presenter?.onButtonBackClick()
        }
        removeAdsView = view?.findViewById(R.id.textView_remove_ads_text)
        removeAdsView?.setOnClickListener { presenter?.onClickRemoveAds() }
        view?.findViewById<TextView>(R.id.textView_settings_privacy_policy)?.setOnClickListener {
            presenter?.onPrivacyPolicyClick()
        }
        view?.findViewById<TextView>(R.id.textView_settings_terms_of_use)?.setOnClickListener {
            presenter?.onTermsOfUseClick()
        }
        // Fires on user toggles and also whenever the checked state is changed in code.
        view?.findViewById<Switch>(R.id.switch_authosave_project)?.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onAutoSaveSwitchChanged(isChecked)
        }
    }

    override fun setAutoSaveValue(autoSave: Boolean) {
    }

    override fun navigateToBack() {
        // Pops the nav host's back stack instead of finishing the activity, which returns to the
        // previous destination.
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack()
    }

    /**
     * Hands the URI to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can.
     */
    override fun showSiteByUrl(path: String) {
        val myIntent = Intent(Intent.ACTION_VIEW)
        myIntent.data = Uri.parse(path)
        startActivity(myIntent)
    }

    /**
     * Sets the cross image height from 79 dp converted to pixels, then makes the remove-ads text
     * visible, reversing hidePremiumButton.
     */
    override fun showPremiumButton() {
        Log.d("TAG", "showPremiumButton()")
        val crossViewLp = (view?.findViewById<ImageView>(R.id.imageView_remove_ads_cross)?.layoutParams as ConstraintLayout.LayoutParams)
        crossViewLp.height = DpConverter.pxFromDp(requireContext().resources, 79f).toInt()
        // Assigning layoutParams back is what requests a relayout with the new height.
        view?.findViewById<ImageView>(R.id.imageView_remove_ads_cross)?.layoutParams = crossViewLp

        removeAdsView?.visibility = View.VISIBLE
    }

    /**
     * Makes the text GONE and shrinks the cross image to 1 pixel high instead of changing its
     * visibility; showPremiumButton reverses both.
     */
    override fun hidePremiumButton() {
        Log.d("TAG", "hidePremiumButton()")

        removeAdsView?.visibility = View.GONE
        val crossViewLp = (view?.findViewById<ImageView>(R.id.imageView_remove_ads_cross)?.layoutParams as ConstraintLayout.LayoutParams)
        crossViewLp.height = 1
        view?.findViewById<ImageView>(R.id.imageView_remove_ads_cross)?.layoutParams = crossViewLp
    }

    /**
     * Used by the presenter when a policy URL is unavailable.
     */
    override fun showToast(toastText: String) {
        Toast.makeText(
            requireContext(),
            toastText,
            Toast.LENGTH_LONG
        ).show()
    }
}
