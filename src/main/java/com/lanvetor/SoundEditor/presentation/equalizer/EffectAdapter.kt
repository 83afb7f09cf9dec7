/*
 * Shows effect entries as buttons in a RecyclerView and reports taps by position to an
 * ItemClickListener. setListEffects swaps the whole list and redraws every row. setListener must
 * be called before the first tap, because listener is lateinit. Each row's look comes from three
 * flags on its entity: clicked, clickedNow and effectLocked.
 */
package com.lanvetor.SoundEditor.presentation.equalizer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.domain.entity.assets_entity.EffectEntityAssets

class EffectAdapter : RecyclerView.Adapter<EffectAdapter.ViewHolder>() {

    private var effectsList: List<EffectEntityAssets> = mutableListOf()

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EffectAdapter.ViewHolder, position: Int) {
        val effect = effectsList[position]
        holder.bind(effect, position)
    }

    override fun getItemCount(): Int = effectsList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setListEffects(inputListEffects: List<EffectEntityAssets>) {
        // Keeps the caller's list rather than merging it, so positions reported later index into
        // this list.
        effectsList = inputListEffects
        notifyDataSetChanged()
    }

    private lateinit var listener: ItemClickListener

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_effect, parent, false)) {

        private val effectButtonView: Button? = itemView.findViewById(R.id.button_item_effect)
        private val checkView: Button? = itemView.findViewById(R.id.button_equalizer_list_effects_check)

        @SuppressLint("SetTextI18n")
        fun bind(effect: EffectEntityAssets, position: Int) {
            effectButtonView?.text = effect.title

            // clicked is compared to true, so a null value hides the check mark just as false
            // does.
            if (effect.clicked == true) {
                checkView?.visibility = View.VISIBLE
            } else {
                checkView?.visibility = View.GONE
            }

            if (effect.clickedNow == true) {
                effectButtonView?.background = itemView.resources.getDrawable(R.drawable.ic_background_effect_active)
            } else {
                effectButtonView?.background = itemView.resources.getDrawable(R.drawable.ic_background_effect_inactive)
            }

            // This runs after the clicked check, so a locked effect always shows the lock icon. An
            // unlocked one gets the circle, but its visibility still follows clicked.
            if (effect.effectLocked){
                checkView?.setBackgroundResource(R.mipmap.ic_lock)
                checkView?.visibility = View.VISIBLE
            } else {
                checkView?.setBackgroundResource(R.drawable.ic_circle_active)
            }

            // The position is captured at bind time, and both the row and its button report that
            // same index.
            itemView.setOnClickListener { listener.onItemClick(position) }
            effectButtonView?.setOnClickListener { listener.onItemClick(position) }

        }

    }
}
