// Stands in for the Kotlin Android Extensions synthetic views of layout fragment_coupon, as CouponActivity uses them.
package kotlinx.android.synthetic.main.fragment_coupon

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.hr.guess.R

/**
 * Looked up on every read; the plugin caches each view per activity.
 */
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.tab_layout: XTabLayout get() = findViewById(R.id.tab_layout)
