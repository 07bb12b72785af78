// Stands in for the Kotlin Android Extensions synthetic views of layout ac_rankinglist_two, as RankingListAc uses them.
package kotlinx.android.synthetic.main.ac_rankinglist_two

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.hr.guess.R

/**
 * Every read here looks the view up again, while the plugin's synthetic properties cache it per
 * activity.
 */
val Activity.rankinglist_ll_back: View get() = findViewById(R.id.rankinglist_ll_back)
val Activity.rankinglist_vp: ViewPager get() = findViewById(R.id.rankinglist_vp)
val Activity.rankinglist_tab: TabLayout get() = findViewById(R.id.rankinglist_tab)
