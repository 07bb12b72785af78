/*
 * Signs a user in with a phone number and password. After both fields pass an empty check, the
 * mobile, password, a fixed type and the device id from UTDevice are posted to Login. On success
 * the returned id is stored as TOKEN and the user info is saved before every activity registered
 * with App is finished. On failure the message is toasted and the screen stays open.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.view.View
import android.widget.Button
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
import com.hr.guess.widget.ClearEditText
import com.hr.guess.widget.PassWordEditText
import com.ta.utdid2.device.UTDevice

class PwdLoginAc : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_login
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun initView() {
        // Registers with App so that a later finishAllActivities call closes this screen along
        // with the others.
        App.getInstance().addActivity(this)
    }

    override fun initParams() {
        findViewById<ImageView>(R.id.pwd_login_iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.pwd_login_tv_forgetpwd).setOnClickListener(this)
        findViewById<TextView>(R.id.pwd_login_tv_smslogin).setOnClickListener(this)
        findViewById<Button>(R.id.pwd_login_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.pwd_login_iv_close -> {
                finish()
            }
            R.id.pwd_login_tv_forgetpwd -> {
                startActivity(Intent(this,ForGetPwdAc::class.java))
            }
            R.id.pwd_login_tv_smslogin -> {
                // Just finishes, returning to whatever screen is underneath.
                finish()
            }
            R.id.pwd_login_btn -> {
                // Only emptiness is checked. Each failed check returns before showLoading, so no
                // loading state is left showing.
                if (findViewById<ClearEditText>(R.id.pwd_login_ed_phone).text.length == 0) {
                    AppUtils.showMessageToast(this, "请输入手机号")
                    return
                }
                if (findViewById<PassWordEditText>(R.id.pwd_login_ed_pwd).getTextValue().toString().length == 0) {
                    AppUtils.showMessageToast(this, "请输入密码")
                    return
                }
                showLoading()
                val callParams = PostData()
                callParams.put("mobile", findViewById<ClearEditText>(R.id.pwd_login_ed_phone).text.toString())
                callParams.put("password", findViewById<PassWordEditText>(R.id.pwd_login_ed_pwd).getTextValue().toString())
                callParams.put("type", "1")
                callParams.put("uuid", UTDevice.getUtdid(this))
                val api = RetrofitClient.apiRetrofit.create(ApiService::class.java)
                RetrofitClient.subscribe(api.Login(callParams),
                        object : ResponseObserver<UserInfoBean>() {
                            override fun onSuccess(message: String, datas: UserInfoBean?) {
                                dismissProgress()
                                // Storage happens before the screens are closed. With a null body,
                                // TOKEN becomes the text "null" and saveUserInfo receives null.
                                AppUtils.putStringPref("TOKEN",datas?.id.toString())
                                AppUtils.saveUserInfo(datas)
                                // Closes every activity added to App; the finish() call that
                                // follows then ends this one.
                                App.getInstance().finishAllActivities()
                                finish()
                            }

                            override fun onFail(message: String, code: String) {
                                dismissProgress()
                                AppUtils.showMessageToast(this@PwdLoginAc, message)
                            }
                        })
            }

        }

    }

}
