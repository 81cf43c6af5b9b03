/*
 * Toggles an answer line under each of five help rows: a click on tv_N flips its paired tv_NN
 * between VISIBLE and GONE. It holds the HelpActivity and looks the views up through it on every
 * click, so that activity's layout has to contain all ten ids.
 */
package com.lanrotro.mymodule.core.customer_service

import android.view.View
import android.widget.TextView
import com.lanrotro.mymodule.R

class HelpListener(var activity: HelpActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // Clicks from any other view id match no branch and change nothing.
        when(view.id){
            R.id.tv_1 -> {
                // Anything not VISIBLE, INVISIBLE included, counts as hidden, so the first tap on
                // such a row shows its answer. For example, GONE becomes VISIBLE after one tap and
                // GONE again after a second.
                if (activity.findViewById<TextView>(R.id.tv_11).visibility == View.VISIBLE) {
                    activity.findViewById<TextView>(R.id.tv_11).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_11).visibility = View.VISIBLE
                }
            }
            R.id.tv_2 -> {
                if (activity.findViewById<TextView>(R.id.tv_22).visibility == View.VISIBLE) {
                    activity.findViewById<TextView>(R.id.tv_22).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_22).visibility = View.VISIBLE
                }
            }
            R.id.tv_3 -> {
                if (activity.findViewById<TextView>(R.id.tv_33).visibility == View.VISIBLE) {
                    activity.findViewById<TextView>(R.id.tv_33).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_33).visibility = View.VISIBLE
                }
            }
            R.id.tv_4 -> {
                if (activity.findViewById<TextView>(R.id.tv_44).visibility == View.VISIBLE) {
                    activity.findViewById<TextView>(R.id.tv_44).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_44).visibility = View.VISIBLE
                }
            }
            R.id.tv_5 -> {
                if (activity.findViewById<TextView>(R.id.tv_55).visibility == View.VISIBLE) {
                    activity.findViewById<TextView>(R.id.tv_55).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_55).visibility = View.VISIBLE
                }
            }
        }
    }
}
