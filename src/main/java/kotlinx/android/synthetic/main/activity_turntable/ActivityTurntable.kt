// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_turntable
// (a compiler plugin this build does not have): the views TurntableActivity uses.
package kotlinx.android.synthetic.main.activity_turntable

import android.app.Activity
import android.widget.TextView
import com.lanrotro.treasuremodule.R
import com.lanrotro.treasuremodule.widget.TitleNavigationbar
import com.lanrotro.treasuremodule.widget.TurntablePanelView

val Activity.title_bar: TitleNavigationbar get() = findViewById(R.id.title_bar)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.tv_add_time: TextView get() = findViewById(R.id.tv_add_time)
val Activity.tv_luck_draw: TextView get() = findViewById(R.id.tv_luck_draw)
val Activity.v_turntable_panel: TurntablePanelView get() = findViewById(R.id.v_turntable_panel)
