/*
 * Runs the equalizer screen as a passive view. It holds ten fixed vertical band sliders, a
 * horizontal equalizer list, a two-column effects grid, a single-effect slider, player controls
 * and a banner container. onActivityCreated builds the presenter from activity preferences wrapped
 * in SharedPref and Repository, then hands it the navigation arguments. Every listener attached in
 * initView forwards user input to the presenter, and the presenter's answers come back through the
 * EqualizerView overrides below. The widget fields stay null until initView runs, and every setter
 * uses safe calls, so a setter that runs earlier does nothing.
 */
package com.lanvetor.SoundEditor.presentation.equalizer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.domain.entity.assets_entity.EffectEntityAssets
import com.lanvetor.SoundEditor.utils.DpConverter
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.onProgressChanged
import com.lanvetor.SoundEditor.utils.show

class EqualizerFragment : Fragment(), EqualizerView, View.OnClickListener {

    private var layoutEqualizerView: View? = null
    private var layoutListEffectsView: View? = null
    private var layoutOneEffectView: View? = null
    private var playerLayout: View? = null
    /**
     * Each of the ten band layouts has the same child ids, so its label, value text and slider are
     * found inside this layout rather than in the whole fragment view.
     */
    private var layoutVerticalSeekBar1: View? = null
    private var layoutVerticalSeekBar2: View? = null
    private var layoutVerticalSeekBar3: View? = null
    private var layoutVerticalSeekBar4: View? = null
    private var layoutVerticalSeekBar5: View? = null
    private var layoutVerticalSeekBar6: View? = null
    private var layoutVerticalSeekBar7: View? = null
    private var layoutVerticalSeekBar8: View? = null
    private var layoutVerticalSeekBar9: View? = null
    private var layoutVerticalSeekBar10: View? = null
    private var switchResetEq: Switch? = null
    private var resetButton: Button? = null

    private var playerSeekBar: SeekBar? = null
    private var seekBarEffect: SeekBar? = null

    /**
     * Band sliders are given max 120 in initView; resetEqualizer puts each at 96 and shows "0" as
     * its value.
     */
    private var bandSeekBar1: SeekBar? = null
    private var eqValue1: TextView? = null
    private var bandSeekBar2: SeekBar? = null
    private var eqValue2: TextView? = null
    private var bandSeekBar3: SeekBar? = null
    private var eqValue3: TextView? = null
    private var bandSeekBar4: SeekBar? = null
    private var eqValue4: TextView? = null
    private var bandSeekBar5: SeekBar? = null
    private var eqValue5: TextView? = null
    private var bandSeekBar6: SeekBar? = null
    private var eqValue6: TextView? = null
    private var bandSeekBar7: SeekBar? = null
    private var eqValue7: TextView? = null
    private var bandSeekBar8: SeekBar? = null
    private var eqValue8: TextView? = null
    private var bandSeekBar9: SeekBar? = null
    private var eqValue9: TextView? = null
    private var bandSeekBar10: SeekBar? = null
    private var eqValue10: TextView? = null
    private var eqLock: ImageButton? = null

    /**
     * The adapters live as long as the fragment; initView attaches them to their RecyclerViews and
     * sets their click and change listeners.
     */
    private val effectAdapter = EffectAdapter()
    private val equalizerAdapter = EqualizerAdapter()
    /**
     * Null until onActivityCreated runs; any callback before that is dropped by the safe calls.
     */
    private var presenter: EqualizerPresenter? = null
    private var toolbarView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_equalizer, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Preferences come from the activity rather than the application, so they are keyed to the
        // hosting activity.
        val preferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
        val pref = SharedPref(preferences)
        val repository = Repository(pref)
        presenter = EqualizerPresenter(repository, this)

        // Bundle.getInt returns 0 for a missing key, so these values are null only when the
        // fragment has no arguments at all.
        val projectItemPosition = arguments?.getInt("key_navigate_to_equalizer_by_position")
        val clickedSongPosition = arguments?.getInt("key_clicked_song_position")

        // The presenter is only started when navigation supplied arguments; without them the
        // screen stays uninitialised and the listeners are never attached by this path.
        if (projectItemPosition != null) {
            val containerForBanner = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
            presenter?.onViewCreated(
                requireContext(),
                projectItemPosition,
                clickedSongPosition ?: -1,
                containerForBanner,
                requireActivity()
            )
        }
    }

    /**
     * When the screen stops, the presenter is stopped first and then run through the same reset
     * path as the toolbar reset button.
     */
    override fun onStop() {
        super.onStop()
        presenter?.onStop()
        presenter?.onClickToolbarReset()
    }

    override fun initView() {

        // Each check change is passed to the presenter as it happens; the presenter decides what
        // resetting means.
        switchResetEq = view?.findViewById(R.id.switch_equalizer_reset_eq)
        switchResetEq?.setOnCheckedChangeListener { _, checked: Boolean ->
            presenter?.onSwitchResetEqChanged(
                checked
            )
        }
        resetButton = view?.findViewById(R.id.button_equalizer_reset_eq)
        // The fragment is the shared click listener; onClick routes by view id.
        resetButton?.setOnClickListener(this)

        playerLayout = view?.findViewById(R.id.layout_player)

        playerLayout?.findViewById<ImageButton>(R.id.button_player_play)?.setOnClickListener(this)

        playerSeekBar = playerLayout?.findViewById(R.id.seekBar_layout_player)
        // Player slider moves are forwarded as raw progress values on the scale set by
        // setPlayerSeekBarMaxValue.
        playerSeekBar?.onProgressChanged { progress ->
            presenter?.onSeekBarPlayerProgressChanged(
                progress
            )
        }

        toolbarView = view?.findViewById(R.id.toolbar_equalizer)
        toolbarView?.findViewById<ImageButton>(R.id.button_toolbar_equalizer_show_list_effects)?.setOnClickListener(this)
        // The close button has its own listener instead of going through onClick. It shows the
        // blocking overlay and disables itself before asking the presenter to close, so further
        // taps cannot start a second close while the presenter works.
        toolbarView?.findViewById<ImageButton>(R.id.button_toolbar_equalizer_cross)?.setOnClickListener {
            showProgress()
            it.isEnabled = false
            presenter?.onClickToolbarClose(requireContext())
        }
        toolbarView?.findViewById<ImageButton>(R.id.button_toolbar_equalizer_reset)?.setOnClickListener(this)

        layoutListEffectsView = view?.findViewById(R.id.layout_equalizer_list_effects)
        layoutListEffectsView
            ?.findViewById<Button>(R.id.button_layout_equalizer_list_effects_equalizer_button)
            ?.setOnClickListener(this)

        // Effects are laid out in a two-column grid; the adapter position is what identifies an
        // effect to the presenter.
        layoutListEffectsView?.findViewById<RecyclerView>(R.id.recyclerView_layout_equalizer_list_effects)?.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            recyclerView.adapter = effectAdapter
        }

        // Only the clicked position is forwarded; the presenter maps it to its own effect list,
        // which setListEffects gave the adapter.
        effectAdapter.setListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                presenter?.onClickItemEffect(position)
            }
        })


        layoutEqualizerView = view?.findViewById(R.id.layout_equalizer_chart)


        // The horizontal equalizer list reports changes through the same presenter method as the
        // fixed band sliders below, so its item positions are treated as band indices.
        view?.findViewById<RecyclerView>(R.id.recyclerView_equalizer)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = equalizerAdapter
        }

        equalizerAdapter.setListener(object : OnSeekBarChangeListener {
            override fun onItemChanged(position: Int, progress: Int) {
                // The argument order is swapped here: the adapter passes position first, the
                // presenter takes progress first.
                presenter?.onSeekBarEqualizerProgressChanged(progress, position)
            }
        })


        // The one-effect panel holds a single slider whose range is set later by
        // setSeekbarEffectMaxValue.
        layoutOneEffectView = view?.findViewById(R.id.layout_equalizer_one_effect)
        seekBarEffect = layoutOneEffectView?.findViewById(R.id.seekBar_equalizer_effect)
        seekBarEffect?.onProgressChanged { progress -> presenter?.onSeekBarEffectProgressChanged(progress) }


        eqLock = view?.findViewById(R.id.eq_lock)
        // The lock button has its own listener; showEqLock and hideEqLock toggle its visibility.
        eqLock?.setOnClickListener { presenter?.onClickEqLock() }

        // Bands are wired in order, slider N reporting band index N-1, with fixed labels from "32"
        // up to "16k". For example, moving bandSeekBar6 (labelled "1k") calls the presenter with
        // index 5.
        layoutVerticalSeekBar1 = view?.findViewById(R.id.layout_vertical_seek_bar1)
        eqValue1 = layoutVerticalSeekBar1?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar1?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "32"
        bandSeekBar1 = layoutVerticalSeekBar1?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar1?.max = 120
        bandSeekBar1?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 0) }

        layoutVerticalSeekBar2 = view?.findViewById(R.id.layout_vertical_seek_bar2)
        eqValue2 = layoutVerticalSeekBar2?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar2?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "64"
        bandSeekBar2 = layoutVerticalSeekBar2?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar2?.max = 120
        bandSeekBar2?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 1) }

        layoutVerticalSeekBar3 = view?.findViewById(R.id.layout_vertical_seek_bar3)
        eqValue3 = layoutVerticalSeekBar3?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar3?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "125"
        bandSeekBar3 = layoutVerticalSeekBar3?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar3?.max = 120
        bandSeekBar3?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 2) }

        layoutVerticalSeekBar4 = view?.findViewById(R.id.layout_vertical_seek_bar4)
        eqValue4 = layoutVerticalSeekBar4?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar4?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "250"
        bandSeekBar4 = layoutVerticalSeekBar4?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar4?.max = 120
        bandSeekBar4?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 3) }

        layoutVerticalSeekBar5 = view?.findViewById(R.id.layout_vertical_seek_bar5)
        eqValue5 = layoutVerticalSeekBar5?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar5?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "500"
        bandSeekBar5 = layoutVerticalSeekBar5?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar5?.max = 120
        bandSeekBar5?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 4) }

        layoutVerticalSeekBar6 = view?.findViewById(R.id.layout_vertical_seek_bar6)
        eqValue6 = layoutVerticalSeekBar6?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar6?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "1k"
        bandSeekBar6 = layoutVerticalSeekBar6?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar6?.max = 120
        bandSeekBar6?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 5) }

        layoutVerticalSeekBar7 = view?.findViewById(R.id.layout_vertical_seek_bar7)
        eqValue7 = layoutVerticalSeekBar7?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar7?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "2k"
        bandSeekBar7 = layoutVerticalSeekBar7?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar7?.max = 120
        bandSeekBar7?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 6) }

        layoutVerticalSeekBar8 = view?.findViewById(R.id.layout_vertical_seek_bar8)
        eqValue8 = layoutVerticalSeekBar8?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar8?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "4k"
        bandSeekBar8 = layoutVerticalSeekBar8?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar8?.max = 120
        bandSeekBar8?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 7) }

        layoutVerticalSeekBar9 = view?.findViewById(R.id.layout_vertical_seek_bar9)
        eqValue9 = layoutVerticalSeekBar9?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar9?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "8k"
        bandSeekBar9 = layoutVerticalSeekBar9?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar9?.max = 120
        bandSeekBar9?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 8) }

        layoutVerticalSeekBar10 = view?.findViewById(R.id.layout_vertical_seek_bar10)
        eqValue10 = layoutVerticalSeekBar10?.findViewById(R.id.textView_item_equalizer_current_value)
        layoutVerticalSeekBar10?.findViewById<TextView>(R.id.textView_item_equalizer_band_value)?.text = "16k"
        bandSeekBar10 = layoutVerticalSeekBar10?.findViewById(R.id.seekBar_equalizer_item)
        bandSeekBar10?.max = 120
        bandSeekBar10?.onProgressChanged { progress -> presenter?.onSeekBarEqualizerProgressChanged(progress, 9) }

    }

    /**
     * Clicks from the shared listener are routed by view id; ids not listed here, or a null view,
     * fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_toolbar_equalizer_show_list_effects -> presenter?.onClickToolbarEffects()
            R.id.button_layout_equalizer_list_effects_equalizer_button -> presenter?.onClickListEffectsEqualizer()
            R.id.button_player_play -> presenter?.onClickPlayerPlay()
            R.id.button_toolbar_equalizer_reset -> presenter?.onClickToolbarReset()
            R.id.button_equalizer_reset_eq -> presenter?.onClickResetEqButton()
        }
    }

    /**
     * Expression bodies return the result of the safe call, which is discarded; they only toggle
     * the lock button through the show and hide helpers.
     */
    override fun showEqLock() = eqLock?.show()

    override fun hideEqLock() = eqLock?.hide()

    override fun setToolbarTitle(toolbarTitle: String) {
        toolbarView?.findViewById<TextView>(R.id.textView_toolbar_equalizer_title)?.text = toolbarTitle
    }

    /**
     * The play button is looked up on each call rather than cached; the icon shows what a tap will
     * do next, pause while playing.
     */
    override fun showPlayerStopIcon() {
        view?.findViewById<ImageButton>(R.id.button_player_play)?.setImageResource(R.mipmap.ic_pause)
    }

    override fun showPlayerPlayIcon() {
        view?.findViewById<ImageButton>(R.id.button_player_play)?.setImageResource(R.mipmap.ic_play)
    }

    /**
     * Progress and remaining time arrive already formatted as text from the presenter.
     */
    override fun setPlayerProgress(playerProgress: String) {
        view?.findViewById<TextView>(R.id.textView_equalizer_current_seconds)?.setText(playerProgress)
    }

    override fun setPlayerMaxValue(playerMaxValue: String) {
        view?.findViewById<TextView>(R.id.textView_remainder_seconds)?.setText(playerMaxValue)
    }

    override fun setPlayerTitle(playerTitle: String) {
        view?.findViewById<TextView>(R.id.textView_equalizer_song_title)?.setText(playerTitle)
    }

    /**
     * SeekBar keeps progress within [0, max], so the max must be set before
     * setPlayerSeekBarProgress for large positions to show correctly.
     */
    override fun setPlayerSeekBarMaxValue(maxValue: Int) {
        playerSeekBar?.max = maxValue
    }

    override fun setPlayerSeekBarProgress(value: Int) {
        playerSeekBar?.progress = value
    }

    override fun setListEffects(listEffects: List<EffectEntityAssets>) {
        effectAdapter.setListEffects(listEffects)
    }

    /**
     * While the effect list is open, the reset button and switch are hidden; hideListEffectsLayout
     * restores both, so the two calls must be used as a pair.
     */
    override fun showListEffectsLayout() {
        layoutListEffectsView?.visibility = View.VISIBLE
        resetButton?.visibility = View.GONE
        switchResetEq?.visibility = View.GONE
    }

    override fun hideListEffectsLayout() {
        layoutListEffectsView?.visibility = View.GONE
        resetButton?.visibility = View.VISIBLE
        switchResetEq?.visibility = View.VISIBLE
    }

    /**
     * The one-effect panel and the equalizer chart take each other's place: showing one hides the
     * other.
     */
    override fun showOneEffectLayout() {
        layoutOneEffectView?.visibility = View.VISIBLE
        layoutEqualizerView?.visibility = View.GONE
    }

    override fun hideOneEffectLayout() {
        layoutOneEffectView?.visibility = View.GONE
        layoutEqualizerView?.visibility = View.VISIBLE
    }

    override fun setSeekBarValue(value: Int) {

    }

    /**
     * The equalizer button in the effects list shows whether the equalizer, rather than an effect,
     * is selected, by swapping its background drawable.
     */
    override fun showButtonEqualizerActive() {
        layoutListEffectsView?.findViewById<Button>(R.id.button_layout_equalizer_list_effects_equalizer_button)?.setBackground(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_background_effect_active, null)
        )
    }

    override fun showButtonEqualizerInactive() {
        layoutListEffectsView?.findViewById<Button>(R.id.button_layout_equalizer_list_effects_equalizer_button)?.setBackground(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_background_effect_inactive, null)
        )
    }

    /**
     * The toolbar arrow reflects whether the effects list is open; the presenter picks up or down.
     */
    override fun showToolbarArrowUp() {
        toolbarView?.findViewById<ImageButton>(R.id.button_toolbar_equalizer_show_list_effects)?.setImageResource(R.mipmap.ic_arrow_up)
    }

    override fun showToolbarArrowDown() {
        toolbarView?.findViewById<ImageButton>(R.id.button_toolbar_equalizer_show_list_effects)?.setImageResource(R.mipmap.ic_arrow_down)
    }

    /**
     * Title and value are plain text set by the presenter; the slider itself is only changed by
     * setSeekbarEffectMaxValue.
     */
    override fun setEffectSeekBarTitle(title: String) {
        layoutOneEffectView?.findViewById<TextView>(R.id.textView_equalizer_effect_title)?.text = title
    }

    override fun setEffectSeekBarCurrentValue(effectValue: String) {
        layoutOneEffectView?.findViewById<TextView>(R.id.textView_equalizer_effect_value)?.text = effectValue
    }

    override fun setSeekbarEffectMaxValue(maxValue: Int) {
        seekBarEffect?.max = maxValue
    }

    /**
     * Closing pops the navigation back stack of the activity's nav host, returning to the previous
     * screen.
     */
    override fun closeView(projectPosition: Int) {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.popBackStack()
    }

    /**
     * The reset button stays clickable in both states; only its opacity changes, full versus 0.4.
     */
    override fun showResetEqActive() {
        resetButton?.alpha = 1.0f
    }

    override fun showResetEqInactive() {
        resetButton?.alpha = 0.4f
    }

    override fun setTextToResetButton(text: String) {
        resetButton?.text = text
    }

    /**
     * Band indices count from zero while the fields count from one, so band k updates
     * eqValue(k+1); for example setEqBand5Value writes to eqValue6, the "1k" band.
     */
    override fun setEqBand0Value(progress: String) {
        eqValue1?.text = progress
    }

    override fun setEqBand1Value(progress: String) {
        eqValue2?.text = progress
    }

    override fun setEqBand2Value(progress: String) {
        eqValue3?.text = progress
    }

    override fun setEqBand3Value(progress: String) {
        eqValue4?.text = progress
    }

    override fun setEqBand4Value(progress: String) {
        eqValue5?.text = progress
    }

    override fun setEqBand5Value(progress: String) {
        eqValue6?.text = progress
    }

    override fun setEqBand6Value(progress: String) {
        eqValue7?.text = progress
    }

    override fun setEqBand7Value(progress: String) {
        eqValue8?.text = progress
    }

    override fun setEqBand8Value(progress: String) {
        eqValue9?.text = progress
    }

    override fun setEqBand9Value(progress: String) {
        eqValue10?.text = progress
    }

    /**
     * Puts all ten sliders at 96 of 120 and then sets every value label to "0" directly, instead
     * of waiting for progress callbacks to update the labels.
     */
    override fun resetEqualizer() {
        bandSeekBar1?.progress = 96
        bandSeekBar2?.progress = 96
        bandSeekBar3?.progress = 96
        bandSeekBar4?.progress = 96
        bandSeekBar5?.progress = 96
        bandSeekBar6?.progress = 96
        bandSeekBar7?.progress = 96
        bandSeekBar8?.progress = 96
        bandSeekBar9?.progress = 96
        bandSeekBar10?.progress = 96

        eqValue1?.text = "0"
        eqValue2?.text = "0"
        eqValue3?.text = "0"
        eqValue4?.text = "0"
        eqValue5?.text = "0"
        eqValue6?.text = "0"
        eqValue7?.text = "0"
        eqValue8?.text = "0"
        eqValue9?.text = "0"
        eqValue10?.text = "0"
    }

    /**
     * The banner container must be a direct child of a ConstraintLayout; the cast throws if its
     * layout params are of another type or the view is missing. Showing gives it a height of 70 dp
     * converted to pixels.
     */
    override fun showContainerForBanner() {
        val containerForBanner = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        val layoutParams = containerForBanner?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = DpConverter.pxFromDp(requireContext().resources, 70f).toInt()
        containerForBanner?.layoutParams = layoutParams
    }

    /**
     * Hiding shrinks the container to 1 dp instead of GONE, so it stays in the layout and keeps
     * its constraints.
     */
    override fun hideContainerForBanner() {
        val containerForBanner = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        val layoutParams = containerForBanner?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = DpConverter.pxFromDp(requireContext().resources, 1f).toInt()
        containerForBanner?.layoutParams = layoutParams
    }

    /**
     * Shows a click-blocking view together with the spinner, so the rest of the screen cannot be
     * tapped while closing is in progress; nothing in this class hides them again.
     */
    private fun showProgress() {
        view?.findViewById<ImageButton>(R.id.block_click_area)?.show()
        view?.findViewById<ProgressBar>(R.id.progressBar)?.show()
    }
}
