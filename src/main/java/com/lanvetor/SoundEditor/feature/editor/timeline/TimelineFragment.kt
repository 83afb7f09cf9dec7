/*
 * Shows the editor's timeline ruler with a draggable slider and time label, leaving all position
 * math to TimelineViewModel. Drags go to the view model as raw touch x values. The view model
 * publishes a pixel offset through EditorStateHandler.onSliderProgressChanged, which this fragment
 * applies as the left margin of both the slider and the label. A fixed 40 dp inset converts
 * between that offset and the real layout margin in both directions.
 */
package com.lanvetor.SoundEditor.feature.editor.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lanvetor.SoundEditor.databinding.FragmentEditorTimelineBinding
import com.lanvetor.SoundEditor.feature.editor.EditorStateHandler
import com.lanvetor.SoundEditor.feature.editor.timeline.di.TimelineFactory
import com.lanvetor.SoundEditor.feature.editor.utils.pxFromDp

class TimelineFragment : Fragment() {

    private var _binding: FragmentEditorTimelineBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() =  _binding!!

    private val viewModel by viewModels<TimelineViewModel> {
        TimelineFactory().provideViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditorTimelineBinding.inflate(inflater, container, false)
        return  binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        subscribeToObservers()
        // The ruler is drawn at once for whatever track is already loaded. The 10 dp half width
        // lets the view model align the slider's center, not its left edge, with the time.
        viewModel.soundLoadedSuccess(requireActivity())
        viewModel.halfOfSliderWidth = pxFromDp(resources, 10.0f)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    private fun initView() {

        // The move handler subtracts the 40 dp inset, so the view model gets the margin in the
        // same coordinates as the offsets it publishes.
        binding.slider.onTouchListener(
            onActionDown = {
                viewModel.onActionDown(eventX = it)
            },
            onActionMove = {
                val leftMargin = (binding.slider.layoutParams as LinearLayout.LayoutParams).leftMargin
                viewModel.onActionMove(
                    eventX = it,
                    leftMargin = (leftMargin - pxFromDp(resources, 40.0f)).toInt()
                )
            }
        )
    }

    private fun subscribeToObservers() {

        viewModel.timelineBitmap.observe(viewLifecycleOwner) {
            binding.timeline.setImageBitmap(it)
        }
        viewModel.timelineTime.observe(viewLifecycleOwner) {
            binding.sliderTime.text = it
        }

        // Redraws the ruler on each track-load signal, because the scale depends on the longest
        // player duration.
        EditorStateHandler.isTrackLoaded.observe(viewLifecycleOwner) {
            viewModel.soundLoadedSuccess(requireActivity())
        }
        EditorStateHandler.moveTimelineSliderToStart.observe(viewLifecycleOwner){
            viewModel.onStopEvent()
        }
        EditorStateHandler.onSliderProgressChanged.observe(viewLifecycleOwner) {
            val layoutParams = binding.slider.layoutParams as LinearLayout.LayoutParams
            // Reassigning layoutParams makes the view lay out again with the new margin; the label
            // gets the same margin so it follows the slider.
            layoutParams.leftMargin = (pxFromDp(resources, 40.0f) + it).toInt()
            binding.slider.layoutParams = layoutParams

            val textLP = binding.sliderTime.layoutParams as LinearLayout.LayoutParams
            textLP.leftMargin = (pxFromDp(resources, 40.0f) + it).toInt()
            binding.sliderTime.layoutParams = textLP
        }
    }

}
