/*
 * Lets the user pick a recharge package, choose how many units of it to buy and pay for the total.
 * unitPrice holds the price of the selected package and is also changed by
 * RechargeItemClickListener. The count field holds the number of units, and every change to it
 * runs updateTotal, which shows count × unitPrice. The recharge button opens a ChoicePopup. The
 * index chosen there becomes payType, and submitRecharge then sends a signed request. If payType
 * is 1 the request goes to aliPay, otherwise to wxPpay, and the result is passed to PayHelper.
 */
package com.hr.guess.view.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.common.AppUtils
import app.common.PayHelper
import app.common.SignUtil
import app.common.TitleBar
import app.guess.dialog.ChoicePopup
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.RechargeMoneyAdapter
import com.hr.guess.rest.PostData
import com.hr.guess.view.bean.RechargeMoneyBean
import com.hr.guess.view.bean.WxSginResponse
import kotlinx.android.synthetic.main.ac_recharge.*

class RechargeAc : BaseActivity() {

    // Starts at 10.0, which matches the first package, the only one built with the extra true
    // argument.
    var unitPrice = 10.0
    var payPopup: ChoicePopup? = null
    // submitRecharge treats 1 as the Alipay path and any other value as the WeChat path. The value
    // is overwritten by the popup index before each submit.
    var payType = 1
    // Lazy, so PayHelper is only built when the first payment result arrives, long after the
    // activity exists.
    val mPayUtils: PayHelper by lazy { PayHelper(this, 0) }

    override fun getLayoutId(): Int {
        return R.layout.ac_recharge
    }

    //初始化View控件
    override fun initView() {
        var rechargeMoneyBeans = ArrayList<RechargeMoneyBean>()
        rechargeMoneyBeans.add(RechargeMoneyBean(10.00, "10科豆", true))
        rechargeMoneyBeans.add(RechargeMoneyBean(50.00, "50科豆"))
        rechargeMoneyBeans.add(RechargeMoneyBean(100.00, "100科豆"))
        rechargeMoneyBeans.add(RechargeMoneyBean(300.00, "300科豆"))
        rechargeMoneyBeans.add(RechargeMoneyBean(1000.00, "1000科豆"))
        rechargeMoneyBeans.add(RechargeMoneyBean(2000.00, "2000科豆"))
        rechargeMoneyBeans.add(RechargeMoneyBean(3000.00, "3000科豆"))
        rechargeMoneyBeans.add(RechargeMoneyBean(5000.00, "5000科豆"))

        recharge_recyclerview.run {
            var adapter = RechargeMoneyAdapter(rechargeMoneyBeans)
            // The listener is given both the adapter and this activity, so a tap can change the
            // highlighted item, unitPrice and the totals together.
            adapter.setOnItemClickListener(
                RechargeItemClickListener(
                    adapter,
                    this@RechargeAc
                )
            )
            setAdapter(adapter)
        }

        // Choosing an option both stores payType and submits right away, so there is no separate
        // confirm step after the popup.
        payPopup = ChoicePopup(
            this@RechargeAc,
            object : ChoicePopup.SelectListener {
                override fun onSelect(index: Int) {
                    payType = index
                    submitRecharge()
                }
            })
    }

    //给Vew控件设置监听器类似于 setOnItemClickListener等
    override fun initParams() {
        recharge_tv_minus.setOnClickListener(this)
        recharge_tv_plus.setOnClickListener(this)
        recharge_btn.setOnClickListener(this)

        recharge_tv_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field counts as one unit. This matches submitRecharge, which sends
                // unitPrice alone when the field is empty.
                if (s != null && s.length == 0) {
                    rechange_tv_total.text = "$unitPrice"//充值金额
                    recharge_btn.text = "充值$unitPrice" + "" + " 科豆"
                    recharge_tv_minus.isEnabled = false
                    recharge_tv_minus.setTextColor(resources.getColor(R.color.btn_press))
                } else {
                    // For example, typing "3" with unitPrice 50.0 shows 150.0. Minus stays
                    // disabled only when the text is exactly "1".
                    updateTotal()
                    if (recharge_tv_number.text.toString().equals("1")) {
                        recharge_tv_minus.isEnabled = false
                        recharge_tv_minus.setTextColor(resources.getColor(R.color.btn_press))
                    } else {
                        recharge_tv_minus.isEnabled = true
                        recharge_tv_minus.setTextColor(resources.getColor(R.color.colorTextCommon))
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    //将数据展到控件上
    override fun initData() {
        var titleBar = TitleBar(this, true)
        titleBar.setTitle("科豆获取")
    }

    override fun initListener() {}

    fun submitRecharge() {
        var data = PostData()
        // userId is sent as the stored TOKEN preference, or empty if none is stored.
        data.put("userId", AppUtils.getStringPrefOrEmpty("TOKEN"))
        if (recharge_tv_number.text.toString().length == 0)
            data.put(
                "amount",
                unitPrice
            )
        else
            data.put(
                "amount",
                recharge_tv_number.text.toString().toLong().toDouble() * unitPrice
            )//充值金额
        data.put("type", payType.toString() + "")
        // The sign is added after all other fields, so SignUtil.signParams sees userId, amount and
        // type but not the sign itself.
        data.put("sign", SignUtil.signParams(data))


        // The Alipay call returns a string that is handed to PayHelper.aliPay. The WeChat call
        // returns a WxSginResponse that is handed to PayHelper.wxPay.
        if (payType == 1) {
            RetrofitClient.subscribe(
                RetrofitClient.getApiRetrofit().create(ApiService::class.java).aliPay(data),
                object : ResponseObserver<String>() {
                    override fun onSuccess(message: String, data: String?) {
                        mPayUtils.aliPay(data, "")
                    }

                    override fun onFail(message: String, code: String) {
                        AppUtils.showMessageToast(this@RechargeAc, message)
                    }
                }
            )
        } else {
            RetrofitClient.subscribe(
                RetrofitClient.getApiRetrofit().create(ApiService::class.java).wxPpay(data),
                object : ResponseObserver<WxSginResponse>() {
                    override fun onSuccess(message: String, response: WxSginResponse?) {
                        mPayUtils.wxPay(response)
                    }

                    override fun onFail(message: String, code: String) {
                        AppUtils.showMessageToast(this@RechargeAc, message)
                    }
                }
            )
        }
    }

    // Called by the text watcher, the plus and minus buttons and item clicks. It always reads the
    // current count text and unitPrice again rather than caching a total.
    fun updateTotal() {
        if (recharge_tv_number.text.toString().length == 0) {
            rechange_tv_total.text = "$unitPrice"//充值金额
            recharge_btn.text = "充值$unitPrice" + " 科豆"
        } else {
            rechange_tv_total.text =
                "" + recharge_tv_number.text.toString().toLong().toDouble() * unitPrice//充值金额
            recharge_btn.text =
                "充值" + recharge_tv_number.text.toString().toLong().toDouble() * unitPrice + "" + "科豆"
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.recharge_tv_plus -> {
                recharge_tv_minus.isEnabled = true
                recharge_tv_minus.setTextColor(resources.getColor(R.color.colorTextCommon))
                // Plus on an empty field starts the count at 1 instead of adding to it.
                if (recharge_tv_number.text.toString().length == 0)
                    recharge_tv_number.setText("1")//充值金额
                else
                    recharge_tv_number.setText((recharge_tv_number.text.toString().toInt() + 1).toString())
                // setText has already fired the TextWatcher, which runs updateTotal, so this call
                // repeats that work.
                updateTotal()
            }
            R.id.recharge_tv_minus -> {
                // Minus is disabled whenever the count is 1, so tapping it cannot take the count
                // below 1.
                recharge_tv_number.setText((recharge_tv_number.text.toString().toInt() - 1).toString())//充值金额
                if (recharge_tv_number.text.toString().equals("1")) {
                    recharge_tv_minus.isEnabled = false
                    recharge_tv_minus.setTextColor(resources.getColor(R.color.btn_press))
                }
                updateTotal()
            }
            R.id.recharge_btn -> {
                // The popup is shown only when it is not already open, and it is anchored to the
                // clicked button.
                if (payPopup != null && payPopup?.isShowing == false) {
                    payPopup?.showDimmed(v)
                }
            }
        }
    }
}
