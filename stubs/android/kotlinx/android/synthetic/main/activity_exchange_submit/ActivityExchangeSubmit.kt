// Stands in for the Kotlin Android Extensions synthetic views of layout activity_exchange_submit, as ExchangeSubmitAc uses them.
package kotlinx.android.synthetic.main.activity_exchange_submit

import android.app.Activity
import android.widget.TextView
import com.hr.guess.R

/**
 * Looked up on every read, unlike the plugin's cached view.
 */
val Activity.exchange_submit_tv_delay: TextView get() = findViewById(R.id.exchange_submit_tv_delay)
