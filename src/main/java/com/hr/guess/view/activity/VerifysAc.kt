/*
 * Real-name verification form: the save button checks that the name and the ID number are not
 * empty, then submitVerify posts them with the token, the device utdid and a signature. On success
 * it posts EmptyMarker on the default EventBus, shows the server's message and closes the screen;
 * on failure it only shows the message.
 */
package com.hr.guess.view.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.common.SignUtil
import app.common.TitleBar
import app.common.AppUtils as Utils
import app.model.EmptyMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.ta.utdid2.device.UTDevice
import org.greenrobot.eventbus.EventBus

/**
 * 实名认证提交页
 */
class VerifysAc : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_verifys
    }
    override fun initData() {
        TitleBar(this, true).setTitle("实名认证")
    }
    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initParams() {
        // Checks the name first, so with both fields empty only the name prompt appears; input
        // made only of spaces passes, because the length is taken without trimming.
        findViewById<Button>(R.id.verifys_btn_save).setOnClickListener(object : View.OnClickListener {
            override  fun onClick(v: View?) {
                val name = findViewById<EditText>(R.id.verifys_ed_name).text.toString()
                if(name.length==0){
                    Utils.showMessageToast(this@VerifysAc,"请输入姓名")
                    return
                }
                val idcard = findViewById<EditText>(R.id.verifys_ed_idcard).text.toString()
                if(idcard.length==0){
                    Utils.showMessageToast(this@VerifysAc,"请输入身份证号")
                    return
                }
                submitVerify()
            }
        })
    }

    /**
     * Reads both fields again instead of taking them from the click handler; the sign is computed
     * over uid, uuid, idcard and realname and is added last, so it is not part of its own input.
     */
    fun submitVerify() {
        val params: HashMap<String, Any> = HashMap()
        //userId
        val userToken: String = Utils.getStringPrefOrEmpty("TOKEN")
        params["uid"] = userToken
        //uuid
        val uuid: String = UTDevice.getUtdid(this)
        params["uuid"] = uuid
        //idcard
        val idcard = findViewById<EditText>(R.id.verifys_ed_idcard).text.toString()
        params["idcard"] = idcard
        //realname
        val name = findViewById<EditText>(R.id.verifys_ed_name).text.toString()
        params["realname"] = name
        //sign 签名
        val sign: String = SignUtil.signParams(params)
        params["sign"] = sign

        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(
                ApiService::class.java
            ).idcardVerifys(params),
            object : ResponseObserver<Any?>() {
                override fun onFail(message: String, code: String) {
                    Utils.showMessageToast(
                        this@VerifysAc,
                        message
                    )
                }
                // Because the screen finishes only on success, after a failure the form stays open
                // with its input for another try.
                override fun onSuccess(message: String, data: Any?) {
                    EventBus.getDefault().post(EmptyMarker())
                    Utils.showMessageToast(
                        this@VerifysAc,message
                    )
                    this@VerifysAc.finish()
                }
            })
    }
}
