/*
 * Runs SMS-code sign-in or registration for the phone number passed in the "PHONE" extra. Opening
 * the screen sends a code request. The reply sets inviteMode, which hides or shows the invite-code
 * field and later decides whether onClick calls login() or the inline register request. A
 * successful send starts a Handler tick chain that counts the resend label down once a second and
 * then re-enables it; onDestroy drops that chain. Both success paths store the returned id under
 * "TOKEN", save the user info and close this screen.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.common.AppUtils
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.App
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.rest.PostData
import com.hr.guess.view.bean.UserInfoBean
import com.ta.utdid2.device.UTDevice

class SmsLoginAc : BaseActivity() {

    /**
     * Set from the send reply. 1.0 selects plain login, and any other value selects register with
     * an invite code. It stays 0.0 until a send succeeds, so a click before that takes the
     * register path.
     */
    private var inviteMode: Double = 0.0
    /**
     * Seconds still shown on the resend label. updateCountdownButton sets it to 60, and each tick
     * lowers it by one.
     */
    private var countdown = 0
    private var phone: String = ""

    private val countdownMessage = 1
    /**
     * Each tick shows the current count and schedules the next tick one second later. Starting
     * from 60, the label shows 60s down to 0s over 61 ticks. The tick that finds -1 restores the
     * label and sends no further tick.
     */
    private var countdownHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == countdownMessage) {
                if (countdown >= 0) {
                    val view = findViewById<TextView>(R.id.sms_login_tv_getyzm)
                    view.setText(countdown.toString() + "s后重新发送")
                    this.sendEmptyMessageDelayed(countdownMessage, 1000)
                    countdown--
                } else {
                    // This resets countdown to 60 but posts no tick, so the chain ends here.
                    updateCountdownButton(false)
                }
            }
        }
    }

    override fun initListener() {
        val view = findViewById<TextView>(R.id.sms_login_tv_phone)
        view.setText("已将手机验证码发送至$phone")
        // sendSmsCode reads phone, so phone must already be filled when this runs.
        sendSmsCode()
    }

    override fun initView() {
        App.getInstance().addActivity(this)
        // A missing extra leaves phone empty, and the code request is still sent with it.
        phone = intent?.getStringExtra("PHONE") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.smslogin
    }

    override fun initData() {
    }

    override fun initParams() {
        this.findViewById<Button>(R.id.sms_login_btn).setOnClickListener(this)
        this.findViewById<ImageView>(R.id.sms_login_iv_close).setOnClickListener(this)
        this.findViewById<TextView>(R.id.sms_login_tv_getyzm).setOnClickListener(this)
        this.findViewById<ImageView>(R.id.sms_login_iv_close).setOnClickListener(this)
    }

    private fun sendSmsCode() {
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).sendRegMsg(phone), object : ResponseObserver<Any>() {
            override fun onSuccess(message: String, dataBean: Any?) {
                // The reply data is read through its string form, so a body of 1 or 1.0 both
                // become 1.0. A reply without data leaves the initial 0.0.
                inviteMode = dataBean?.toString()?.toDouble() ?: 0.0
                if (inviteMode == 1.0) {
                    findViewById<EditText>(R.id.sms_login_ed_yqm).visibility = View.GONE
                } else {
                    findViewById<EditText>(R.id.sms_login_ed_yqm).visibility = View.VISIBLE
                }
                updateCountdownButton(true)
                AppUtils.showMessageToast(this@SmsLoginAc, "发送成功");
            }

            override fun onFail(message: String, code: String) {
                AppUtils.showMessageToast(this@SmsLoginAc, message)
            }
        })
    }

    /**
     * Signs in with the typed code, sending type "2" and the device utdid.
     */
    private fun login() {
        //登陆
        showLoading()
        val map = PostData()
        map.put("mobile", phone)
        map.put("code", findViewById<EditText>(R.id.sms_login_ed_yzm).text.toString())
        map.put("type", "2")
        map.put("uuid", UTDevice.getUtdid(this))
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).Login(map), object : ResponseObserver<UserInfoBean>() {
            override fun onSuccess(message: String, dataBean: UserInfoBean?) {
                dismissProgress()
                // If the reply has no data, the safe call yields null, and its toString stores the
                // text "null".
                AppUtils.putStringPref("TOKEN", dataBean?.id.toString())
                AppUtils.saveUserInfo(dataBean);
                // Closes every activity registered with App, including this one, which initView
                // added.
                App.getInstance().finishAllActivities()
                finish()
            }

            override fun onFail(message: String, code: String) {
                dismissProgress()
                AppUtils.showMessageToast(this@SmsLoginAc, message);
            }
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.sms_login_btn -> {
                // Only emptiness is checked here, so any non-empty code goes to the server.
                if (findViewById<EditText>(R.id.sms_login_ed_yzm).text.length == 0) {
                    AppUtils.showMessageToast(this, "验证码不能为空")
                    return
                }
                // The invite code is required only while its field is visible, which is whenever
                // inviteMode is not 1.0.
                if (findViewById<EditText>(R.id.sms_login_ed_yqm).visibility == View.VISIBLE && findViewById<EditText>(R.id.sms_login_ed_yqm).text.length == 0) {
                    AppUtils.showMessageToast(this, "邀请码不能为空")
                    return
                }
                if (inviteMode == 1.0) {
                    login()
                } else {
                    showLoading()
                    val map = PostData()
                    map.put("mobile", phone)
                    map.put("code", findViewById<EditText>(R.id.sms_login_ed_yzm).text.toString())
                    map.put("inviteCode", findViewById<EditText>(R.id.sms_login_ed_yqm).text.toString())
                    map.put("uuid", UTDevice.getUtdid(this))
                    // Registration sends inviteCode and no type field. On success it opens
                    // MainActivity instead of closing all registered activities.
                    RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).register(map), object : ResponseObserver<UserInfoBean>() {
                        override fun onSuccess(message: String, dataBean: UserInfoBean?) {
                            dismissProgress()
                            AppUtils.putStringPref("TOKEN", dataBean?.id.toString())
                            AppUtils.saveUserInfo(dataBean);
                            startActivity(Intent(this@SmsLoginAc, MainActivity::class.java))
                            finish()
                        }

                        override fun onFail(message: String, code: String) {
                            dismissProgress()
                            AppUtils.showMessageToast(this@SmsLoginAc, message);
                        }
                    })
                }

            }
            R.id.sms_login_iv_close -> this@SmsLoginAc.finish()
            // The label is disabled during the countdown, so this click only arrives before the
            // first send succeeds, after a failed send, or once the countdown has ended.
            R.id.sms_login_tv_getyzm -> sendSmsCode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks are removed so they cannot update a destroyed screen. After the handler is
        // nulled, any later updateCountdownButton call skips its safe calls, for example when a
        // send reply arrives late.
        countdownHandler?.removeMessages(countdownMessage)
        countdownHandler = null
    }

    /**
     * With start true, the label is greyed and disabled and the first tick runs at once. With
     * false, it restores the colour, the retry text and clickability.
     */
    private fun updateCountdownButton(start: Boolean) {
        countdown = 60
        if (start) {
            // A running tick chain is dropped first, so two successful sends leave one chain.
            countdownHandler?.removeMessages(countdownMessage)
            countdownHandler?.sendEmptyMessage(countdownMessage)
            this.findViewById<TextView>(R.id.sms_login_tv_getyzm).setTextColor(resources.getColor(R.color.fontGray))
            this.findViewById<TextView>(R.id.sms_login_tv_getyzm).isClickable = false
            this.findViewById<TextView>(R.id.sms_login_tv_getyzm).isEnabled = false
        } else {
            this.findViewById<TextView>(R.id.sms_login_tv_getyzm).setTextColor(resources.getColor(R.color.title_bg))
            this.findViewById<TextView>(R.id.sms_login_tv_getyzm).text = "重新获取"
            this.findViewById<TextView>(R.id.sms_login_tv_getyzm).isClickable = true
            this.findViewById<TextView>(R.id.sms_login_tv_getyzm).isEnabled = true
        }
    }

}
