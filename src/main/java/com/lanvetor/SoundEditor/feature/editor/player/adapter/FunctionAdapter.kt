/*
 * Shows a list of FunctionEntityAssets as rows, each with a title and an image loaded by Glide,
 * and reports taps by row position. setListFunction replaces the whole list and redraws every row.
 * setListener supplies the ItemFunctionClickListener that each row's click handler calls. Because
 * listener is lateinit, it must be set before any row is tapped.
 */
package com.lanvetor.SoundEditor.feature.editor.player.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.feature.editor.player.entity.FunctionEntityAssets

class FunctionAdapter() : RecyclerView.Adapter<FunctionAdapter.ViewHolder>() {
	inner class ViewHolder(
		inflater: LayoutInflater,
		parent: ViewGroup
	) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_editor_function, parent, false)) {

		private val imageFunction: ImageView = itemView.findViewById(R.id.imageButton_item_editor_function)
		private val titleFunction: TextView = itemView.findViewById(R.id.textView_item_editor_function)

		fun bind(function: FunctionEntityAssets, position: Int) {
			titleFunction.text = function.title
			Glide.with(itemView.context).load(function.imagePath).into(imageFunction)
			// The position captured at bind time is passed on, so the listener resolves it against
			// the list it supplied.
			itemView.setOnClickListener { listener.onClickItem(position) }
		}
	}

	private var functionList: List<FunctionEntityAssets> = ArrayList()
	private lateinit var listener: ItemFunctionClickListener

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return ViewHolder(inflater, parent)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// The position indexes functionList directly, so getItemCount must report this same list's
		// size.
		holder.bind(functionList[position], position)
	}

	override fun getItemCount(): Int {
		return functionList.size
	}

	@SuppressLint("NotifyDataSetChanged")
	fun setListFunction(inputListEffects: List<FunctionEntityAssets>) {
		functionList = inputListEffects
		// Every row is rebound, which also refreshes the positions that click handlers capture.
		notifyDataSetChanged()
	}

	fun setListener(listener: ItemFunctionClickListener) {
		this.listener = listener
	}
}
