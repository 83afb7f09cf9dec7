/*
 * Runs the equalizer screen: it inflates a view binding, creates a presenter once the view exists
 * and forwards toolbar and grid clicks to it, while the presenter calls back through the
 * EqualizerView methods to set the title, fill and toggle the effects grid, toggle the banner
 * container, show progress and navigate. Lifecycle order matters: the presenter is attached in
 * onViewCreated, started with the banner container in onResume, reset in onStop and detached in
 * onDestroyView before the binding is cleared.
 */
package com.lanvetor.SoundEditor.feature.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.example.feature_stories.utils.delay
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentEqualizerBinding
import com.lanvetor.SoundEditor.utils.getStringByResName
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.show
import com.lanvetor.SoundEditor.utils.showBanner
import com.lanvetor.SoundEditor.utils.hideBanner

class EqualizerFragment : Fragment(), EqualizerView {

    private var _binding: FragmentEqualizerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window hits the
     * !! on null and throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Resolved lazily on the first navigateTo, so the activity layout must hold effects_nav_host
     * by then; effect screens open in this nested host, not the main one.
     */
    private val effectsNavController: NavController by lazy { requireActivity().findNavController(R.id.effects_nav_host) }

    private var effectAdapter: EffectAdapter? = null

    internal var presenter: EqualizerPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentEqualizerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // A new presenter is built each time the view is created, and it gets the application
        // context rather than the activity.
        presenter = EqualizerFactory().providePresenter(requireActivity().applicationContext)
        presenter?.onViewAttached(view = this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, handing the presenter the banner container again.
        presenter?.onViewStarted(binding.containerForBanner)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen goes through the same presenter handler as the reset-all button.
        presenter?.onResetAllClicked()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached first; any view call after the next line would hit the null
        // binding.
        presenter?.onViewDetached()
        _binding = null
    }

    override fun initView() {
        binding.apply {
            toolbarEqualizer.save.setOnClickListener {
                showProgress()
                // The progress overlay is shown first, then the save call is scheduled through the
                // lifecycleScope delay helper with 100, passing the application context.
                lifecycleScope.delay(100) {
                    presenter?.onSaveClicked(requireActivity().applicationContext)
                }
            }

            toolbarEqualizer.title.setOnClickListener {
                presenter?.onEffectsClicked()
            }
            toolbarEqualizer.cross.setOnClickListener {
                presenter?.onCloseClicked()
            }
            toolbarEqualizer.resetAll.setOnClickListener {
                presenter?.onResetAllClicked()
            }

            // Two-column grid where position 0 spans both columns; with 5 items, item 0 fills row
            // one, items 1 and 2 share row two, items 3 and 4 share row three.
            val layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 2
                            else -> 1
                        }
                    }
                }
            }
            list.layoutManager = layoutManager
            // The adapter reports only the clicked position; the presenter maps it to an effect.
            effectAdapter = EffectAdapter(object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    presenter?.onItemEffectClicked(position)
                }
            })
            list.adapter = effectAdapter
        }
    }

    override fun setTitle(resName: String) {
        // The title comes from a string resource looked up by name at runtime.
        binding.toolbarEqualizer.title.text = requireContext().getStringByResName(resName)
    }

    override fun setListEffects(listEffects: List<EffectEntity>) {
        effectAdapter?.setListEffects(listEffects)
    }

    /**
     * Showing the list and switching the arrow to up go together; hideListEffectsLayout reverses
     * both.
     */
    override fun showListEffectsLayout() {
        binding.list.show()
        binding.toolbarEqualizer.contentArrow.setImageResource(R.mipmap.ic_arrow_up)
    }

    override fun hideListEffectsLayout() {
        binding.list.hide()
        binding.toolbarEqualizer.contentArrow.setImageResource(R.mipmap.ic_arrow_down)
    }

    override fun closeView(projectPosition: Int) {
        // Pops the main nav host back stack up to and including equalizerFragment itself, so this
        // screen is removed.
        requireActivity().findNavController(R.id.nav_host_fragment).popBackStack(R.id.equalizerFragment, true)
    }

    override fun showContainerForBanner() {
        binding.containerForBanner.showBanner(resources)
    }

    override fun hideContainerForBanner() {
        binding.containerForBanner.hideBanner()
    }

    override fun showProgress() {
        binding.progressDialog.root.show()
    }

    override fun navigateTo(state: NavigationState) {
        // Each state opens a screen in the nested effects host; Echo opens gainFragment and
        // Flanger opens dryFragment.
        when (state) {
            is NavigationState.Compressor -> effectsNavController.navigate(R.id.compressorFragment)
            is NavigationState.Echo -> effectsNavController.navigate(R.id.gainFragment)
            is NavigationState.Equalizer -> effectsNavController.navigate(R.id.equalizerEffectFragment)
            is NavigationState.Flanger -> effectsNavController.navigate(R.id.dryFragment)
            is NavigationState.HighPass -> effectsNavController.navigate(R.id.highPassFragment)
            is NavigationState.LowShelf -> effectsNavController.navigate(R.id.lowShelfFragment)
            is NavigationState.Volume -> effectsNavController.navigate(R.id.volumeFragment)
        }
    }
}
