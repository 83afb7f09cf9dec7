/*
 * Shows the project list as swipe-reveal rows, each with edit and delete actions behind it, and
 * passes row clicks back as adapter positions to the three callbacks given at construction.
 * Assigning projectsList swaps the data and redraws every row. One ViewBinderHelper, keyed by each
 * position as a string, tracks which row is open and allows only one open at a time. Each bind
 * closes its row, and tapping the row's arrow opens it.
 */
package com.lanvetor.SoundEditor.feature.projects.projects

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.ItemProjectBinding
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity

class ProjectsAdapter(
    private val onItemClicked: (position: Int) -> Unit,
    private val onEditClicked: (position: Int) -> Unit,
    private val onDeleteClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<ProjectsAdapter.ProjectsViewHolder>() {
    /**
     * Only assigning a new list reaches this setter and refreshes the rows; changing the current
     * list in place does not notify the adapter.
     */
    var projectsList: MutableList<ProjectUiEntity> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Shared by all rows; its keys are position strings such as "3" for the fourth row.
     */
    private val viewBinderHelper = ViewBinderHelper()
    class ProjectsViewHolder(val binding: ItemProjectBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): ProjectsViewHolder {
                val binding = ItemProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ProjectsViewHolder(binding)
            }
        }
        // Every project gets the same bundled illustration; the Glide target returned here is not
        // used by onBindViewHolder.
        fun bind(project: ProjectUiEntity): ViewTarget<ImageView, Drawable> {
            binding.projectTitle.text = project.name
            binding.projectLength.text = project.lengthUi
            binding.projectDate.text = project.dateUi
            return Glide.with(itemView.context)
                .load(R.mipmap.ic_projects_illustration)
                .into(binding.projectIcon)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectsViewHolder {
        return ProjectsViewHolder.create(parent)
    }
    override fun onBindViewHolder(holder: ProjectsViewHolder, position: Int) {
        viewBinderHelper.setOpenOnlyOne(true)
        // The row is registered under its position key and then closed, so every row starts closed
        // each time it is bound, whatever state the helper held for that key.
        viewBinderHelper.bind(holder.binding.swipeProductLayout, position.toString())
        viewBinderHelper.closeLayout(position.toString())
        holder.bind(projectsList[position])
        // Each listener keeps the position from this bind and reports that number when tapped.
        holder.binding.arrow.setOnClickListener {
            viewBinderHelper.openLayout(position.toString())
        }
        holder.binding.constraintLayout.setOnClickListener {
            onItemClicked(position)
        }
        holder.binding.rectangleEdit.setOnClickListener {
            onEditClicked(position)
        }
        holder.binding.rectangleDelete.setOnClickListener {
            onDeleteClicked(position)
        }
    }
    override fun getItemCount(): Int {
        return projectsList.size
    }
}
