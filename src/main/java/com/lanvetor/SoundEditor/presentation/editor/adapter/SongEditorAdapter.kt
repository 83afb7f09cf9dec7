/*
 * Shows the tracks of an editing project in a RecyclerView. Each row is either an empty slot (view
 * type 0), which offers record and import buttons, or a song row (view type 1), which has solo,
 * mute, record, volume, effects and option buttons, two trim sliders and a zoomable amplitude
 * image. Every user action goes out through an ItemClickListener with the row position captured at
 * bind time. Some state lives on the adapter and is shared by every row: the timeline margin, the
 * drag start point, the tap timer, one gesture calculator and the lists of amplitude and timeline
 * views that bind fills. This shared state keeps all rows' zoom and timeline in step.
 */
package com.lanvetor.SoundEditor.presentation.editor.adapter

import android.graphics.Color
import android.graphics.Matrix
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.domain.MotionEventModel
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity

class SongEditorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by the setters. The adapter never copies or changes it, and rows read it
     * by index in getItemViewType and onBindViewHolder.
     */
    private var songList: List<ProjectSongUiEntity> = ArrayList()

    /**
     * It is read only inside click, touch and seek callbacks, so setListener must run before the
     * user can touch a row, or those callbacks throw UninitializedPropertyAccessException.
     */
    private lateinit var listener: ItemClickListener

    /**
     * Current left offset of the timeline line. It is kept so that rows bound after
     * setMarginTimeLine start at the same offset as rows already on screen.
     */
    private var leftMargin: Int = 0

    /**
     * Each song row's timeline line is added here on bind, so setMarginTimeLine can move every
     * line at once.
     */
    private var listTimeLineLine: MutableList<View> = ArrayList()

    //time of the previous tap, used to detect a double click
    var firstClickTime = 0L
    /**
     * X of the last ACTION_DOWN on a trim slider. One value serves both sliders of every row, so
     * only one drag is tracked at a time.
     */
    var startX = 0f

    /**
     * One gesture calculator for all amplitude views. It turns each touch and the touched view's
     * current matrix into the matrix that every row then uses.
     */
    var sizeCalculator = MotionEventModel()
    //variable to set scale matrix manually
    var isSetNewSizeProgrammatically = 0
    /**
     * Last matrix from a zoom gesture. It is also reapplied to rows that are rebound while
     * isSetNewSizeProgrammatically is above zero.
     */
    var outputMatrix = Matrix()
    //need list of amplitude to set matrix through one image
    var listAmplitude: MutableList<ImageView> = ArrayList()

    /**
     * View type 1 inflates the song row. Type 0 and any other value inflate the empty slot, and
     * onBindViewHolder uses the same fallback so its casts match.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ViewHolder0(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_song_empty, parent, false))
            1 -> ViewHolder1(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_song, parent, false))
            else -> ViewHolder0(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_song_empty, parent, false))
        }
    }

    /**
     * The type comes from the entity itself, so changing a song's viewType switches its row layout
     * on the next bind.
     */
    override fun getItemViewType(position: Int): Int {
        return songList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as ViewHolder0).bind(songList[position], position)
            1 -> (holder as ViewHolder1).bind(songList[position], position)
            else -> (holder as ViewHolder0).bind(songList[position], position)
        }

    }

    override fun getItemCount(): Int {
        return songList.size
    }

    /**
     * Nothing is notified here, so the caller must call a notify method for the new list to
     * appear.
     */
    fun setListSongs(inputListSongs: List<ProjectSongUiEntity>) {
        this.songList = inputListSongs
    }

    /**
     * Changes the margin of the timeline lines already registered and stores the value for rows
     * bound later. Each line is assumed to sit in a LinearLayout, because the cast fails
     * otherwise.
     */
    fun setMarginTimeLine(margin: Int) {
        this.leftMargin = margin
        for (i in listTimeLineLine.indices) {
            var layoutParams = listTimeLineLine[i].layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = margin
            listTimeLineLine[i].layoutParams = layoutParams
        }
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Only the row at position is rebound, and the others keep showing their old data until they
     * are bound again.
     */
    fun setListSongsByPosition(songList: List<ProjectSongUiEntity>, position: Int) {
        this.songList = songList
        notifyItemChanged(position)
    }

    //region VIEW HOLDER
    inner class ViewHolder0(view: View) : RecyclerView.ViewHolder(view) {
        private val buttonR: ImageButton? = itemView.findViewById(R.id.button_layout_item_song_r)
        private val buttonAddSong: ImageButton? = itemView.findViewById(R.id.imageButton_item_song_empty_add_song)
        private val recordBg: ImageView? = itemView.findViewById(R.id.imageView_item_editor_song_record_bg)

        /**
         * A lit record button and a visible record background mark an empty slot that is armed for
         * recording. Otherwise the button is dimmed to 0.4 alpha.
         */
        fun bind(song: ProjectSongUiEntity, position: Int) {
            if (song.isRecordActive) {
                buttonR?.alpha = 1.0f
                recordBg?.visibility = View.VISIBLE
            } else {
                buttonR?.alpha = 0.4f
                recordBg?.visibility = View.GONE
            }

            buttonR?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onClickR(position)
                }
            })
            buttonAddSong?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onClickPlusImportSong(position)
                }
            })
        }
    }

    /**
     * Binding copies the entity's flags onto the views and wires touch handlers, which change
     * shared adapter state and report positions and matrices to the listener.
     */
    inner class ViewHolder1(view: View) : RecyclerView.ViewHolder(view) {

        //buttons for trimming
        val buttonLeftSlider: ImageButton? = itemView.findViewById(R.id.button_left_slider)
        /**
         * Dragging this slider widens or narrows the divider, which marks the kept part of the
         * track.
         */
        private val buttonRightSlider: ImageButton? = itemView.findViewById(R.id.button_right_slider)
        private val timelineLineView: View? = itemView.findViewById(R.id.divider_timeline_line)
        val amplitudeView: ImageView? = itemView.findViewById(R.id.imageView_song_amplitude)
        val divider: View? = itemView.findViewById(R.id.divider)
        private val buttonS: ImageButton? = itemView.findViewById(R.id.button_layout_item_song_s)
        private val buttonM: ImageButton? = itemView.findViewById(R.id.button_layout_item_song_m)
        private val buttonR: ImageButton? = itemView.findViewById(R.id.button_layout_item_song_r)
        private val seekBarVolume: SeekBar? = itemView.findViewById(R.id.seekBar_editor_item_song_volume)
        private val buttonVolume: ImageButton? = itemView.findViewById(R.id.button_layout_item_song_volume)
        private val buttonFx: ImageButton? = itemView.findViewById(R.id.button_layout_item_song_fx)
        private val buttonOption: ImageButton? = itemView.findViewById(R.id.button_layout_item_song_option)
        private val layoutTrim: View? = itemView.findViewById(R.id.linearLayout_editor_item_song_trim)
        private val singleBg: ImageView? = itemView.findViewById(R.id.imageView_item_editor_song_single_bg)
        private val muteBg: ImageView? = itemView.findViewById(R.id.imageView_item_editor_song_mute_bg)
        private val imageMute: ImageView? = itemView.findViewById(R.id.imageView_editor_item_song_mute)
        private val recordBg: ImageView? = itemView.findViewById(R.id.imageView_item_editor_song_record_bg)
        private val songTitle: TextView? = itemView.findViewById(R.id.textView_item_editor_song_title)
        private val imageClickedShadow: ImageView? = itemView.findViewById(R.id.imageView_editor_item_song_clicked_shadow)

        fun bind(song: ProjectSongUiEntity, position: Int) {
            // Returning true consumes the long press, so no other long-click handling runs for the
            // row.
            itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    return true
                }

            })
            // While a recording is in progress every control button is dimmed to 0.4 alpha, though
            // their click listeners stay attached.
            if(song.isRecordInProgress) {
                buttonS?.alpha = 0.4f
                buttonM?.alpha = 0.4f
                buttonR?.alpha = 0.4f
                buttonVolume?.alpha = 0.4f
                buttonFx?.alpha = 0.4f
                buttonOption?.alpha = 0.4f
            } else {
                buttonS?.alpha = 1.0f
                buttonM?.alpha = 1.0f
                buttonR?.alpha = 1.0f
                buttonVolume?.alpha = 1.0f
                buttonFx?.alpha = 1.0f
                buttonOption?.alpha = 1.0f
            }

            // Positions 0 to 4 each get their own translucent tint. Any higher position leaves the
            // divider's color unchanged, so a recycled view keeps the tint it had before.
            when (position) {
                0 -> divider?.setBackgroundColor(Color.argb(54, 137, 36, 251))
                1 -> divider?.setBackgroundColor(Color.argb(54, 75, 255, 212))
                2 -> divider?.setBackgroundColor(Color.argb(54, 255, 121, 45))
                3 -> divider?.setBackgroundColor(Color.argb(54, 242, 213, 133))
                4 -> divider?.setBackgroundColor(Color.argb(54, 216, 216, 215))
            }

            songTitle?.text = song.title
            songTitle?.setTextColor(song.amplitudeColor)

            // The trim sliders appear only on the row that is marked as clicked.
            if(song.isSongClicked) {
                layoutTrim?.visibility = View.VISIBLE
            } else {
                layoutTrim?.visibility = View.GONE
            }

            // A muted track shows the mute icon and background and dims its amplitude and title to
            // 0.4 alpha.
            if (song.isMuteActive) {
                imageMute?.visibility = View.VISIBLE
                muteBg?.visibility = View.VISIBLE
                imageMute?.visibility = View.VISIBLE
                amplitudeView?.alpha = 0.4f
                songTitle?.alpha = 0.4f
            } else {
                imageMute?.visibility = View.GONE
                muteBg?.visibility = View.GONE
                imageMute?.visibility = View.GONE
                amplitudeView?.alpha = 1.0f
                songTitle?.alpha = 1.0f
            }

            if (song.isVolumeActive) {
                seekBarVolume?.visibility = View.VISIBLE
                buttonVolume?.setColorFilter(itemView.resources.getColor(R.color.colorDarkTurquoise))
            } else {
                seekBarVolume?.visibility = View.GONE
                buttonVolume?.setColorFilter(itemView.resources.getColor(R.color.colorWhite))
            }
            if (song.isSingleActive) {
                singleBg?.visibility = View.VISIBLE
            } else {
                singleBg?.visibility = View.GONE
            }
            if (song.isRecordActive) {
                recordBg?.visibility = View.VISIBLE
            } else {
                recordBg?.visibility = View.GONE
            }

            // The saved matrix is applied before the drawable is set further down.
            song.matrix?.let {
                amplitudeView?.imageMatrix = it
            }

            // The range 0 to 200 is forwarded as is. The fromUser flag is ignored, so changes made
            // in code are reported too.
            seekBarVolume?.max = 200
            seekBarVolume?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    listener.onSeekBarVolumeChanged(position, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })

            buttonLeftSlider?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = event.x
                        }
                        // The button's margin moves with the finger, so dX is measured against the
                        // touch point inside the button. The reported trim point is the slider's
                        // center: with a margin of 40 and a width of 20 the listener gets 50.
                        MotionEvent.ACTION_MOVE -> {
                            val dX = event.x - startX
                            val layoutParams = buttonLeftSlider?.layoutParams as LinearLayout.LayoutParams
                            layoutParams.leftMargin = layoutParams.leftMargin + dX.toInt()
                            buttonLeftSlider?.layoutParams = layoutParams
                            //trimming amplitude from left
                            listener.onLeftFrameTouchListener(position, layoutParams.leftMargin + (buttonLeftSlider?.width
                                    ?: 0) / 2)
                            // The divider narrows by the same dX so that its right edge stays put
                            // while its left edge follows the slider.
                            val layoutParams2 = divider?.layoutParams as LinearLayout.LayoutParams
                            layoutParams2.width = (divider?.width ?: 0) - dX.toInt()
                            divider?.layoutParams = layoutParams2
                        }
                    }
                    buttonLeftSlider?.invalidate()
                    return true
                }
            })
            buttonRightSlider?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = event.x
                        }
                        // The divider widens by dX. The reported right bound is the left slider's
                        // center plus the divider's measured width, so margin 40, slider width 20
                        // and divider 300 give 50 + 300 = 350. The measured width reflects the
                        // last layout pass, not the width just set.
                        MotionEvent.ACTION_MOVE -> {
                            val dX = event.x - startX
                            val layoutParams2 = divider?.layoutParams as LinearLayout.LayoutParams
                            layoutParams2.width = (layoutParams2.width + dX).toInt()
                            divider?.layoutParams = layoutParams2
                            divider?.layoutParams = layoutParams2

                            //trimming amplitude from the right
                            listener.onRightFrameTouchListener(position, (((buttonLeftSlider?.layoutParams as
                                    LinearLayout.LayoutParams).leftMargin+(buttonLeftSlider?.width?:0)/2)+ (divider?.width?:0)))

                        }
                    }
                    divider?.invalidate()
                    return true
                }
            })

            //check if amplitude has zoomed using matrix, and if yes, restore it
            amplitudeView?.setImageDrawable(song.amplitudeDrawable) //this will restore matrix by default

            // A tap checks for a double click and then, depending on isSetNewSizeProgrammatically,
            // either runs the shared zoom gesture or replays the stored matrix.
            amplitudeView?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            val curTime = System.currentTimeMillis()
                            // A down less than 200 ms after the previous one counts as a double
                            // click. firstClickTime belongs to the adapter, so the two taps are
                            // timed across all rows.
                            if (curTime - firstClickTime < 200) {
                                //it is a double click
                                listener.onClickItem(position)
                            } else {
                                firstClickTime = curTime
                            }
                        }
                    }
                    // At zero, touches drive the zoom gesture. Above zero, each touch event,
                    // including the synthetic one sent from bind, uses up one pending programmatic
                    // update.
                    if (isSetNewSizeProgrammatically == 0) {
                        // The scale type is switched to MATRIX next so that the matrix read here
                        // and the one set afterward take effect on the image.
                        val amplitudeMatrix: Matrix? = amplitudeView?.imageMatrix

                        (v as ImageView).scaleType = ImageView.ScaleType.MATRIX

                        if (amplitudeMatrix == null) {
                            return true //to allow skip elements
                        }

                        // The same output matrix goes to every registered amplitude view, so
                        // zooming one track zooms them all. It is then reported with the
                        // drawable's intrinsic width so the listener can store it.
                        outputMatrix = sizeCalculator.onTouchImage(event, amplitudeMatrix)

                        for (i in listAmplitude.indices) {
                            listAmplitude[i].imageMatrix = outputMatrix
                        }

                        listener.onAmplitudeSizeTouchListener(position, event, outputMatrix, amplitudeView?.drawable?.intrinsicWidth)

                    } else if (isSetNewSizeProgrammatically > 0) {
                        //set size matrix by overall changes made
                        amplitudeView?.imageMatrix = outputMatrix
                        // Counting down lets a caller set the counter to the number of rows to
                        // rebind. For example, 3 lets three rebinds take outputMatrix before
                        // touches go back to the gesture path.
                        isSetNewSizeProgrammatically--
                    }
                    return true
                }
            })

            // Registering the view here lets gestures on any row reach it.
            amplitudeView?.let {
                listAmplitude.add(it)
            }

            // A newly bound line takes the current leftMargin so it lines up with lines moved
            // earlier by setMarginTimeLine.
            timelineLineView?.run {
                val layoutParams = timelineLineView.layoutParams as LinearLayout.LayoutParams
                layoutParams.leftMargin = leftMargin
                timelineLineView.layoutParams = layoutParams
                listTimeLineLine.add(this)
            }

            //we can set size for each element of amplitudeView to create magic
            if (isSetNewSizeProgrammatically > 0) {
                // When an update is pending, a synthetic pointer-down at (0, 0) goes through the
                // listener attached above. That applies outputMatrix to this row and lowers the
                // counter by one. Its masked action is not ACTION_DOWN, so it never counts as a
                // tap.
                val downTime = SystemClock.uptimeMillis()
                val eventTime = SystemClock.uptimeMillis() + 100
                val x = 0.0f
                val y = 0.0f
                val metaState = 0

                val event = MotionEvent.obtain(
                    downTime,
                    eventTime,
                    MotionEvent.ACTION_POINTER_DOWN,
                    x,
                    y,
                    metaState
                )
                amplitudeView?.dispatchTouchEvent(event)
            }

            // All five buttons report only the bound position. What a click does is decided by the
            // listener.
            buttonS?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onClickS(position)
                }
            })
            buttonM?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onClickM(position)
                }
            })
            buttonVolume?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onClickVolume(position)
                }
            })
            buttonFx?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onClickFx(position)
                }
            })
            buttonOption?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onClickOption(position)
                }
            })
        }
    }
    //endregion
}
