/*
 * Shows the effects as a RecyclerView list of buttons, one row per EffectEntity, with a lock
 * marker on locked rows. The caller replaces the whole list through setListEffects, which triggers
 * a full rebind. Each bind labels the button from the entity title and reports clicks to the
 * listener by row index.
 */
package com.lanvetor.SoundEditor.feature.equalizer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.utils.getStringByResName

class EffectAdapter(
    private val listener: ItemClickListener
) : RecyclerView.Adapter<EffectAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setListEffects is called.
     */
    private var effectsList: List<EffectEntity> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(effectsList[position], position, listener)
    }

    override fun getItemCount() = effectsList.size

    fun setListEffects(inputListEffects: List<EffectEntity>) {
        effectsList = inputListEffects
        // The caller's list is kept by reference. With no diff computed, every visible row is
        // rebound.
        notifyDataSetChanged()
    }

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_effect, parent, false)) {

        private val effectButtonView: Button? = itemView.findViewById(R.id.button_item_effect)
        private val checkView: Button? = itemView.findViewById(R.id.button_equalizer_list_effects_check)
        fun bind(
            effect: EffectEntity,
            position: Int,
            listener: ItemClickListener
        ) {



            // The title is a resource name such as effect_equalizer, looked up when the row is
            // bound.
            effectButtonView?.text = itemView.context.getStringByResName(effect.title)

            if (effect.effectLocked) {
                checkView?.visibility = View.VISIBLE
            } else {
                checkView?.visibility = View.GONE
            }

            effectButtonView?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // Sends the position captured at bind time, which is the index into the list
                    // most recently set.
                    listener.onItemClick(position)
                }
            })
        }
    }
}
