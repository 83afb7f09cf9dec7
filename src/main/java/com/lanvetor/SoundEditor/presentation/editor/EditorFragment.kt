/*
 * Runs the sound editor screen as the passive view of an EditorPresenter, which it builds in
 * onActivityCreated from a Repository over the activity's private preferences. Input flows one
 * way: toolbar and bottom-bar clicks, song-row and function-row callbacks and drags on the
 * time-scale label are all turned into presenter calls. The presenter answers through the
 * EditorView methods here, which fill the two adapters, dim or restore buttons, move the time
 * line, transform the time-scale ruler and navigate. View references are cached once in initView,
 * and every later update reaches them through safe calls, so an update that arrives before
 * initView or without the view changes nothing.
 */
package com.lanvetor.SoundEditor.presentation.editor

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.domain.entity.assets_entity.FunctionEntityAssets
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.presentation.editor.adapter.FunctionEditorAdapter
import com.lanvetor.SoundEditor.presentation.editor.adapter.ItemClickListener
import com.lanvetor.SoundEditor.presentation.editor.adapter.ItemFunctionClickListener
import com.lanvetor.SoundEditor.presentation.editor.adapter.SongEditorAdapter
import com.lanvetor.SoundEditor.presentation.editor.dialog.DialogPresenter
import com.lanvetor.SoundEditor.utils.Constants
import com.lanvetor.SoundEditor.utils.DpConverter
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.show

/**
 * Registers itself as the click listener of many buttons, so onClick tells them apart only by view
 * id.
 */
class EditorFragment : Fragment(R.layout.fragment_editor),   View.OnClickListener, EditorView {

    /**
     * Both adapters are created with the fragment, not with its view, so the lists they hold
     * outlive a rebuilt view; initView attaches them to the RecyclerViews and sets their
     * listeners.
     */
    private val songsAdapter = SongEditorAdapter()
    private val functionAdapter = FunctionEditorAdapter()

    /**
     * Assigned in onActivityCreated; every listener and EditorView callback that reaches the
     * presenter depends on that having run first.
     */
    private lateinit var presenter: EditorPresenter

    /**
     * Draggable label of the time-scale slider; its left margin plus half its width gives the
     * time-line position in pixels that the presenter receives.
     */
    private var buttonTimeScale: TextView?= null
    /**
     * Moved together with buttonTimeScale, because setMarginToTimeLineButton gives both the same
     * layout params.
     */
    private var buttonTimeScaleV: Button?= null

    /**
     * Bottom panel that holds the function list; showFunctionList and hideFunctionList make it and
     * layoutPlayer swap visibility.
     */
    private var layoutFunction: View?= null
    /**
     * Shown and hidden together with progressBar, so the two act as one loading state.
     */
    private var blockedArea: ImageButton?= null
    private var progressBar: ProgressBar?= null
    private var amplitudeView: ImageView ?= null
    private var toolbarView: View?= null
    private var premiumButton: ImageButton?= null
    /**
     * Bottom player bar; the button-state methods below look up their buttons inside it on each
     * call instead of caching them.
     */
    private var layoutPlayer: View?= null

    /**
     * Builds the chain preferences, Repository, presenter, then hands the presenter the banner
     * container and the activity, registers this fragment with DialogPresenter and finally checks
     * permissions.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //The repository depends on the sharedPreferences
        val sharedPref = SharedPref(requireActivity().getPreferences(Context.MODE_PRIVATE))
        val repository = Repository(sharedPref)
        //Creates the view of the presenter
        val view: EditorView = this
        //creates the context of the presenter
        val context: Context = requireContext()
        presenter = EditorPresenter(repository, view, context)
        // The local val view shadows Fragment.view, so this.view is needed here to reach the
        // inflated layout; the banner container is null if the view is absent.
        val containerForBanner = this.view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        val activity = requireActivity()
        presenter.onViewCreated(containerForBanner, activity)
        // Here view is the local EditorView, that is this fragment, not the layout root.
        DialogPresenter.onViewCreated(view)
        //checks permission
        checkPermission()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view gets a presenter of its own, so this one's ticking task ends here.
        presenter.onViewDestroyed()
    }

    /**
     * Checks the four permissions in turn and stops at the first one not granted.
     */
    private fun checkPermission() {
        val permissions = arrayOf(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
        for (permission in permissions) {
            val permissionCheck = ContextCompat.checkSelfPermission(this.requireActivity(), permission)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Asks for the whole array, not only the missing permission, with request code 0;
                // the break keeps it to a single request per call.
                ActivityCompat.requestPermissions(requireActivity(), permissions, 0)
                break
            }
        }
    }

    /**
     * EditorView entry that finds and caches the views and wires every listener; each lookup goes
     * through view?, so it finds nothing if the layout is not there.
     */
    override fun initView() {
        Log.d("TAG", "initView()")
        blockedArea = view?.findViewById(R.id.block_click_area)
        progressBar = view?.findViewById(R.id.progressBar_fragment_editor)

        layoutFunction = view?.findViewById(R.id.layout_editor_bottom_list_function)
        layoutFunction?.let {
            it.findViewById<RecyclerView>(R.id.recyclerView_list_function)?.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = functionAdapter
            }
        }
        // Function rows report only their index; the presenter decides what that function does.
        functionAdapter.setListener(object : ItemFunctionClickListener {
            override fun onClickItem(position: Int) {
                presenter.onFunctionItemClick(position)
            }
        })
        layoutFunction?.let {
            it.findViewById<ImageButton>(R.id.imageButton_editor_bottom_list_close)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        view?.findViewById<RecyclerView>(R.id.recyclerView_song_editor)?.let {
            with(it) {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = songsAdapter
            }
        }
        // Every song-row event is passed on with its adapter position, with no checks here;
        // presenter methods must accept whatever position the adapter reports.
        songsAdapter.setListener(object : ItemClickListener {

            override fun onClickItem(position: Int) {
                presenter.onClickItemSong(position)
            }

            override fun onClickS(position: Int) {
                presenter.onClickItemSongS(position)
            }

            override fun onClickM(position: Int) {
                presenter.onClickItemSongM(position)
            }

            override fun onClickR(position: Int) {
                presenter.onClickItemSongR(position)
            }

            override fun onClickVolume(position: Int) {
                presenter.onClickItemSongVolume(position)
            }

            override fun onClickFx(position: Int) {
                presenter.onClickItemSongFx(position)
            }

            override fun onClickOption(position: Int) {
                presenter.onClickItemSongOption(position)
            }

            override fun onClickPlusImportSong(position: Int) {
                presenter.onClickPlusImportSong(position)
            }

            override fun onSeekBarVolumeChanged(position: Int, progressChanged: Int) {
                presenter.onSeekBarVolumeChanged(position, progressChanged)
            }

            override fun onLeftFrameTouchListener(position: Int, margin: Int) {
                presenter.onItemSongLeftFrameChanged(position, margin)
            }

            override fun onRightFrameTouchListener(position: Int, margin: Int) {
                presenter.onItemSongRightFrameChanged(position, margin)
            }

            // The time-line position is computed as the label's left margin plus half its width,
            // which is the label's center. With leftMargin 100 and width 40 the presenter gets
            // 120. The cast requires the label to have LinearLayout params.
            override fun onAmplitudeSizeTouchListener(position: Int, event: MotionEvent, matrix: Matrix, width: Int?) {
                val margin = (buttonTimeScale?.layoutParams as LinearLayout.LayoutParams).leftMargin + (buttonTimeScale?.width ?: 0) / 2
                presenter.onItemSongAmplitudeSizeChanged(position, event, matrix, width, margin)
            }
        })
        buttonTimeScale = view?.findViewById(R.id.button_editor_slider_text)
        buttonTimeScaleV = view?.findViewById(R.id.button_editor_slider)
        // Returning true consumes the gesture, so after ACTION_DOWN the label also receives the
        // MOVE and UP events, and each one reports the center computed at that moment.
        buttonTimeScale?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val margin = (buttonTimeScale?.layoutParams as LinearLayout.LayoutParams).leftMargin + (buttonTimeScale?.width ?: 0) / 2
                presenter.onButtonMarginTimeScaleChanged(event, margin)
                return true
            }
        })
        toolbarView = view?.findViewById(R.id.toolbar_editor)
        toolbarView?.let {
            it.findViewById<ImageButton>(R.id.button_toolbar_editor_save)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        toolbarView?.let {
            it.findViewById<ImageButton>(R.id.button_toolbar_editor_back)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        // Its visibility is controlled only through showPremiumButton and hidePremiumButton.
        premiumButton = toolbarView?.findViewById(R.id.button_toolbar_editor_prem)
        premiumButton?.setOnClickListener(this)
        layoutPlayer = view?.findViewById(R.id.layout_editor_bottom)
        layoutPlayer?.let {
            it.findViewById<ImageButton>(R.id.button_editor_bottom_stack_back)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        layoutPlayer?.let {
            it.findViewById<ImageButton>(R.id.button_editor_bottom_stack_forward)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        layoutPlayer?.let {
            it.findViewById<ImageButton>(R.id.imageButton_editor_navigate_to_equalizer)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        layoutPlayer?.let {
            it.findViewById<ImageButton>(R.id.button_editor_bottom_red_circle)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        layoutPlayer?.let {
            it.findViewById<ImageButton>(R.id.button_editor_bottom_play)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        layoutPlayer?.let {
            it.findViewById<ImageButton>(R.id.button_editor_bottom_stop)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
        layoutPlayer?.let {
            it.findViewById<ImageButton>(R.id.imageButton_editor_bottom_show_function)?.apply {
                setOnClickListener(this@EditorFragment)
            }
        }
    }

    /**
     * Views whose id matches no branch, or a null view, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_editor_bottom_stack_back -> {
                presenter.onClickStackBack()
            }

            R.id.button_editor_bottom_stack_forward -> {
                presenter.onClickStackForward()
            }

            R.id.button_editor_bottom_red_circle -> {
                presenter.onClickRedCircle()
            }

            R.id.button_editor_bottom_play -> {
                presenter.onClickBottomPlay()
            }

            R.id.button_editor_bottom_stop -> {
                presenter.onClickBottomPause()
            }

            R.id.button_layout_item_song_fx -> {
                presenter.onClickEqualizer()
            }

            R.id.button_toolbar_editor_save -> {
                presenter.onClickToolbarSave()
            }

            R.id.button_toolbar_editor_back -> {
                presenter.onClickToolbarBack()
            }

            R.id.button_toolbar_editor_prem -> {
                presenter.onClickToolbarPremium()
            }

            R.id.imageButton_editor_bottom_list_close -> {
                presenter.onClickBackFromFunction()
            }

            R.id.imageButton_editor_navigate_to_equalizer -> {
                // The equalizer button in the player bar reuses the per-song Fx handler, with -1
                // passed in place of a song position.
                presenter.onClickItemSongFx(-1)
            }

            R.id.imageButton_editor_bottom_show_function -> {
                presenter.onClickShowFunction()
            }
        }
    }

    /**
     * The list is handed over at once, but notifyDataSetChanged is posted through a Handler on the
     * calling thread's looper, so the redraw runs after the current call stack unwinds rather than
     * inside it.
     */
    override fun setListSongToAdapter(songList: MutableList<ProjectSongUiEntity>) {
        songsAdapter.setListSongs(songList)
        Handler().post(object : Runnable {
            override fun run() {
                songsAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Unlike setListSongToAdapter, it posts no refresh here; any update of the given position is
     * left to the adapter.
     */
    override fun setListSongToAdapterByPosition(songList: MutableList<ProjectSongUiEntity>, position: Int) {
        songsAdapter.setListSongsByPosition(songList, position)
    }

    override fun setListFunctionToAdapter(listFunction: List<FunctionEntityAssets>) {
        functionAdapter.setListFunction(listFunction)
    }

    /**
     * The key strings must match the ones the equalizer destination reads; both positions travel
     * as Ints in the bundle.
     */
    override fun navigateToEqualizerFragment(projectPosition: Int, songPosition: Int) {
        val bundle = Bundle()
        bundle.putInt("key_navigate_to_equalizer_by_position", projectPosition)// Int
        bundle.putInt("key_clicked_song_position", songPosition)
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.navigate(R.id.action_editorFragment_to_equalizerFragment, bundle)
    }

    override fun navigateToExportFragment(projectPosition: Int, clickedSongPosition: Int) {
        val bundle = Bundle()//export_fragment
        bundle.putInt("key_export_project_by_position", projectPosition)// Int
        bundle.putInt("key_export_song_position", clickedSongPosition)// Int
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.navigate(R.id.action_editorFragment_to_exportFragment, bundle)
    }

    /**
     * Opens a picker over external audio; the chosen item comes back through onActivityResult
     * under the same request code.
     */
    override fun importSong() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, Constants.PICK_AUDIO_REQUEST_CODE)
    }

    /**
     * Results for other request codes, or results not equal to RESULT_OK, are dropped. If the
     * returned intent is null, the null Uri is still passed to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.PICK_AUDIO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val songUri: Uri? = data?.data
            val context: Context = requireContext()
            presenter.songUriImportReady(songUri, context)
        }
    }

    private fun listOfAudio() {
        val contentResolver: ContentResolver = requireContext().contentResolver
        val uriExternal = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val uriInternal = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATA)
        val queryAudioExternal = contentResolver.query(uriExternal, projection, MediaStore.Audio.AudioColumns.IS_MUSIC + "!= 0", null,
                        MediaStore.Audio.Media.TITLE + " ASC")
        addAudioFromCursor(queryAudioExternal)
        val queryAudioInternal = contentResolver.query(uriInternal, projection, MediaStore.Audio.AudioColumns.IS_MUSIC + "!= 0", null,
                        MediaStore.Audio.Media.TITLE + " ASC")
        addAudioFromCursor(queryAudioInternal)
    }

    private fun addAudioFromCursor(cursor: Cursor?) {
        if (cursor == null || cursor.count <= 0) return
        cursor.moveToFirst()
        do {
            val url: String = cursor.getString(4)
            cursor.getString(0)
            cursor.getString(2)
            cursor.getString(1)
            cursor.getString(3)
            if (url.endsWith(".mp3")
                || url.endsWith(".MP3")
                || url.endsWith(".wav")
                || url.endsWith(".WAV")
                || url.endsWith(".m4a")
                || url.endsWith(".M4A")
            ) {
                Log.d("TAG", "path = $url")
            }
        } while (cursor.moveToNext())
        cursor.close()
    }

    /**
     * Pops the current top destination first, so the save dialog takes its place rather than
     * stacking over it.
     */
    override fun showDialogSaveProject() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.popBackStack()
        navController.navigate(R.id.saveProjectDialog)
    }

    /**
     * Like closeView and hideBottomSheet, this is a single popBackStack; what closes depends on
     * which destination is on top.
     */
    override fun hideDialogSaveProject() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.popBackStack()
    }

    override fun showToastProjectSavedSuccess(textToShow: String) {
        val toast: Toast = Toast.makeText(requireContext(), textToShow, Toast.LENGTH_LONG)
        toast.show()
    }

    override fun onClickSaveProjectFromDialog(projectName: String) {
        presenter.onClickSaveProjectFromDialog(projectName)
    }

    override fun setImageAmplitude(imageAmplitude: BitmapDrawable) {
        amplitudeView?.setImageDrawable(imageAmplitude)
    }

    override fun setImageAmplitudeSize(amplitudeWidth: Int, amplitudeHeight: Int) {
        // Width and height are written onto the existing params object and then reassigned, which
        // makes the view request a new layout. Without the view there is nothing to size.
        val params = amplitudeView?.layoutParams ?: return
        params.width = amplitudeWidth
        params.height = amplitudeHeight
        amplitudeView?.layoutParams = params
    }

    /**
     * Pops the top of the nav back stack, which closes the editor only when the editor itself is
     * on top.
     */
    override fun closeView() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.popBackStack()
    }

    /**
     * The function list and the player bar are never visible together; this method and
     * hideFunctionList always set the two in opposite states.
     */
    override fun showFunctionList() {
        layoutFunction?.visibility = View.VISIBLE
        layoutPlayer?.visibility = View.GONE
    }

    override fun hideFunctionList() {
        layoutFunction?.visibility = View.GONE
        layoutPlayer?.visibility = View.VISIBLE
    }

    /**
     * The positions are stored in DialogPresenter before navigating, because navigate here passes
     * no arguments bundle to the bottom sheet.
     */
    override fun showItemOptionBottomSheet(projectPosition: Int, songPosition: Int) {
        DialogPresenter.setProjectAndSongPosition(projectPosition, songPosition)
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.navigate(R.id.itemOptionBottomSheet)
    }

    /**
     * This EditorView entry, like onClickExportSong and onClickExportProject, only forwards to the
     * presenter, which keeps the positions it acts on.
     */
    override fun onClickDeleteSong() {
        presenter.onClickBottomSheetDeleteSong()
    }

    override fun onClickExportSong() {
        presenter.onClickBottomSheetExportSong()
    }

    override fun hideBottomSheet() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.popBackStack()
    }

    /**
     * Same handoff as showItemOptionBottomSheet: the positions go into DialogPresenter, then
     * navigation carries no arguments.
     */
    override fun showSaveProjectBottomSheet(projectPosition: Int, songPosition: Int) {
        DialogPresenter.setProjectAndSongPosition(projectPosition, songPosition)
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.navigate(R.id.saveBottomSheet)
    }

    override fun onClickExportProject() {
        presenter.onClickBottomSheetExportProject()
    }

    /**
     * Alpha 0.4 marks a button as unavailable and 1.0 as available; this and the next two methods
     * set both undo and redo in one call, so no earlier state carries over.
     */
    override fun showButtonUndoRedoInactive() {
        layoutPlayer?.let {
            val undo: ImageButton? = it.findViewById(R.id.button_editor_bottom_stack_back)
            val redo: ImageButton? = it.findViewById(R.id.button_editor_bottom_stack_forward)
            undo?.alpha = 0.4f
            redo?.alpha = 0.4f
        }
    }

    override fun showButtonUndoActive() {
        layoutPlayer?.let {
            val undo: ImageButton? = it.findViewById(R.id.button_editor_bottom_stack_back)
            val redo: ImageButton? = it.findViewById(R.id.button_editor_bottom_stack_forward)
            undo?.alpha = 1.0f
            redo?.alpha = 0.4f
        }
    }

    override fun showButtonRedoActive() {
        layoutPlayer?.let {
            val undo: ImageButton? = it.findViewById(R.id.button_editor_bottom_stack_back)
            val redo: ImageButton? = it.findViewById(R.id.button_editor_bottom_stack_forward)
            undo?.alpha = 0.4f
            redo?.alpha = 1.0f
        }
    }

    /**
     * Alpha is reset to 1.0 along with the icon, because showButtonPlayerInactive dims the button
     * without changing its image.
     */
    override fun showButtonPlayerPlay() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.button_editor_bottom_play)
            button?.alpha = 1.0f
            button?.setImageResource(R.mipmap.ic_editor_play)
        }
    }

    override fun showButtonPlayerPause() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.button_editor_bottom_play)
            button?.alpha = 1.0f
            button?.setImageResource(R.mipmap.ic_editor_pause)
        }
    }

    /**
     * Only the alpha changes; the play or pause icon stays as it was.
     */
    override fun showButtonPlayerInactive() {
        layoutPlayer?.let {
            val playButton: ImageButton? = it.findViewById(R.id.button_editor_bottom_play)
            playButton?.alpha = 0.4f
        }
    }

    /**
     * The equalizer, record, stop and open-function buttons follow the same rule, 1.0 when active
     * and 0.4 when inactive, one lookup per call.
     */
    override fun showButtonEqualizerInactive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.imageButton_editor_navigate_to_equalizer)
            button?.alpha = 0.4f
        }
    }

    override fun showButtonEqualizerActive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.imageButton_editor_navigate_to_equalizer)
            button?.alpha = 1.0f
        }
    }

    override fun showButtonRecordCircleActive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.button_editor_bottom_red_circle)
            button?.alpha = 1.0f
        }
    }

    override fun showButtonRecordCircleInactive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.button_editor_bottom_red_circle)
            button?.alpha = 0.4f
        }
    }

    override fun showButtonStopActive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.button_editor_bottom_stop)
            button?.alpha = 1.0f
        }
    }

    override fun showButtonStopInactive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.button_editor_bottom_stop)
            button?.alpha = 0.4f
        }
    }

    override fun showButtonOpenFunctionActive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.imageButton_editor_bottom_show_function)
            button?.alpha = 1.0f
        }
    }

    override fun showButtonOpenFunctionInactive() {
        layoutPlayer?.let {
            val button: ImageButton? = it.findViewById(R.id.imageButton_editor_bottom_show_function)
            button?.alpha = 0.4f
        }
    }

    /**
     * Looked up again on every call rather than cached.
     */
    override fun setDrawableToTimeScale(timeScaleDrawable: Drawable) {
        val imageView = view?.findViewById<ImageView>(R.id.imageView_editor_time_scale)
        imageView?.setImageDrawable(timeScaleDrawable)
    }

    /**
     * Copies the incoming matrix and forces both scale factors to 1, keeping translation and the
     * other entries, so the ruler moves with the waveform but is never stretched. A matrix with
     * scaleX 2 and transX -300 reaches the ruler as scaleX 1 and transX -300.
     */
    override fun setMatrixToTimeScale(inputMatrix: Matrix) {
        val values = FloatArray(9)
        inputMatrix.getValues(values)
        values[Matrix.MSCALE_X] = 1F
        values[Matrix.MSCALE_Y] = 1F
        val matrix = Matrix()
        matrix.setValues(values)
        val imageView = view?.findViewById<ImageView>(R.id.imageView_editor_time_scale)
        imageView?.imageMatrix = matrix
    }

    /**
     * The adapter receives the time-line offset and applies it to the song rows.
     */
    override fun setMarginToTimeLine(margin: Int) {
        songsAdapter.setMarginTimeLine(margin)
    }

    /**
     * Inverts the center calculation used in initView. For margin 120 and a label 40 px wide,
     * leftMargin becomes 100. The width is read at call time, so a text change from
     * setSecondsToSlider shifts the result.
     */
    override fun setMarginToTimeLineButton(margin: Int) {
        val width = buttonTimeScale?.width ?: 0
        val params = buttonTimeScale?.layoutParams as LinearLayout.LayoutParams
        params.leftMargin = margin - width / 2
        buttonTimeScale?.layoutParams = params
        // The label and the slider bar share this one params object, so they always keep the same
        // left margin.
        buttonTimeScaleV?.layoutParams = params
    }

    override fun setProjectNameToToolbar(projectName: String) {
        toolbarView?.findViewById<TextView>(R.id.textView_toolbar_editor_title)?.let {
            it.text = projectName
        }
    }

    /**
     * Changing the text can change the label's width, and with it the center that the touch
     * handlers report.
     */
    override fun setSecondsToSlider(seconds: String) {
        buttonTimeScale?.text = seconds
    }

    /**
     * GONE in hidePremiumButton removes the button from the toolbar layout, not just its drawing.
     */
    override fun showPremiumButton() {
        premiumButton?.visibility = View.VISIBLE
    }

    override fun hidePremiumButton() {
        premiumButton?.visibility = View.GONE
    }

    /**
     * The banner container's height is set from 70 dp through DpConverter and truncated by toInt;
     * the cast requires it to sit in a ConstraintLayout.
     */
    override fun showContainerForBanner() {
        val containerForBanner = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        val params = containerForBanner?.layoutParams as ConstraintLayout.LayoutParams
        params.height = DpConverter.pxFromDp(requireContext().resources, 70F).toInt()
        containerForBanner?.layoutParams = params
    }

    /**
     * The container is shrunk to 1 dp instead of being hidden, so it stays in the layout and keeps
     * its constraints.
     */
    override fun hideContainerForBanner() {
        val containerForBanner = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        val params = containerForBanner?.layoutParams as ConstraintLayout.LayoutParams
        params.height = DpConverter.pxFromDp(requireContext().resources, 1F).toInt()
        containerForBanner?.layoutParams = params
    }

    override fun showDialogButtonSaveActive() {
    }

    override fun showDialogButtonSaveInactive() {
    }

    /**
     * The blocking area is shown together with the progress bar and hidden together with it in
     * hideProgressBar.
     */
    override fun showProgressBar() {
        blockedArea?.show()
        progressBar?.show()
    }

    override fun hideProgressBar() {
        blockedArea?.hide()
        progressBar?.hide()
    }
}
