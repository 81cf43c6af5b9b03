// Stands in for the Kotlin Android Extensions synthetics of layout fragment_super_call (that compiler plugin is gone).
package kotlinx.android.synthetic.main.fragment_super_call

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanrotro.callmodule.R
import com.lanrotro.callmodule.widget.CallPanelView
import com.sunfusheng.marqueeview.MarqueeView

/**
 * Nothing is cached: every read searches the current view tree from requireView, which throws
 * IllegalStateException while the fragment has no view.
 */
val Fragment.v_marquee: MarqueeView get() = requireView().findViewById(R.id.v_marquee)
val Fragment.view_call_panel: CallPanelView get() = requireView().findViewById(R.id.view_call_panel)
/**
 * Declared as View, so callers reach only View members without a cast.
 */
val Fragment.iv_help: View get() = requireView().findViewById(R.id.iv_help)
val Fragment.iv_get_call_time: View get() = requireView().findViewById(R.id.iv_get_call_time)
val Fragment.iv_draw_card: View get() = requireView().findViewById(R.id.iv_draw_card)
val Fragment.tv_left_time: TextView get() = requireView().findViewById(R.id.tv_left_time)
