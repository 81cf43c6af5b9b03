/*
 * Feeds a Spinner from a list of FeedBackType values, showing each one's typeName in the
 * platform's dropdown row layout.
 */
package com.lanrotro.mymodule.core.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Spinner adapter over the feedback types; each row shows the type name.
 */
class FeedbackSpinnerAdapter(private val context: Context, private val list: List<FeedBackType>) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): FeedBackType = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when there is one; since getDropDownView is not overridden,
        // BaseAdapter routes the open dropdown here too, so the closed spinner and its list share
        // this layout.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = getItem(position).typeName
        return view
    }
}
