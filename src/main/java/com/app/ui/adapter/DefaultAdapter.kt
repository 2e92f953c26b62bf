/*
 * Shows a list of CategoryInfo rows, each with a title and a checkbox bound to the item's isActive
 * flag. The adapter inflates row_setting for each row and passes binding to MViewHolder. When the
 * checkbox changes, the holder writes the new state into the item and then reports the checkbox
 * and the item to the listener.
 */
package com.app.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.app.helper.OnItemClickListener
import com.app.room.entity.CategoryInfo
import com.altarel.estate.property.R

class DefaultAdapter(private val context: Context,
                     private val arrayList: List<CategoryInfo>,
                     private val onItemClickListener: OnItemClickListener<CategoryInfo>) : RecyclerView.Adapter<DefaultAdapter.MViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_setting, parent, false)
        return MViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.bindItems(arrayList[position], onItemClickListener)
    }

    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item object is changed in place before onClick runs, so a listener that saves the
         * item gets the new isActive value.
         */
        fun bindItems(itemInfo: CategoryInfo, onItemClickListener: OnItemClickListener<CategoryInfo>) {
            itemView.findViewById<TextView>(R.id.tv_title).text = itemInfo.title

            // A recycled row still has the listener of the item it showed before, so that listener
            // is removed before the checked state is assigned; the assignment calls no onClick.
            itemView.findViewById<CheckBox>(R.id.btn_chk).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.btn_chk).isChecked = itemInfo.isActive
            itemView.findViewById<CheckBox>(R.id.btn_chk).setOnCheckedChangeListener { _, b ->
                itemInfo.isActive = b
                // The checkbox is passed as the view, not the whole row.
                onItemClickListener.onClick(itemView.findViewById<CheckBox>(R.id.btn_chk), itemInfo)
            }
        }

    }

}
