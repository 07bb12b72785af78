// Stands in for the Kotlin Android Extensions synthetic views of layout fragment_bill, as Fragment_Bill uses them.
package kotlinx.android.synthetic.main.fragment_bill

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R

/**
 * Without a fragment view, requireView throws here, whereas the plugin's lookup gives null.
 */
val Fragment.fragment_bill_ll_bg: View get() = requireView().findViewById(R.id.fragment_bill_ll_bg)
val Fragment.fragment_bill_recyclerview: RecyclerView get() = requireView().findViewById(R.id.fragment_bill_recyclerview)
