/*
 * Shows a list of CategoryInfo rows, each with a title and an icon, inflated from row_item. A tap
 * anywhere on a row sends the row view and its item to the listener.
 */
package com.app.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.helper.OnItemClickListener
import com.app.room.entity.CategoryInfo
import com.altarel.estate.property.R

/**
 * The list is held as given, so the row count and bound items follow whatever it holds when the
 * RecyclerView asks.
 */
class ItemAdapter(val arrayList: List<CategoryInfo>,
                  private val context: Context,
                  private val onItemClickListener: OnItemClickListener<CategoryInfo>) : RecyclerView.Adapter<ItemAdapter.MViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false)
        return MViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.bindItems(arrayList[position], onItemClickListener)
    }

    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(itemInfo: CategoryInfo, onItemClickListener: OnItemClickListener<CategoryInfo>) {
            itemView.findViewById<TextView>(R.id.tv_title).text = itemInfo.title
            // 0 is never a valid resource id, so items with no icon set show default_icon instead.
            if (itemInfo.drawableResId == 0)
                itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.default_icon)
            else
                itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(itemInfo.drawableResId)

            // Each bind replaces the row's click listener, so a recycled row reports only the item
            // it now shows.
            itemView.setOnClickListener {
                onItemClickListener.onClick(itemView, itemInfo)
            }
        }

    }

}
