/*
 * Screen for naming and exporting a mix. It gets its presenter from ExportFactory and forwards
 * title edits, back clicks and export clicks to it. It also implements ExportView, so the
 * presenter can change the export button, show toasts, hide the keyboard and close the screen.
 * While an export runs, a non-cancelable dialog shows the text from the presenter's mixState
 * progress, and an End state makes the fragment call saveSound. The binding lives only between
 * onCreateView and onDestroyView, where the presenter is also detached and the dialog dismissed.
 */
package com.lanvetor.SoundEditor.feature.export

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentExportBinding

class ExportFragment : Fragment(), ExportView {
    private var _binding: FragmentExportBinding? = null
    /**
     * Throws if read outside the view lifecycle, that is, after _binding is cleared in
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var presenter: ExportPresenter? = null
    private lateinit var progressDialog: AlertDialog
    private var progressValue: TextView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentExportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be attached before initView, which reads presenter?.mixState; with a
        // null presenter the observer would never be registered.
        presenter = ExportFactory().providePresenter(requireActivity().applicationContext)
            .also {
                it.onViewAttached(this)
            }
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the presenter gets the banner container each time the screen
        // becomes visible again.
        presenter?.onViewStarted(binding.containerForBanner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onViewDetached()
        // progressDialog is lateinit and assigned in initView, which runs from onViewCreated, so
        // it is set before the view can be destroyed.
        progressDialog.dismiss()
        _binding = null
    }

    override fun initView() {
        binding.inputName.doAfterTextChanged {
            presenter?.onSongTitleChanged(it)
        }
        binding.toolbarExport.back.setOnClickListener {
            presenter?.onClickToolbarCross()
        }
        binding.buttonExport.setOnClickListener {
            // The button stays disabled until hideProgress enables it again, so a second tap
            // cannot start another export while one is running.
            binding.buttonExport.isEnabled = false
            showProgressView()
            presenter?.onClickExport(requireActivity().applicationContext)
        }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed. The dialog
        // itself closes only through hideProgress or onDestroyView.
        presenter?.mixState?.observe(viewLifecycleOwner) { data ->
            when (data) {
                is MixState.Progress -> {
                    sendProgress(data.progress)
                }
                is MixState.End -> presenter?.saveSound()
            }
        }
        // Uses the Holo dialog theme with a transparent window background, so only the inflated
        // progress layout is visible. setCancelable(false) stops back presses and outside taps
        // from closing it.
        progressDialog = AlertDialog.Builder(
            requireContext(),
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar
        ).create()
        progressDialog.setCancelable(false)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val progressView = LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_progress_dialog, null, false)
        progressDialog.setView(progressView)
        progressValue = progressView.findViewById(R.id.progress_value)
    }

    private fun sendProgress(progress: String) {
        progressValue?.let {
            it.text = progress
        }
    }

    override fun closeView() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        // Passing true for inclusive also removes the export destination, returning to the screen
        // below it.
        navController.popBackStack(R.id.exportFragment, true)
    }

    override fun showButtonExportActive() {
        // Alpha only signals the button's state; enabling is handled separately through isEnabled.
        binding.buttonExport.alpha = 1.0F
    }

    override fun showButtonExportInactive() {
        binding.buttonExport.alpha = 0.4F
    }

    override fun showHintToast(stringId: Int) {
        Toast.makeText(
            requireActivity().applicationContext,
            resources.getString(stringId),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showProgressView() {
        progressDialog.show()
    }

    override fun hideProgress() {
        binding.buttonExport.isEnabled = true
        progressDialog.dismiss()
    }

    override fun hideKeyboard() {
        val view = requireActivity().currentFocus
        // currentFocus is null when no view has focus, in which case there is no window token to
        // hide the keyboard from.
        if (view != null) {
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
