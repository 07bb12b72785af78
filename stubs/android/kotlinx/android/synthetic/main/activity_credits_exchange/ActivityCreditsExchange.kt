// Stands in for the Kotlin Android Extensions synthetic views of layout activity_credits_exchange, as CreditsExchangeAc uses them.
package kotlinx.android.synthetic.main.activity_credits_exchange

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hr.guess.R

/**
 * Every read repeats findViewById here, whereas the plugin caches each view in the activity after
 * the first lookup.
 */
val Activity.credits_exchange_ed: EditText get() = findViewById(R.id.credits_exchange_ed)
val Activity.credits_exchange_tv_kedou: TextView get() = findViewById(R.id.credits_exchange_tv_kedou)
val Activity.credits_exchange_btn: View get() = findViewById(R.id.credits_exchange_btn)
val Activity.credits_exchange_tv_all: View get() = findViewById(R.id.credits_exchange_tv_all)
val Activity.credits_exchange_tv_memberPoints: TextView get() = findViewById(R.id.credits_exchange_tv_memberPoints)
