/*
 * Hosts the editor screen. It inflates the binding and hands itself, with the view's coroutine
 * scope, to a presenter built lazily from the application context. It reacts to string results
 * returned by the options, save and project-name screens. The presenter is called in order:
 * initPlayers before inflation, onViewAttached after the listeners are set, onViewStarted on each
 * resume with the banner container, and onViewDetached before the binding is cleared. Navigation
 * goes through the activity's nav_host_fragment controller. The presenter drives the title, ad
 * visibility and closing through the EditorView methods.
 */
package com.lanvetor.SoundEditor.feature.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentEditorBinding
import com.lanvetor.SoundEditor.utils.getResultFromFragment
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.hideBanner
import com.lanvetor.SoundEditor.utils.setResultToParentFragmentById
import com.lanvetor.SoundEditor.utils.show
import com.lanvetor.SoundEditor.utils.showBanner
import com.lanvetor.SoundEditor.utils.showToast

class EditorFragment : Fragment(), EditorView {

	//region variables
	private var _binding: FragmentEditorBinding? = null
	/**
	 * The binding is only valid between onCreateView and onDestroyView. Reading it outside that
	 * window throws a NullPointerException.
	 */
	private val binding get() = _binding!!

	/**
	 * Lazy, so requireActivity runs only once the fragment is attached, first reached through
	 * initPlayers in onCreateView. One presenter lives as long as this fragment instance, across
	 * view rebuilds.
	 */
	private val presenter by lazy {
		EditorFactory().providePresenter(requireActivity().applicationContext)
	}
	//endregion

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Runs before the binding exists, and again each time the view is rebuilt from the back
		// stack.
		presenter.initPlayers()
		_binding = FragmentEditorBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
		// Attached after initView so the toolbar listeners already exist. The lifecycleScope given
		// here belongs to the view, not the fragment.
		presenter.onViewAttached(this, viewLifecycleOwner.lifecycleScope)
		// Observers are tied to viewLifecycleOwner, so they stop at onDestroyView before the
		// binding is cleared. Each result is replaced by SINGLE_EVENT once taken, so it is not
		// taken again when the view is created anew.
		getResultFromFragment(this, "OPTIONS_KEY")?.observe(viewLifecycleOwner) { result ->
			if (result != "SINGLE_EVENT") setResultToParentFragmentById("OPTIONS_KEY", "SINGLE_EVENT")
			when (result) {
				"CLEAR_TRACK" -> {
					// Only sets a shared flag in EditorStateHandler. The clearing happens wherever
					// that flag is observed.
					EditorStateHandler.onClearTrackClickedEvent.value = true
				}
				"EXPORT_SINGLE_ITEM" -> {
					requireActivity().findNavController(R.id.nav_host_fragment).navigate(R.id.exportFragment)
				}
			}
		}
		getResultFromFragment(this, "SAVE_KEY")?.observe(viewLifecycleOwner) { result ->
			if (result != "SINGLE_EVENT") setResultToParentFragmentById("SAVE_KEY", "SINGLE_EVENT")
			when (result) {
				"SAVE_PROJECT" -> {
					//dismiss!
					findNavController().popBackStack(R.id.saveBottomSheet, true)
					// The save sheet is popped inclusively first, then the name dialog opens with
					// the current project name. That name is null if the presenter holds no
					// project.
					findNavController().navigate(
						R.id.saveProjectDialog, bundleOf(
							"PROJECT_NAME" to presenter.project?.name
						)
					)
				}
				"EXPORT_PROJECT" -> {
					findNavController().popBackStack(R.id.saveBottomSheet, true)

					// Export opens only when the presenter allows it. Otherwise a toast asks for
					// at least one track, and the sheet is already closed either way.
					val allowExportProject = presenter.isAllowExportProject()
					if (allowExportProject) {
						navController().navigate(R.id.exportFragment)
					} else if (!allowExportProject) {
						showToast(this, R.string.need_least_one_track)
					}
				}
			}
		}
		getResultFromFragment(this, "PROJECT_NAME_SAVE")?.observe(viewLifecycleOwner) { result ->
			if (result != "SINGLE_EVENT") setResultToParentFragmentById("PROJECT_NAME_SAVE", "SINGLE_EVENT")
			when (result) {
				"SINGLE_EVENT" -> return@observe //just ignore
				else -> {
					// Any string other than the marker is the new project name. It is passed to
					// the presenter, and the title is updated at once rather than waiting for the
					// presenter.
					presenter.onSaveProjectNameClicked(result)
					binding.toolbarEditor.editorTitle.text = result
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// If the view is gone, findViewById is skipped and the presenter receives null for the
		// banner container.
		presenter.onViewStarted(view?.findViewById(R.id.container_for_banner))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Detaching before _binding is nulled means view calls the presenter makes up to this
		// point still find a binding.
		presenter.onViewDetached()
		_binding = null
	}

	private fun initView() {
		binding.toolbarEditor.toolbarSave.setOnClickListener {
			navController().navigate(R.id.saveBottomSheet)
		}
		binding.toolbarEditor.toolbarBack.setOnClickListener { presenter.onBackClicked() }
		binding.toolbarEditor.toolbarPremium.setOnClickListener { presenter.onPremiumClicked() }
	}

	//region view implementation
	override fun closeView(): Boolean {
		// Pops the editor itself, inclusively. The result tells whether anything was removed from
		// the back stack.
		return navController().popBackStack(R.id.editorFragment, true)
	}

	override fun setProjectName(projectName: String) {
		binding.toolbarEditor.editorTitle.text = projectName
	}

	override fun setAdsVisible(isAdsVisible: Boolean) {
		// True shows both the premium button and the banner, and false hides both, so the two
		// always change together.
		if (isAdsVisible) showAds()
		else if (!isAdsVisible) hideAds()
	}

	private fun showAds() {
		binding.apply {
			binding.toolbarEditor.toolbarPremium.show()
			showBanner(containerForBanner, resources)
		}
	}

	private fun hideAds() {
		binding.apply {
			binding.toolbarEditor.toolbarPremium.hide()
			hideBanner(containerForBanner)
		}
	}

	private fun navController(): NavController {
		return Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
	}

	fun enableMainScroll(isEnabled: Boolean) {
		// Lets callers lock or unlock scrolling of the tracks container.
		binding.scrollTracksContainer.setEnableScrolling(isEnabled)
	}

	//endregion
	//region values
	fun onItemEffectClicked() {
		navController().navigate(R.id.equalizerFragment)
	}

	fun onOptionsClicked() {
		navController().navigate(R.id.itemOptionBottomSheet)
	}

	fun onAllEffectClicked() {
		// Unlike onItemEffectClicked, this tells the presenter before opening the same equalizer
		// screen.
		presenter.onAllEffectClicked()
		navController().navigate(R.id.equalizerFragment)
	}
	//endregion
}
