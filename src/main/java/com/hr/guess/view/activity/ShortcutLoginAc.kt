/*
 * Shows the quick-login screen, where the user enters a phone number to get an SMS code or
 * switches to password login. initListener styles the password-login link and builds the agreement
 * line. In that line, two ClickableSpan ranges each open WebViewActivity with a help-page URL
 * under RetrofitClient.HOST and a page title. initParams routes clicks to onClick, which checks
 * the phone field before starting SmsLoginAc with the number as the "PHONE" extra.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hr.guess.App
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.WebViewActivity
import app.common.AppUtils
import app.net.RetrofitClient

class ShortcutLoginAc : BaseActivity() {
    override fun initListener() {
        val shortcut_login_tv_pwdlogin = findViewById<TextView>(R.id.shortcut_login_tv_pwdlogin)
        // Renders the second phrase in a gold font colour through HTML markup.
        shortcut_login_tv_pwdlogin.text = Html.fromHtml("已有账号&nbsp;<font color=#C69970>去登录</font>")
        val protocolBuilder: SpannableStringBuilder = SpannableStringBuilder()
        protocolBuilder.append("同意《用户协议》与《隐私政策》")

        //第一个可点击字段的开始索引
        val firstStartIndex = "同意《用户协议》与《隐私政策》".indexOf("《")
        protocolBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens help page id 15 in the in-app web view.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(
                    "mWebUrl",
                    "${RetrofitClient.HOST}/rewardsweb/app/helpview?id=15"
                )
                intent.putExtra("mTitleStr", "注册协议")
                activity.startActivity(intent)
            }

            // Link text is drawn in the menu-select colour with no underline and a white
            // background, instead of the default link style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.btn_menu_select)
                ds.isUnderlineText = false
                ds.bgColor = resources.getColor(android.R.color.white)
            }
        }, firstStartIndex, firstStartIndex + 6, 0)

        //第二个可点击字段的开始索引
        val secondStartIndex = "同意《用户协议》与《隐私政策》".lastIndexOf("《")
        protocolBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(
                    "mWebUrl",
                    "${RetrofitClient.HOST}/rewardsweb/app/helpview?id=17"
                )
                intent.putExtra("mTitleStr", "隐私政策")
                activity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.btn_menu_select)
                ds.isUnderlineText = false
                ds.bgColor = resources.getColor(android.R.color.white)
            }
        }, secondStartIndex, secondStartIndex + 6, 0)

        val shortcut_login_tv_protocol = findViewById<TextView>(R.id.shortcut_login_tv_protocol)
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // neither link would open.
        shortcut_login_tv_protocol.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.shortcut_login_tv_protocol).setText(
            protocolBuilder,
            TextView.BufferType.SPANNABLE
        )
    }

    override fun initView() {
        App.getInstance().addActivity(this)
    }

    override fun initData() {
    }

    override fun initParams() {
        findViewById<TextView>(R.id.shortcut_login_tv_pwdlogin).setOnClickListener(this)
        findViewById<Button>(R.id.shortcut_login_btn_yzm).setOnClickListener(this)
        findViewById<ImageView>(R.id.shortcut_login_iv_close).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.shortcut_login_iv_close -> finish()
            R.id.shortcut_login_btn_yzm -> {
                // An empty field and a short field get separate toasts; the checks look only at
                // the text length.
                if ((findViewById<EditText>(R.id.shortcut_login_ed)).text.length == 0) {
                    AppUtils.showMessageToast(this@ShortcutLoginAc, "请输入手机号")
                    return
                }
                // Any entry of 11 or more characters passes, and the text is sent on unchanged.
                if ((findViewById<EditText>(R.id.shortcut_login_ed)).text.toString().length < 11) {
                    AppUtils.showMessageToast(this@ShortcutLoginAc, "请输入正确手机号")
                    return
                }
                val intent = Intent(this, SmsLoginAc::class.java)
                intent.putExtra("PHONE", (findViewById<EditText>(R.id.shortcut_login_ed)).text.toString())
                startActivity(intent)
            }

            R.id.shortcut_login_tv_pwdlogin -> {
                startActivity(Intent(this, PwdLoginAc::class.java))
            }
        }
    }

    override fun getLayoutId() = R.layout.login_shortcut
}
