// Stands in for the Kotlin Android Extensions synthetic views of layout activity_my_bill, as BillAc uses them.
package kotlinx.android.synthetic.main.activity_my_bill

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.hr.guess.R

/**
 * Looked up on every read; the plugin caches each view per activity.
 */
val Activity.bill_viewpager: ViewPager get() = findViewById(R.id.bill_viewpager)
val Activity.bill_tablayout: XTabLayout get() = findViewById(R.id.bill_tablayout)
