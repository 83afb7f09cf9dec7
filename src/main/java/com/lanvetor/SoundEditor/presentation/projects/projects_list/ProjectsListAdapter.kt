/*
 * Shows project rows in a RecyclerView, where each row is a swipe-reveal layout whose hidden panel
 * holds the edit and delete buttons. The fragment pushes the whole list through setListProjects
 * and registers a Listener. On bind, each row fills its texts and sends its clicks to that
 * Listener by position. The shared ViewBinderHelper keeps the swipe state per position.
 */
package com.lanvetor.SoundEditor.presentation.projects.projects_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity

class ProjectsListAdapter : RecyclerView.Adapter<ProjectsListAdapter.ViewHolder>() {
    /**
     * Must be set through setListener before any row is clicked, because the row click handlers
     * read it directly and lateinit throws if it is unset.
     */
    private lateinit var listener: Listener
    /**
     * Replaced wholesale by setListProjects; it starts empty, so no rows show until the first
     * call.
     */
    private var projectsList : List<ProjectUiEntity> = ArrayList()
    /**
     * Tracks the open or closed swipe state keyed by the row position as a string; the rows' arrow
     * buttons also open layouts through it.
     */
    val viewBinderHelper = ViewBinderHelper()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only one row may be revealed at a time, so opening another row closes the previous one.
        viewBinderHelper.setOpenOnlyOne(true)
        // Binding and then closing under the position key makes a recycled holder start closed.
        // For example, a holder reused from row 3 for row 12 does not keep row 3's panel showing.
        viewBinderHelper.bind(holder.swipeLayout, position.toString())
        viewBinderHelper.closeLayout(position.toString())
        holder.bind(projectsList[position],position)
    }

    override fun getItemCount(): Int = projectsList.size


    /**
     * Replaces the reference and redraws every row with no diffing, so the caller's list is used
     * as given.
     */
    fun setListProjects(inputListProjects: List<ProjectUiEntity>) {
        projectsList = inputListProjects
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }


    /**
     * Inner so it can reach the adapter's listener and viewBinderHelper; views are looked up once
     * per holder and are null if the layout lacks that id.
     */
    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_project, parent, false)) {
            private val layout: View? = itemView.findViewById(R.id.constraintLayout)
            private val name: TextView? = itemView.findViewById(R.id.textView_item_project_title)
            private val length: TextView? = itemView.findViewById((R.id.textView_item_project_length))
            private val date: TextView? = itemView.findViewById(R.id.textView_item_project_date)
            private val arrow: View? = itemView.findViewById(R.id.imageButton_arrow)
            private val delete: ImageView? = itemView.findViewById(R.id.rectangle_delete)
            private val edit: ImageView? = itemView.findViewById(R.id.rectangle_edit)
            var swipeLayout: SwipeRevealLayout? = itemView.findViewById(R.id.swipe_product_layout)

            /**
             * Position is captured when the row is bound, so each handler reports the index the
             * row had at its last bind.
             */
            fun bind(project: ProjectUiEntity ,position: Int) {
                name?.text = project.name
                length?.text = project.lengthUi
                date?.text = project.dateUi

                // The arrow reveals the swipe panel from code, the same as swiping it open.
                arrow?.setOnClickListener {
                    viewBinderHelper.openLayout(position.toString())
                }

                // Tapping the row body opens the item; edit and delete sit in the revealed panel.
                layout?.setOnClickListener {
                    listener.onItemClick(position)
                }

                edit?.setOnClickListener {
                    listener.onEditClick(position)
                }

                delete?.setOnClickListener {
                    listener.onDeleteClick(position)
                }
            }
    }

}
