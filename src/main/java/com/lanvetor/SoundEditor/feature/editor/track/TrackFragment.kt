/*
 * A single track row in the sound editor: it shows an empty slot for adding or recording audio, or
 * the loaded track with its volume, mute, single, title and waveform controls. The track id is
 * read from the layout XML in onInflate, and the view model factory needs it on first access, so
 * that must come first. The add-song button leads through a permission check, the system picker, a
 * copy into app storage and an extension check before the view model gets the path. Events from
 * EditorStateHandler are passed to the view model, and its LiveData states are drawn back into the
 * binding.
 */
package com.lanvetor.SoundEditor.feature.editor.track

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentEditorTrackBinding
import com.lanvetor.SoundEditor.feature.editor.EditorFragment
import com.lanvetor.SoundEditor.feature.editor.EditorStateHandler
import com.lanvetor.SoundEditor.feature.editor.track.state.NavigationState
import com.lanvetor.SoundEditor.feature.editor.track.state.SongState
import com.lanvetor.SoundEditor.feature.editor.track.utils.PathUtil
import com.lanvetor.SoundEditor.feature.editor.track.utils.isPermissionGranted
import com.lanvetor.SoundEditor.feature.editor.utils.drawAmplitude
import com.lanvetor.SoundEditor.feature.editor.utils.pxFromDp
import com.lanvetor.SoundEditor.utils.getFileUrl
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.invisible
import com.lanvetor.SoundEditor.utils.onProgressChanged
import com.lanvetor.SoundEditor.utils.show
import com.lanvetor.SoundEditor.utils.showToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class TrackFragment : Fragment() {
    private var _binding: FragmentEditorTrackBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView; every observer below is
     * tied to viewLifecycleOwner, so none runs after the binding is cleared.
     */
    private val binding: FragmentEditorTrackBinding get() = _binding!!

    /**
     * Lazy, so trackId is read when the view model is first used in onViewCreated, after onInflate
     * has filled it; a fragment not inflated from XML gets the empty id.
     */
    private val viewModel: TrackViewModel by viewModels {
        TrackFactory().provideViewModelFactory(
            trackId,
            requireActivity().applicationContext
        )
    }

    private var trackId: String = ""

    /**
     * A denied permission does nothing, with no toast or retry.
     */
    private val pickAudioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionsGranted ->
        if (permissionsGranted) {
            pickAudio()
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled pick returns silently. A missing uri or an
     * unresolvable one turns into an empty path through the catch.
     */
    private val pickAudioLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            val path = try {
                PathUtil.getPath(requireActivity().applicationContext, uri)
            } catch (exception: Exception) {
                exception.printStackTrace()
                ""
            }
            if (path.isEmpty()) {
                showToast(this, R.string.import_audio_error)
                return@registerForActivityResult
            }
            // The extension is the text after the last dot of the name, so "/music/a.b.mp3" gives
            // ".mp3" and "/my.music/README" gives ".". The copy keeps it so the format check below
            // can read it.
            val fileExtension = ".${File(path).extension}"
            // getFileUrl is given the source extension, so the copy in app storage can keep the
            // suffix that the check below tests.
            val fileUrl = getFileUrl(requireActivity().applicationContext, fileExtension)
            val file = File(fileUrl)
            // The source is copied into app storage before its format is checked. Files with other
            // extensions are still copied, and only the view model call is skipped. A source that
            // cannot be read leaves the path empty, which shows the import error toast below.
            val pathToFile = try {
                File(path).copyTo(file)
                file.absolutePath
            } catch (exception: Exception) {
                exception.printStackTrace()
                ""
            }
            if (pathToFile.isNullOrEmpty()) {
                showToast(this, R.string.import_audio_error)
                return@registerForActivityResult
            }
            // Writes to standard output only.
            print(pathToFile)
            // Case-insensitive, so "/x/Song.MP3" passes. A file ending in "." fails all three
            // tests and gets the toast, and its copy stays in storage.
            if (!pathToFile.endsWith(".wav", true) &&
                !pathToFile.endsWith(".mp3", true) &&
                !pathToFile.endsWith(".m4a", true)) {
                showToast(this, R.string.import_audio_error)
            } else {
                viewModel.onAudioPathReady(pathToFile)
            }
        }
    }

    /**
     * Runs when the fragment is declared in a layout, before the view model exists; without a
     * track_id attribute trackId stays empty.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        // The array must be recycled after reading.
        val trackAttrs = context.obtainStyledAttributes(attrs, R.styleable.MyFragment_MembersInjector)

        if (trackAttrs.hasValue(R.styleable.MyFragment_MembersInjector_track_id)) {
            trackId = trackAttrs.getString(R.styleable.MyFragment_MembersInjector_track_id) ?: ""
        }

        trackAttrs.recycle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditorTrackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Main scrolling is switched off while the slider is touched and on again on release, so a
        // horizontal drag moves the volume instead of scrolling the editor.
        binding.volume.setTouchCallback({ parent().enableMainScroll(false) }, { parent().enableMainScroll(true) })
        // Progress values sent to the view model therefore lie in 0..100.
        binding.volume.max = 100
        binding.volume.onProgressChanged { progress, _ ->
            viewModel.onVolumeProgressChanged(progress)
        }

        binding.single.setOnClickListener {
            // Single and mute both pass the current slider value, so the view model can keep or
            // restore volume when toggling.
            viewModel.onSingleClicked(binding.volume.progress)
        }

        binding.mute.setOnClickListener {
            viewModel.onMuteClicked(binding.volume.progress)
        }

        // In the loaded layout recording is not possible; the toast asks to clear the track first.
        binding.record.setOnClickListener {
            showToast(this, R.string.need_clear_track_to_record)
        }

        binding.volumeIcon.setOnClickListener {
            viewModel.onVolumeClicked()
        }

        binding.fx.setOnClickListener {
            viewModel.onItemFxClicked()
        }

        binding.options.setOnClickListener {
            viewModel.onOptionsClicked()
        }

        binding.itemEditorSongEmpty.addSong.setOnClickListener {
            // When the view model refuses a new track, the tap is ignored without feedback.
            if (viewModel.isAllowAddTrack()) {

                val isPermissionGranted = isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)

                if (isPermissionGranted) {
                    pickAudio()
                } else if (!isPermissionGranted) {
                    pickAudioPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }

        binding.itemEditorSongEmpty.record.setOnClickListener {
            if (viewModel.isAllowAddTrack()) {
                viewModel.onRecordClicked()
            }
        }

        subscribeToObservers()
    }

    private fun subscribeToObservers() {
        // Every track fragment observes the same shared id, and each view model decides whether it
        // is the one marked single.
        EditorStateHandler.onSingleActiveById.observe(viewLifecycleOwner) { trackId ->
            viewModel.onSharedSingleChanged(trackId)
        }

        EditorStateHandler.onSliderProgressChanged.observe(viewLifecycleOwner) { progress ->

            binding.itemSlider.run {
                val mParams = this.layoutParams as LinearLayout.LayoutParams

                // The slider sits 7 dp to the right of the shared progress value; with progress
                // 120 and density 2 the margin is 120 + 14 = 134 px, with any fraction cut off by
                // toInt.
                mParams.leftMargin = progress.toFloat().plus(pxFromDp(this@TrackFragment.resources, 7f)).toInt()

                binding.itemSlider.layoutParams = mParams
            }
        }

        // A false value is ignored, so only true emissions clear the track.
        EditorStateHandler.onClearTrackClickedEvent.observe(viewLifecycleOwner) { isClearEvent ->
            if (isClearEvent) {
                viewModel.onClearTrackClicked()
            }
        }

        // The emitted value is not used; any emission asks the view model to reload.
        EditorStateHandler.isTrackLoaded.observe(viewLifecycleOwner) {
            viewModel.onTrackChanged()
        }

        EditorStateHandler.recordStateObserver.observe(viewLifecycleOwner) { state ->
            viewModel.onRecordStateChanged(state, requireActivity().applicationContext)
        }

        // The current image, or null when none is set yet, is passed to drawAmplitude together
        // with the durations, and its result replaces the image.
        viewModel.amplitudeOptions.observe(viewLifecycleOwner) { options ->

            val bitmap = binding.amplitude.drawable?.toBitmap()

            val bitmapToDraw = drawAmplitude(
                    options.list,
                    amplitudeWidth(),
                    amplitudeHeight(),
                    viewModel.getColorById(),
                    bitmap,
                    options.currentDuration,
                    options.maxDuration
                )

            binding.amplitude.setImageBitmap(bitmapToDraw)
        }

        // Recording waveforms are drawn into the empty layout, whose container is shown first
        // because the not-recording state hides it.
        viewModel.recordAmplitude.observe(viewLifecycleOwner) { options ->

            binding.itemEditorSongEmpty.containerForAmplitude.show()

            val bitmap = binding.itemEditorSongEmpty.amplitude.drawable?.toBitmap()

            val bitmapToDraw = drawAmplitude(
                    options.list,
                    amplitudeWidth(),
                    amplitudeHeight(),
                    viewModel.getColorById(),
                    bitmap,
                    options.currentDuration,
                    options.maxDuration
                )

            binding.itemEditorSongEmpty.amplitude.setImageBitmap(bitmapToDraw)
        }

        // Only Effects and Options go to the parent editor; any other state does nothing here.
        viewModel.navigationState.observe(viewLifecycleOwner) { state ->
            if (state == NavigationState.Effects) {
                parent().onItemEffectClicked()
            } else if (state == NavigationState.Options) {
                parent().onOptionsClicked()
            }
        }

        viewModel.songState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SongState.Empty -> {

                    binding.itemEditorSongEmpty.root.show()

                    // While recording, the add button is hidden and the text reads the
                    // recording_time string, a space, then the time from the state.
                    if (state.isRecordActive) {
                        binding.itemEditorSongEmpty.run {
                            recordBackground.show()
                            addSong.hide()
                            recordingTime.show()
                            recordingTime.setTextColor(viewModel.getColorById())
                            recordingTime.text = resources.getString(R.string.recording_time) + " " + state.recordingTime
                            containerForAmplitude.setBackgroundColor(viewModel.getColorById(15))
                        }
                    } else if (!state.isRecordActive) {
                        binding.itemEditorSongEmpty.run {
                            recordBackground.invisible()
                            addSong.show()
                            recordingTime.hide()
                            containerForAmplitude.hide()
                        }
                    }

                    // In the empty layout the volume icon is always tinted white.
                    val drawableColor = resources.getColor(R.color.colorWhite)

                    binding.itemEditorSongEmpty.volumeIcon.drawable.setColorFilter(drawableColor, PorterDuff.Mode.MULTIPLY)

                    // This runs after the recording branch and overrides its recordBackground
                    // choice: recording while not selected still ends with the background
                    // invisible.
                    if (state.isTrackSelected) {
                        binding.itemEditorSongEmpty.recordBackground.show()
                    } else if (!state.isTrackSelected) {
                        binding.itemEditorSongEmpty.recordBackground.invisible()
                    }
                }

                is SongState.Content -> {

                    // Both the recording waveform and the whole empty layout are hidden once
                    // content is loaded.
                    binding.itemEditorSongEmpty.containerForAmplitude.hide()
                    binding.itemEditorSongEmpty.root.hide()

                    binding.volume.visibility = if (state.isVolumeVisible) View.VISIBLE else View.GONE
                    binding.volume.progress = state.volumeProgress

                    // The icon is tinted accent while the slider is shown and white otherwise, so
                    // its colour tracks slider visibility.
                    val drawableColor = if (state.isVolumeVisible) {
                        resources.getColor(R.color.colorAccent)
                    } else {
                        resources.getColor(R.color.colorWhite)
                    }

                    binding.volumeIcon.drawable.setColorFilter(drawableColor, PorterDuff.Mode.MULTIPLY)

                    // The three mute views are always shown or hidden together.
                    if (state.isMuteActive) {
                        binding.muteVolume.show()
                        binding.muteBackground.show()
                        binding.muteShadow.show()
                    } else {
                        binding.muteVolume.hide()
                        binding.muteBackground.hide()
                        binding.muteShadow.hide()
                    }

                    if (state.isSingleActive) {
                        binding.singleBackground.show()
                    } else if (!state.isSingleActive) {
                        binding.singleBackground.hide()
                    }

                    // The record control is dimmed to 40% and its background removed, matching the
                    // toast its click shows.
                    binding.recordBackground.visibility = View.GONE
                    binding.record.alpha = 0.4f


                    binding.itemTitle.setTextColor(viewModel.getColorById())
                    binding.itemTitle.text = state.trackTitle
                    binding.containerForAmplitude.setBackgroundColor(viewModel.getColorById(15))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The view model is told of every pause, for example when the app goes to the background.
        viewModel.onViewPaused()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // views.
        _binding = null
    }

    private fun pickAudio() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)

        try {
            pickAudioLauncher.launch(intent)
        } catch (exception: Exception) {
            exception.printStackTrace()
            intent.type = "audio/*"
            intent.action = Intent.ACTION_GET_CONTENT
            pickAudioLauncher.launch(intent)
        }
    }

    /**
     * Throws ClassCastException when the fragment is not hosted inside an EditorFragment.
     */
    private fun parent(): EditorFragment = parentFragment as EditorFragment

    private fun Float.dpToPx(): Float = pxFromDp(requireActivity().resources, this)

    /**
     * Screen width minus 104 dp: a 1080 px screen at density 3 gives 1080 - 312 = 768 px.
     */
    private fun amplitudeWidth(): Int {
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point().apply {
            display.getSize(this)
        }
        return (size.x.toFloat() - 104f.dpToPx()).toInt()
    }

    /**
     * 156 dp, so 468 px at density 3.
     */
    private fun amplitudeHeight(): Int {
        return 156f.dpToPx().toInt()
    }

    // Stream copy that overwrites the target file if it already exists
    private fun File.copyTo(file: File) {
        // use closes both streams even when the copy throws, and the exception reaches the
        // caller's catch, which turns it into the import error.
        FileInputStream(this).use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
    }
}
