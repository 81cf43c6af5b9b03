/*
 * Resolves the feedback form's views by id once at construction: the type Spinner, the content and
 * phone EditTexts, the submit button and a type label.
 */
package com.lanrotro.mymodule.databinding

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.mymodule.R

/** Binding of layout activity_feedback (hand-written; no data-binding compiler here). */
class ActivityFeedbackBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val spinnerSelect: Spinner = root.findViewById(R.id.spinner_select)
    @JvmField val etContent: EditText = root.findViewById(R.id.et_content)
    @JvmField val etPhone: EditText = root.findViewById(R.id.et_phone)
    /**
     * Typed as View, so only click and visibility handling are reachable without a cast.
     */
    @JvmField val btnFeedback: View = root.findViewById(R.id.btn_feedback)
    @JvmField val tvSuggestionType: TextView = root.findViewById(R.id.tv_suggestion_type)
}
