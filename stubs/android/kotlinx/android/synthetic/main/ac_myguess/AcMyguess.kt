// Stands in for the Kotlin Android Extensions synthetic views of layout ac_myguess, as MyGuessAc uses them.
package kotlinx.android.synthetic.main.ac_myguess

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.hr.guess.R

/**
 * Each read calls findViewById again, whereas the plugin caches each view per activity.
 */
val Activity.myguess_viewpager: ViewPager get() = findViewById(R.id.myguess_viewpager)
val Activity.myguess_tablayout: TabLayout get() = findViewById(R.id.myguess_tablayout)
