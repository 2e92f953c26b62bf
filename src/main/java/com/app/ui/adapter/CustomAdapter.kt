/*
 * Lists CategoryInfo rows in a RecyclerView with their title and URL, and passes a tap on a row to
 * the supplied listener. It has the same structure as BookmarkAdapter, with a different row layout
 * and popup menu. The popup handles only delete, which removes that category through the category
 * DAO.
 */
package com.app.ui.adapter

import android.content.Context
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.helper.OnItemClickListener
import com.app.room.AppDataBase
import com.app.room.entity.CategoryInfo
import com.altarel.estate.property.R

class CustomAdapter(private val arrayList: MutableList<CategoryInfo>, private val context: Context,
                    private val onItemClickListener: OnItemClickListener<CategoryInfo>)
    : RecyclerView.Adapter<CustomAdapter.MViewHolder>() {
    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both texts are set on every bind, so a recycled view shows no data from its previous
         * item.
         */
        fun bindItems(categoryInfo: CategoryInfo, _onItemClickListener: OnItemClickListener<CategoryInfo>) {
            itemView.findViewById<TextView>(R.id.tv_title).text = categoryInfo.title
            itemView.findViewById<TextView>(R.id.tv_url).text = categoryInfo.url

            itemView.setOnClickListener { _onItemClickListener.onClick(itemView, categoryInfo) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_custom, parent, false)
        return MViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.bindItems(arrayList.get(position), onItemClickListener)

        // The more-icon listener is replaced on every bind, and it captures the position that was
        // bound at that time.
        holder.itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val popup = PopupMenu(context, holder.itemView.findViewById<ImageView>(R.id.iv_more))
                popup.inflate(R.menu.options_menu_default_row)
                popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.menu_delete -> {
                                // The whole CategoryInfo entity is passed to the DAO, not just an
                                // id; arrayList is left unchanged.
                                AppDataBase.getAppDatabase(context).categoryDao()
                                        .delete(arrayList.get(position))
                                return false
                            }
                        }
                        // Any menu item other than delete does nothing and returns false.
                        return false
                    }
                })
                popup.show()
            }
        })
    }


}
