/*
 * Shows the splash screen, then opens the projects screen in one of three ways: at once if the
 * product is already purchased, from a 10_000 ms timer started on every resume, or when a start
 * offer closes. The Job returned by delay is kept in job so that cancelTimer can stop it; onPause
 * cancels it, and the next onResume starts a new one. When a start offer opens, the timer is
 * cancelled and its body is also blocked through isStartOfferOpen, so only startOfferClose
 * navigates from then on.
 */
package com.lanvetor.SoundEditor.feature.splash

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.example.feature_stories.utils.delay
import com.brimetor.ecosystem.data.AdsCallback
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.utils.hide
import kotlinx.coroutines.Job

class SplashFragment : Fragment(R.layout.fragment_splash) {

    /**
     * Null until the first onResume. Replaced on each initTimer call, so cancelTimer stops only
     * the latest timer.
     */
    private var job: Job? = null

    private val ecosystem: EcosystemRepository by lazy(LazyThreadSafetyMode.NONE) {
        EcosystemDependencyFactory.provideEcosystemRepository(requireActivity().applicationContext)
    }

    /**
     * Only ever set to true, never reset. Once an offer has opened, a timer body that still runs
     * will not navigate.
     */
    private var isStartOfferOpen = false

    override fun onResume() {
        super.onResume()

        initTimer()
    }

    override fun onPause() {
        super.onPause()

        cancelTimer()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches the callback registered in initTimer, which captures this fragment.
        ecosystem.setAdsCallback(null)
    }

    private fun goToProjects() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)

        // Popping the splash entry inclusively first means Back from the projects screen does not
        // return here.
        navController.popBackStack(R.id.splashFragment, true)
        navController.navigate(R.id.mainProjectsFragment)
    }

    private fun initTimer() {
        job = delay(lifecycleScope, 10_000L) {

            if (!isStartOfferOpen) {
                cancelTimer()
                goToProjects()
            }
        }

        if (ecosystem.isProductPurchased()) {
            cancelTimer()
            goToProjects()
        }

        ecosystem.setAdsCallback(object : AdsCallback {
            override fun startOfferOpen() {
                isStartOfferOpen = true
                cancelTimer()

                // Uses view?. because the callback can fire when the fragment has no view, and
                // then nothing is hidden.
                view?.findViewById<ImageView?>(R.id.splash_illustration)?.hide()
            }

            override fun startOfferClose() {
                goToProjects()
            }
        })
    }

    private fun cancelTimer() {
        job?.cancel()
    }
}
