/*
 * Lists BookmarkInfo rows in a RecyclerView, each showing a title and a URL, and passes a tap on a
 * row to the supplied listener. onBindViewHolder hands the item to MViewHolder.bindItems for the
 * texts and tap handling. It then attaches a popup to the row's more icon, whose delete, copy and
 * share actions act on the item at the bound position. Delete goes straight to the bookmark DAO by
 * the entry's _id.
 */
package com.app.ui.adapter

import android.content.Context
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.helper.OnItemClickListener
import com.app.helper.Utility
import com.app.room.AppDataBase
import com.app.room.entity.BookmarkInfo
import com.altarel.estate.property.R

class BookmarkAdapter(private val arrayList: List<BookmarkInfo>, private val context: Context,
                      private val onItemClickListener: OnItemClickListener<BookmarkInfo>)
    : RecyclerView.Adapter<BookmarkAdapter.MViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_bookmark, parent, false)
        return MViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.bindItems(arrayList.get(position), onItemClickListener)

        // A new listener is attached on every bind, replacing the one left by the view's previous
        // item.
        holder.itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val popup = PopupMenu(context, holder.itemView.findViewById<ImageView>(R.id.iv_more))
                popup.inflate(R.menu.options_menu)
                popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.menu_delete -> {
                                // The DAO removes the row by its _id only; arrayList itself is not
                                // changed here.
                                AppDataBase.getAppDatabase(context).bookmarkDao()
                                        .deleteBookmark(arrayList.get(position)._id)
                                // Each branch returns false after its action has already run, so
                                // the return value does not affect the result.
                                return false
                            }
                            R.id.menu_copy -> {
                                Utility.copyText(context, arrayList.get(position).url)
                                return false
                            }
                            R.id.menu_share -> {
                                Utility.shareUrl(context, arrayList.get(position).url)
                                return false
                            }
                        }
                        return false
                    }
                })
                popup.show()
            }
        })
    }

    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(bookmarkInfo: BookmarkInfo, _onItemClickListener: OnItemClickListener<BookmarkInfo>) {
            // TextUtils.isEmpty is true for both null and "", so either case shows "<Unknown>".
            if (TextUtils.isEmpty(bookmarkInfo.title)) {
                itemView.findViewById<TextView>(R.id.tv_title).text = "<Unknown>"
            } else {
                itemView.findViewById<TextView>(R.id.tv_title).text = bookmarkInfo.title
            }

            itemView.findViewById<TextView>(R.id.tv_url).text = bookmarkInfo.url

            // The listener receives the row view and this row's BookmarkInfo.
            itemView.setOnClickListener { _onItemClickListener.onClick(itemView, bookmarkInfo) }
        }
    }
}
