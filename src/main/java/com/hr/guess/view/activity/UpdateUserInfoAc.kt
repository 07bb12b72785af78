/*
 * Edits one text value and returns it to the calling activity as a result. An mActionType of 1, or
 * a missing value, titles the screen for a nickname, and any other value titles it for email.
 * Either way the field is filled from, and returned in, "USER_NICK_NAME". Saving refuses an empty
 * field; otherwise it sets RESULT_OK with the text and finishes.
 */
package com.hr.guess.view.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.common.AppUtils
import app.common.TitleBar
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.widget.ClearEditText

class UpdateUserInfoAc : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.updateuserinfo
    }

    override fun initView() {

    }

    override fun initData() {
    }

    override fun initListener() {
        val titleBar = TitleBar(this, true);
        // A null intent makes the left side null, which is not 1, so the email title is chosen.
        if (intent?.getIntExtra("mActionType", 1) == 1) {
            titleBar.setTitle("修改昵称")
        } else {
            titleBar.setTitle("修改邮箱")
        }
        findViewById<ClearEditText>(R.id.updateuserinfo_ed).setText(intent?.getStringExtra("USER_NICK_NAME")?:"")
    }

    override fun initParams() {
        findViewById<TextView>(R.id.updateuserinfo_tv_save).setOnClickListener {
            // Only length is checked, so input made only of spaces is accepted and returned.
            if (findViewById<ClearEditText>(R.id.updateuserinfo_ed).text.length == 0) {
                AppUtils.showMessageToast(this@UpdateUserInfoAc, "请输入内容")
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("USER_NICK_NAME", findViewById<ClearEditText>(R.id.updateuserinfo_ed).text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
