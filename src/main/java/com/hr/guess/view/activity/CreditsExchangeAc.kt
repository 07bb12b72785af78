/*
 * Lets the user exchange a points balance. A text watcher copies the typed amount into a preview
 * label. The 'all' link fills the field with the balance rounded down to a whole number. The
 * exchange button checks the amount and sends a signed request. memberPoints is reloaded from the
 * cached user info in onResume, so the check and the 'all' link both use the value read at the
 * latest resume. On success an EmptyMarker is posted on the default EventBus and the screen
 * closes.
 */
package com.hr.guess.view.activity

import app.model.EmptyMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.AppUtils
import app.common.SignUtil
import app.common.TitleBar
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.rest.PostData
import com.ta.utdid2.device.UTDevice
import kotlinx.android.synthetic.main.activity_credits_exchange.*
import org.greenrobot.eventbus.EventBus
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.floor

class CreditsExchangeAc : BaseActivity() {
    override fun initListener() {

    }

    override fun initData() {
        TitleBar(this, true).setTitle("豆芽分兑换")
    }

    override fun initParams() {
        credits_exchange_ed.addTextChangedListener(object : TextWatcher {
            // The preview repeats the typed text unchanged, so typing 5 shows 5 as the amount that
            // can be exchanged. An empty field falls back to the fixed zero text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    credits_exchange_tv_kedou.setText("可兑换" + s.toString() + " 颗科豆")
                } else {
                    credits_exchange_tv_kedou.setText("可兑换0颗科豆")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        credits_exchange_btn.setOnClickListener(this)
        credits_exchange_tv_all.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.credits_exchange_tv_all -> {
                // Fills in the whole balance as a whole number. For example, 12.999 is formatted
                // rounding down as "12.99", parsed back, floored to 12.0 and shown as "12.0".
                credits_exchange_ed.setText(floor(DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(memberPoints).toDouble()).toString())
            }
            R.id.credits_exchange_btn -> {
                // An empty field stops here with a toast, before the numeric comparison below
                // reads the text.
                if (credits_exchange_ed.text?.toString()?.length == 0) {
                    AppUtils.showMessageToast(this, "请输入兑换数量")
                    return
                }
                // Equal amounts pass the check: with a balance of 12.0, an entry of 12 is sent and
                // 12.5 is refused.
                if (memberPoints < credits_exchange_ed.text.toString().toDouble()) {
                    AppUtils.showMessageToast(this, "不能大于当前可兑换科豆数量")
                    return
                }
                val map = PostData()
                map["userId"] = AppUtils.getStringPrefOrEmpty("TOKEN")
                map["fry"] = credits_exchange_ed.text.toString()
                map.put("uuid", UTDevice.getUtdid(this))
                // The sign is computed after userId, fry and uuid are put, so it covers those
                // three. A field put after this line would not be part of the signature.
                map["sign"] = SignUtil.signParams(map)
                RetrofitClient.subscribe(
                    RetrofitClient.getApiRetrofit().create(
                        ApiService::class.java
                    ).pointsexchangefry(map),
                    object : ResponseObserver<Any>() {
                        override fun onSuccess(msg: String, data: Any?) {
                            EventBus.getDefault().post(EmptyMarker())
                            AppUtils.showIconToast(this@CreditsExchangeAc, R.drawable.success_icon, "兑换成功")
                            finish()
                        }

                        override fun onFail(msg: String, code: String) {
                            AppUtils.showMessageToast(this@CreditsExchangeAc, msg)
                        }
                    })
            }
        }
    }

    /**
     * Stays 0.0 until onResume first runs, which happens before the screen can receive clicks.
     */
    var memberPoints =0.0
    override fun onResume() {
        super.onResume()
        memberPoints = AppUtils.getUserInfo().memberPoints
        credits_exchange_tv_memberPoints.text =
            getString(R.string.credits_exchange_tv_memberPoints, memberPoints)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_credits_exchange
    }

    override fun initView() {

    }
}
