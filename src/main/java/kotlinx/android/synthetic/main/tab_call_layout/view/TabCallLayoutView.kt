// Stands in for the Kotlin Android Extensions synthetics of layout tab_call_layout (view form; that compiler plugin is gone).
package kotlinx.android.synthetic.main.tab_call_layout.view

import android.view.View
import android.widget.TextView
import com.lanrotro.callmodule.R

val View.tv_tab_name: TextView get() = findViewById(R.id.tv_tab_name)
