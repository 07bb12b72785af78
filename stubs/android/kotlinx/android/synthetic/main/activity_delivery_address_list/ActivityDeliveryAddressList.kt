// Stands in for the Kotlin Android Extensions synthetic views of layout activity_delivery_address_list, as DeliveryAddressListAc uses them.
package kotlinx.android.synthetic.main.activity_delivery_address_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R

/**
 * Looked up again on every read; the plugin caches each view per activity.
 */
val Activity.delivery_address_recyclerview: RecyclerView get() = findViewById(R.id.delivery_address_recyclerview)
val Activity.delivery_address_tv_addaddress: View get() = findViewById(R.id.delivery_address_tv_addaddress)
