// Stands in for the Kotlin Android Extensions synthetic views of layout activity_add_bank_card, as AddBankCardAc uses them.
package kotlinx.android.synthetic.main.activity_add_bank_card

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.hr.guess.R

/**
 * Each property calls findViewById anew on every read, unlike the plugin, which caches each found
 * view per activity.
 */
val Activity.add_bankcard_ed_name: EditText get() = findViewById(R.id.add_bankcard_ed_name)
val Activity.add_bankcard_ed_idcard: EditText get() = findViewById(R.id.add_bankcard_ed_idcard)
val Activity.add_bankcard_ed_bankcard: EditText get() = findViewById(R.id.add_bankcard_ed_bankcard)
val Activity.add_bankcard_ed_mobile: EditText get() = findViewById(R.id.add_bankcard_ed_mobile)
val Activity.add_bankcard_ed_bankbranch: EditText get() = findViewById(R.id.add_bankcard_ed_bankbranch)
val Activity.add_bankcard_btn_save: View get() = findViewById(R.id.add_bankcard_btn_save)
