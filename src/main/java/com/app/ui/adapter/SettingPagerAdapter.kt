/*
 * Supplies the two settings pages: a DefaultFragment at position 0 and a CustomFragment at
 * position 1, with matching tab titles.
 */
package com.app.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.app.ui.fragment.CustomFragment
import com.app.ui.fragment.DefaultFragment

class SettingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(i: Int): Fragment {
        if (i == 0) {
            return DefaultFragment.getInstance()
        } else if (i == 1) {
            return CustomFragment.getInstance()
        }
        // Any position other than 0 or 1 throws; getCount keeps the pager within those two.
        throw NullPointerException()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (position == 0) {
            return "Default"
        } else if (position == 1) {
            return "Custom"
        }
        return ""
    }

    override fun getCount(): Int {
        return 2
    }
}
