/*
 * Shows function entries in a RecyclerView, where each row gets a title and an image that Picasso
 * loads from the entry's image path. setListFunction replaces the list whole and redraws every
 * row. A tap on a row is sent as that row's position to the listener. setListener must run before
 * any row is tapped, because reading the lateinit listener while it is unset throws.
 */
package com.lanvetor.SoundEditor.presentation.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.domain.entity.assets_entity.FunctionEntityAssets
import com.squareup.picasso.Picasso

class FunctionEditorAdapter : RecyclerView.Adapter<FunctionEditorAdapter.ViewHolder>() {

    /**
     * Starts empty, so the count is zero until setListFunction is called.
     */
    private var functionList: MutableList<FunctionEntityAssets> = mutableListOf()
    private lateinit var listener: ItemFunctionClickListener

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_editor_function, parent, false)) {
        private val imageFunction = itemView.findViewById<ImageView>(R.id.imageButton_item_editor_function)
        /**
         * Nullable, so a layout without this TextView leaves the title unset instead of failing.
         */
        private val titleFunction: TextView? = itemView.findViewById<TextView>(R.id.textView_item_editor_function)

        fun bind(function: FunctionEntityAssets, position: Int) {
            titleFunction?.text = function.title
            Picasso.get().load(function.imagePath).into(imageFunction)
            itemView.setOnClickListener {
                // The position is captured at bind time, so it is the index used for that bind.
                listener.onClickItem(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(functionList[position], position)
    }

    override fun getItemCount(): Int = functionList.size

    fun setListFunction(inputListEffects: MutableList<FunctionEntityAssets>) {
        // Keeps the caller's list by reference, so later edits to it appear only after another
        // notify.
        functionList = inputListEffects
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemFunctionClickListener) {
        this.listener = listener
    }
}
