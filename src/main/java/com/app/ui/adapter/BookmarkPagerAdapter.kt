/*
 * Gives a ViewPager one BookmarkFragment per entry in listCate, built from that category's
 * category_id and labelled with its title; the page count follows the list size.
 */
package com.app.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.app.room.entity.CategoryInfo
import com.app.ui.fragment.BookmarkFragment

class BookmarkPagerAdapter(fm: FragmentManager, val listCate: MutableList<CategoryInfo>) :
        FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return BookmarkFragment.getInstance(listCate.get(position).category_id)
    }

    override fun getCount(): Int {
        return listCate.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return listCate.get(position).title + ""
    }
}
