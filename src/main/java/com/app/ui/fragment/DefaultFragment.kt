/*
 * Lists the default categories from getCategoriesForSetting(true) with checkboxes through
 * DefaultAdapter, and saves an item whenever its checkbox changes. Each emission replaces the
 * adapter. DefaultAdapter sets isActive on the item before calling onClick, so the update here
 * stores the new flag.
 */
package com.app.ui.fragment

import android.arch.lifecycle.Observer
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
import com.app.room.entity.CategoryInfo
import com.app.ui.adapter.DefaultAdapter
import com.altarel.estate.property.R

class DefaultFragment : Fragment(), OnItemClickListener<CategoryInfo> {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).addItemDecoration(ItemOffsetDecoration(context!!, R.dimen.item_margin))
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).setHasFixedSize(true)
        AppDataBase.getAppDatabase(context).categoryDao().getCategoriesForSetting(true).observe(this, Observer { categories ->
            if (context == null) throw NullPointerException()
            if (categories == null) throw NullPointerException()
            requireView().findViewById<RecyclerView>(R.id.recycle_view_list).adapter = DefaultAdapter(context!!, categories, this)
        })
    }

    override fun onClick(view: View, t: CategoryInfo) {
        // Stores the whole item, including the isActive value that DefaultAdapter has just set.
        AppDataBase.getAppDatabase(context).categoryDao().update(t)
    }

    companion object {
        fun getInstance(): DefaultFragment {
            return DefaultFragment()
        }
    }
}
