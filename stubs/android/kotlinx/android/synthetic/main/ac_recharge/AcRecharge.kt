// Stands in for the Kotlin Android Extensions synthetic views of layout ac_recharge, as RechargeAc uses them.
package kotlinx.android.synthetic.main.ac_recharge

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R

/**
 * These look the view up on every read; the plugin keeps a per-activity cache after the first
 * lookup.
 */
val Activity.recharge_recyclerview: RecyclerView get() = findViewById(R.id.recharge_recyclerview)
val Activity.recharge_tv_minus: TextView get() = findViewById(R.id.recharge_tv_minus)
val Activity.recharge_tv_plus: View get() = findViewById(R.id.recharge_tv_plus)
val Activity.recharge_btn: TextView get() = findViewById(R.id.recharge_btn)
val Activity.recharge_tv_number: EditText get() = findViewById(R.id.recharge_tv_number)
val Activity.rechange_tv_total: TextView get() = findViewById(R.id.rechange_tv_total)
