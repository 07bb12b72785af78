// Stands in for the Kotlin Android Extensions synthetic views of layout activity_forget_pwd, as ForGetPwdAc uses them.
package kotlinx.android.synthetic.main.activity_forget_pwd

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hr.guess.R

/**
 * Each read runs findViewById again; the plugin's synthetic properties cache each view per
 * activity after the first lookup.
 */
val Activity.forget_pwd_btn: View get() = findViewById(R.id.forget_pwd_btn)
val Activity.forget_pwd_iv_close: View get() = findViewById(R.id.forget_pwd_iv_close)
val Activity.forget_pwd_tv_getyzm: TextView get() = findViewById(R.id.forget_pwd_tv_getyzm)
val Activity.forget_pwd_ed_phone: EditText get() = findViewById(R.id.forget_pwd_ed_phone)
val Activity.forget_pwd_ed_yzm: EditText get() = findViewById(R.id.forget_pwd_ed_yzm)
val Activity.forget_pwd_ed_pwd: EditText get() = findViewById(R.id.forget_pwd_ed_pwd)
