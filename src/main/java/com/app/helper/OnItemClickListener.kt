/*
 * Callback for item clicks, passing the tapped view and its item of type T.
 */
package com.app.helper

import android.view.View

interface OnItemClickListener<T> {
    fun onClick(view: View, item: T)
}
