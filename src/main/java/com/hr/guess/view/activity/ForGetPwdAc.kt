/*
 * Resets a forgotten password in two steps. The code link checks the phone field and requests a
 * code for that number. On success, updateGetCodeButton(true) disables the link and starts a
 * once-a-second handler countdown that ends by enabling it again. The submit button checks phone,
 * code and password in that order, then shows a loading indicator and sends all three. Both
 * callbacks dismiss the indicator, and on success the screen closes with a prompt to log in.
 */
package com.hr.guess.view.activity

import android.os.Handler
import android.os.Message
import app.common.AppUtils
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.rest.PostData
import android.view.View
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForGetPwdAc : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initView() {

    }

    override fun initParams() {
        forget_pwd_btn.setOnClickListener(this)
        forget_pwd_iv_close.setOnClickListener(this)
        forget_pwd_iv_close.setOnClickListener(this)
        forget_pwd_tv_getyzm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.forget_pwd_iv_close -> finish()
            R.id.forget_pwd_tv_getyzm -> {
                // Only emptiness is checked; the number is sent exactly as typed.
                if (forget_pwd_ed_phone.text.toString().isEmpty()) {
                    AppUtils.showMessageToast(this, "手机号不能为空")
                    return
                }
                RetrofitClient.subscribe(
                    RetrofitClient.getApiRetrofit().create(
                        ApiService::class.java
                    ).sendRegMsg(forget_pwd_ed_phone.text.toString()), object : ResponseObserver<Any?>() {
                        override fun onSuccess(msg: String, data: Any?) {
                            updateGetCodeButton(true)
                            AppUtils.showMessageToast(this@ForGetPwdAc, "发送成功")
                        }

                        override fun onFail(msg: String, code: String) {
                            AppUtils.showMessageToast(this@ForGetPwdAc, msg)
                        }

                    })
            }
            R.id.forget_pwd_btn -> {
                // The first empty field stops the submit with its own toast, so each tap shows at
                // most one message.
                if (forget_pwd_ed_phone.text.toString().isEmpty()) {
                    AppUtils.showMessageToast(this, "手机号不能为空")
                    return
                }
                if (forget_pwd_ed_yzm.text.toString().isEmpty()) {
                    AppUtils.showMessageToast(this, "验证码不能为空")
                    return
                }
                if (forget_pwd_ed_pwd.text.toString().isEmpty()) {
                    AppUtils.showMessageToast(this, "密码不能为空")
                    return
                }
                // After this point the indicator is dismissed only inside the two callbacks. An
                // early return added below would therefore leave it showing.
                showLoading()
                val data = PostData()
                data.put("mobile", forget_pwd_ed_phone.text.toString())
                data.put("code", forget_pwd_ed_yzm.text.toString())
                data.put("password", forget_pwd_ed_pwd.text.toString())
                RetrofitClient.subscribe(
                    RetrofitClient.getApiRetrofit().create(
                        ApiService::class.java
                    ).getPassword(data), object : ResponseObserver<Any?>() {
                        override fun onSuccess(msg: String, data: Any?) {
                            dismissProgress()
                            AppUtils.showMessageToast(this@ForGetPwdAc, "修改成功请去登录")
                            finish()
                        }

                        override fun onFail(msg: String, code: String) {
                            dismissProgress()
                            AppUtils.showMessageToast(this@ForGetPwdAc, msg)
                        }

                    })
            }
        }
    }

    val countdownMessage = 1
    var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == countdownMessage) {
                // Starting from 60, the label counts 60 down to 0 at one tick per second. The link
                // stays disabled for about 61 seconds, until the next tick sees -1 and resets it.
                if (countdown >= 0) {
                    forget_pwd_tv_getyzm.setText(countdown.toString() + "s后重新发送")
                    sendEmptyMessageDelayed(countdownMessage, 1000)
                    countdown--
                } else {
                    // The tick chain ends here because this branch sends no further message.
                    updateGetCodeButton(false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeMessages(countdownMessage)
        // With the handler nulled, the handler?. calls in updateGetCodeButton do nothing, so a
        // code reply that arrives after destruction starts no countdown.
        handler = null
    }

    var countdown = 0
    fun updateGetCodeButton(start: Boolean) {
        // The count is reset on both branches, but only the start branch reads it through the
        // ticks that follow.
        countdown = 60
        if (start) {
            // A running tick chain is dropped first, so two successful sends leave one chain.
            handler?.removeMessages(countdownMessage)
            handler?.sendEmptyMessage(countdownMessage)
            // The link is made both unclickable and disabled, so repeated taps cannot send another
            // code request while the countdown runs.
            forget_pwd_tv_getyzm.setTextColor(resources.getColor(R.color.hline))
            forget_pwd_tv_getyzm.isClickable = false
            forget_pwd_tv_getyzm.isEnabled = false
        } else {
            forget_pwd_tv_getyzm.setTextColor(resources.getColor(R.color.C0some270_80))
            forget_pwd_tv_getyzm.setText("重新获取")
            forget_pwd_tv_getyzm.isClickable = true
            forget_pwd_tv_getyzm.isEnabled = true
        }
    }

    override fun initData() {

    }

    override fun initListener() {

    }

}
