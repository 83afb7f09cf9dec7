/*
 * Shows the user's songs in a RecyclerView and acts as the passive view for SongsListPresenter:
 * row taps, rename-dialog buttons and sort requests are forwarded to the presenter as positions or
 * keys, and the presenter answers through the SongsListView methods that refresh the adapter,
 * toggle the empty-list illustration or open the rename dialog. onActivityCreated wires
 * SharedPref, Repository and the presenter before anything else can reach it. The rename dialog
 * and the list must be set up in initView before showDialogChangeName or the adapter callbacks are
 * used. Sharing converts the song to MP3 on a worker thread before handing a FileProvider URI to a
 * chooser.
 */
package com.lanvetor.SoundEditor.presentation.projects.songs_list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity

import java.io.File

import jaygoo.library.converter.Mp3Converter

class SongsListFragment : Fragment(), SongsListView, View.OnClickListener {
    /**
     * Stays null until onActivityCreated, so every call goes through ?. and events arriving
     * earlier are dropped.
     */
    private var presenter: SongsListPresenter? = null
    private val adapter = SongsListAdapter()
    /**
     * Built once in initView and reused for every rename; show or dismiss before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var changeNameDialog: AlertDialog
    /**
     * Read in onClick so the text typed in the dialog reaches the presenter on Save.
     */
    private var inputFieldProjectName: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_songs_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getPreferences gives the activity's own private preferences file, so the repository sees
        // the same data as anything else using this activity's preferences.
        val pref = SharedPref(requireActivity().getPreferences(Context.MODE_PRIVATE))
        val repository = Repository(pref)
        presenter = SongsListPresenter(repository, this)
        presenter?.onViewCreated(requireContext())
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun initView() {
        // The transparent window background below lets the inflated layout's own background show
        // instead of the theme's dialog frame.
        changeNameDialog = AlertDialog.Builder(requireContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar).create()
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.dialog_project_name, null, false)

        changeNameDialog.setView(view)
        changeNameDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val saveProjectDialogMessage: TextView? = view?.findViewById(R.id.textView_save_project_dialog_title)
        saveProjectDialogMessage?.text = "Rename song"

        val btSave: Button? = view?.findViewById(R.id.button_dialog_project_name_save)
        btSave?.setOnClickListener(this)

        val btCancel: Button? = view?.findViewById(R.id.button_dialog_project_name_cancel)
        btCancel?.setOnClickListener(this)

        inputFieldProjectName = view.findViewById(R.id.editText_dialog_project_input_field)

        // getView() is the fragment root from onCreateView; if it is null here the list simply
        // stays without an adapter.
        val rvSongs: RecyclerView? = getView()?.findViewById(R.id.recyclerView_songs_list)
        rvSongs?.layoutManager = LinearLayoutManager(context)
        rvSongs?.adapter = adapter

        // Every callback passes only the adapter position; mapping it to a song is left to the
        // presenter.
        adapter.setListener(object : Listener {
            override fun onItemSongClick(position: Int) {
                presenter?.onClickPlayItemSong(position)
            }

            override fun onShareClick(position: Int) {
                presenter?.onClickShareItemSong(position)
            }

            override fun onEditClick(position: Int) {
                presenter?.onClickRenameItemSong(position)
            }

            override fun onDeleteClick(position: Int) {
                presenter?.onClickDeleteItemSong(position)
            }

            override fun onSongProgressChanged(position: Int, progress: Int) {
                presenter?.onSongProgressChanged(position, progress)
            }

        })
    }

    /**
     * One listener serves both dialog buttons; clicks from any other view id are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_dialog_project_name_cancel -> presenter?.onClickDialogCancel()
            // Passes the raw Editable, which is null if initView has not set the field yet.
            R.id.button_dialog_project_name_save -> presenter?.onClickDialogSave(inputFieldProjectName?.text)
        }
    }

    override fun setListSongsToAdapter(songList: List<SongUiEntity>) {
        adapter.setListSongs(songList)
        // The data is replaced at once, but the refresh is posted to the calling thread's looper,
        // so it runs after any layout or callback currently in progress.
        android.os.Handler().post {
            adapter.notifyDataSetChanged()
        }
    }

    override fun setListSongsToAdapterByPosition(songList: List<SongUiEntity>, position: Int) {
        // Only the given row is rebound, e.g. a progress change at position 3 redraws row 3 alone.
        adapter.setListSongsByPosition(songList, position)
        android.os.Handler().post {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Not part of SongsListView; code holding the fragment uses it to pass a sort key straight to
     * the presenter.
     */
    fun onClickSortByKey(key: Int) {
        presenter?.onClickSortByKey(key)
    }

    override fun shareSongByPosition(songName: String, songPath: String) {

        val intentShare = Intent(Intent.ACTION_SEND)
        // The song is converted to MP3 in the app's files dir and shared through the FileProvider
        Mp3Converter.init(
            16000, 1, 0,
            44100, 96,
            7
        )
        val context = requireActivity()
        // For songName "demo" this is <filesDir>/demo.mp3.
        var filePath: String = context.filesDir.absolutePath + "/" + songName + ".mp3"
        // Conversion runs on its own thread, so the screen does not freeze, and the chooser opens
        // on the UI thread once it is done. The song name is used as the file name, so songs with
        // the same name share one output path.
        Thread {
            Mp3Converter.convertMp3(songPath, filePath)
            context.runOnUiThread {
                val audioFile = File(filePath)
                // The authority must match a FileProvider declared as packageName + ".provider",
                // otherwise getUriForFile throws.
                val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", audioFile)

                intentShare.setDataAndType(uri, "audio/*")
                intentShare.putExtra(Intent.EXTRA_STREAM, uri)
                // Without this grant the receiving app cannot open the content URI.
                intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                context.startActivity(Intent.createChooser(intentShare, "Share Sound File"))
            }
        }.start()
    }

    override fun showDialogChangeName() {
        changeNameDialog.show()
    }

    override fun hideDialogChangeName() {
        changeNameDialog.dismiss()
    }

    /**
     * Both views are looked up on each call; if the root view is gone, nothing changes.
     */
    override fun showEmptySongsListIllustration() {
        val songsListEmptyIllustration: ImageView? = getView()?.findViewById(R.id.imageView_songs_list_empty)
        val songsListEmptyTv: TextView? = getView()?.findViewById(R.id.textView_songs_list_empty)
        songsListEmptyIllustration?.visibility = View.VISIBLE
        songsListEmptyTv?.visibility = View.VISIBLE
    }

    override fun hideEmptySongsListIllustration() {
        val songsListEmptyIllustration: ImageView? = getView()?.findViewById(R.id.imageView_songs_list_empty)
        val songsListEmptyTv: TextView? = getView()?.findViewById(R.id.textView_songs_list_empty)
        songsListEmptyIllustration?.visibility = View.GONE
        songsListEmptyTv?.visibility = View.GONE
    }

}
