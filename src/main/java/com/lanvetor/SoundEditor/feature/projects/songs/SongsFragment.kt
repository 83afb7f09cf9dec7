/*
 * Shows the saved songs list and a rename dialog as a passive view: every user action is forwarded
 * to a presenter, which pushes results back through the SongsView methods. onViewCreated builds
 * the dialog and adapter before creating and attaching the presenter, so the UI is ready for its
 * first callback. While the fragment is started, a repeating job calls the presenter's timer tick.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.example.feature_stories.utils.delay
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentSongsListBinding
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.show

import java.io.File

import kotlinx.coroutines.Job

internal class SongsFragment : Fragment(), SongsView {

	/**
	 * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
	 * window.
	 */
	private var _binding: FragmentSongsListBinding? = null
	private val binding get() = _binding!!
	private var presenter: SongsPresenter? = null
	private var job: Job? = null
	private var adapter: SongsListAdapter? = null
	private var inputFieldName: EditText? = null
	/**
	 * Created once per view in initView, which must run before showDialogChangeName,
	 * hideDialogChangeName or onDestroyView touch this lateinit field.
	 */
	private lateinit var changeNameDialog: AlertDialog

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentSongsListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
		// Built from the application context, not the activity.
		val presenter = SongsFactory().providePresenter(context = requireActivity().applicationContext)
		this.presenter = presenter
		presenter?.onViewAttached(view = this)
	}

	override fun onStart() {
		super.onStart()
		presenter?.onViewStarted()
		// A new repeating job starts on every start, with 200 passed as its delay, and is
		// cancelled in onStop, so ticks reach the presenter only while the fragment is started.
		job = lifecycleScope.delay(200, isRepeat = true) { presenter?.onTimerTick() }
		Log.d("WW", "START")
	}

	override fun onPause() {
		super.onPause()
		// The presenter is told it stopped at pause, while the tick job keeps running until
		// onStop.
		presenter?.onViewStopped()
	}

	override fun onStop() {
		super.onStop()
		Log.d("WW", "STOP")
		job?.cancel()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		presenter?.onViewDetached()
		// The rename dialog belongs to this view and would outlive it if left open.
		changeNameDialog.dismiss()
		_binding = null
	}

	override fun initView() {
		changeNameDialog = AlertDialog.Builder(
			requireContext(),
			android.R.style.Theme_Holo_Light_Dialog_NoActionBar
		).create()
		val dialogView =
			LayoutInflater.from(requireContext()).inflate(R.layout.dialog_project_name, null, false)
		changeNameDialog.setView(dialogView)
		changeNameDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		changeNameDialog.window?.setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
		)
		dialogView.findViewById<TextView?>(R.id.project_name_title)?.text =
			resources.getString(R.string.rename_song)

		inputFieldName = dialogView.findViewById<EditText?>(R.id.project_name)?.apply {
			setSelectAllOnFocus(true)
			requestFocus()
		}

		// The listener reads presenter and the field's current text at click time, so it works
		// even though presenter is still null when initView runs.
		dialogView.findViewById<Button?>(R.id.save)?.setOnClickListener {
			presenter?.onClickDialogSave(inputSongName = inputFieldName?.text)
		}

		dialogView.findViewById<Button?>(R.id.cancel)?.setOnClickListener {
			presenter?.onClickDialogCancel()
		}

		// Each row callback passes only its position. The adapter's coroutines use the view
		// lifecycle scope and are cancelled when the view is destroyed.
		adapter = SongsListAdapter(
			callback = object : SongsCallback {
				override fun onItemSongClick(position: Int) {
					presenter?.onClickPlayItemSong(position = position)
				}

				override fun onShareClick(position: Int) {
					presenter?.onClickShareItemSong(position = position)
				}

				override fun onEditClick(position: Int) {
					presenter?.onClickRenameItemSong(position = position)
				}

				override fun onDeleteClick(position: Int) {
					presenter?.onClickDeleteItemSong(position = position)
				}

				override fun onSongProgressChanged(position: Int, progress: Int) {
					presenter?.onSongProgressChanged(position, progress)
				}

				override fun onStartProgressTouch() {
					presenter?.onStartProgressTouch()
				}

				override fun onStopProgressTouch() {
					presenter?.onStopProgressTouch()
				}
			},
			coroutineScope = viewLifecycleOwner.lifecycleScope
		)

		binding.songsList.adapter = adapter
		// Item animations are off, so list updates rebind rows in place without animated
		// transitions.
		binding.songsList.itemAnimator = null
	}

	override fun setListOfSongs(songList: List<SongUiEntity>) = adapter?.submitList(songList)

	fun onClickSortByKey(key: Int) = presenter?.onClickSortByKey(sortedKey = key)

	override fun shareSongByPosition(songName: String, songPath: String) {
		val intent = Intent(Intent.ACTION_SEND)
		val file = File(songPath)
		// The authority is the package name plus .provider and must match the FileProvider
		// declared for this app, or getUriForFile throws.
		val contentUri = FileProvider.getUriForFile(
			requireActivity(),
			"${requireActivity().packageName}.provider",
			file
		)

		intent.setDataAndType(contentUri, "audio/*")
		intent.putExtra(Intent.EXTRA_STREAM, contentUri)
		// Grants the receiving app read access to the content URI; without it the target cannot
		// open the file.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		requireActivity().startActivity(Intent.createChooser(intent, ""))
	}

	override fun showDialogChangeName(name: String) {
		inputFieldName?.setText(name)
		inputFieldName?.selectAll()
		changeNameDialog.show()
	}

	override fun hideDialogChangeName() {
		changeNameDialog.dismiss()
	}

	override fun showEmptySongsListIllustration() {
		binding.imageEmptySongs.show()
		binding.textEmptySongs.show()
	}

	override fun hideEmptySongsListIllustration() {
		binding.imageEmptySongs.hide()
		binding.textEmptySongs.hide()
	}
}
