/*
 * Manages user-made categories: it lists the ones returned by getCategoriesForSetting(false) and
 * lets the user add more through a dialog. Each emission of the observed data replaces the adapter
 * with a new CustomAdapter that has this fragment as its listener. Rows inserted or updated here
 * therefore appear once the data is emitted again. onClick writes a changed item back through the
 * category DAO.
 */
package com.app.ui.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import com.app.helper.ItemOffsetDecoration
import com.app.helper.OnItemClickListener
import com.app.room.AppDataBase
import com.app.room.entity.CategoryInfo
import com.app.ui.adapter.CustomAdapter
import com.altarel.estate.property.R

class CustomFragment : Fragment(), OnItemClickListener<CategoryInfo> {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FloatingActionButton>(R.id.btn_add).setOnClickListener { showAddDialog() }
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).addItemDecoration(ItemOffsetDecoration(context!!, R.dimen.item_margin))
        requireView().findViewById<RecyclerView>(R.id.recycle_view_list).setHasFixedSize(true)
        // false is the counterpart of DefaultFragment's true; items saved by the dialog below are
        // marked setDefault(false).
        AppDataBase.getAppDatabase(context).categoryDao().getCategoriesForSetting(false).observe(this, Observer { categories ->
            if (categories == null) throw NullPointerException()
            requireView().findViewById<RecyclerView>(R.id.recycle_view_list).adapter = CustomAdapter(categories, context!!, this)
        })
    }

    /**
     * Writes t back exactly as it is passed in; this method changes no field itself.
     */
    override fun onClick(view: View, t: CategoryInfo) {
        AppDataBase.getAppDatabase(context).categoryDao().update(t)
    }

    fun showAddDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage("Add New")
        // Inflated with no parent, because setView gives the dialog the container.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_custom, null, false)
        builder.setView(dialogView)
        // The text fields are read only when SAVE is pressed, and empty fields are stored as they
        // are.
        builder.setPositiveButton("SAVE") { _, _ ->
            val title = dialogView.findViewById<EditText>(R.id.et_title).text.toString()
            val url = dialogView.findViewById<EditText>(R.id.et_url).text.toString()
            val categoryInfo = CategoryInfo()
            // New entries start active and not default.
            categoryInfo.isActive = true
            categoryInfo.setDefault(false)
            categoryInfo.title = title
            categoryInfo.setUrl(url)
            AppDataBase.getAppDatabase(context).categoryDao().insert(categoryInfo)
            Toast.makeText(context, "Saved", Toast.LENGTH_LONG).show()
        }

        // Cancel only closes the dialog; nothing is written.
        builder.setNegativeButton("CANCEL") { dialog, _ -> dialog.dismiss() }

        builder.create().show()
    }


    companion object {
        fun getInstance(): CustomFragment {
            return CustomFragment()
        }
    }
}
