/*
 * Shows the bookmarks of one category and opens a tapped bookmark in WebviewActivity. getInstance
 * puts the category id in the arguments bundle. onViewCreated reads it back and queries the
 * bookmark DAO. Each time the observed data is emitted, a new BookmarkAdapter is set with this
 * fragment as its click listener. onClick looks up the bookmark's category so that its title and
 * id travel with the URL.
 */
package com.app.ui.fragment

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.helper.ItemOffsetDecoration
import com.app.helper.OnItemClickListener
import com.app.room.AppDataBase
import com.app.room.entity.BookmarkInfo
import com.app.ui.activity.WebviewActivity
import com.app.ui.adapter.BookmarkAdapter
import com.altarel.estate.property.R

class BookmarkFragment : Fragment(), OnItemClickListener<BookmarkInfo> {
    /**
     * Stays 0 until onViewCreated reads the argument; 0 is also the fallback when the bundle has
     * no "CategoryId".
     */
    var cateId = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).addItemDecoration(ItemOffsetDecoration(context!!, R.dimen.item_margin))
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).setHasFixedSize(true)
        cateId = arguments!!.getInt("CategoryId", 0)
        // Observing with viewLifecycleOwner ends updates when the view is destroyed, so
        // requireView inside the callback has a view to return.
        AppDataBase.getAppDatabase(context).bookmarkDao().loadAll(cateId).observe(viewLifecycleOwner, Observer { categories ->
            if (categories == null) throw NullPointerException()
            requireView().findViewById<RecyclerView>(R.id.recycle_view_list).adapter = BookmarkAdapter(categories, context!!, this)
        })
    }

    override fun onClick(view: View, t: BookmarkInfo) {
        // getCategory returns its result directly, so the click waits for this lookup before the
        // intent is built.
        val categoryInfo = AppDataBase.getAppDatabase(context).categoryDao().getCategory(t.category_id)
        val webViewIntent = Intent(context, WebviewActivity::class.java)
        webViewIntent.putExtra("TITLE", categoryInfo.title)
        webViewIntent.putExtra("URL", t.url)
        webViewIntent.putExtra("ID", categoryInfo.category_id)
        startActivity(webViewIntent)
    }

    companion object {
        fun getInstance(categoryId: Int): BookmarkFragment {
            val bookmarkFragment = BookmarkFragment()
            val bundle = Bundle()
            // This key must match the "CategoryId" read in onViewCreated.
            bundle.putInt("CategoryId", categoryId)
            bookmarkFragment.arguments = bundle
            return bookmarkFragment
        }
    }
}
