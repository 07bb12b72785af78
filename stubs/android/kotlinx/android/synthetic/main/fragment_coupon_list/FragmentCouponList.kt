// Stands in for the Kotlin Android Extensions synthetic views of layout fragment_coupon_list, as CouponListFragment uses them.
package kotlinx.android.synthetic.main.fragment_coupon_list

import androidx.fragment.app.Fragment
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.hr.guess.R

/**
 * Throws without a fragment view; the plugin gives null.
 */
val Fragment.rv: LRecyclerView get() = requireView().findViewById(R.id.rv)
