/*
 * Collects a user's bank card details, checks them when save is tapped, and sends a signed
 * bind-card request. The name and ID fields can be filled from the stored user profile in
 * initListener or from a BankCardInfoBean extra in initView. Either way, the ID field shows a
 * masked number while idcard keeps the full one. On save, the click handler checks the fields in
 * turn, then submitBindCard builds and signs the parameter map and subscribes to the request.
 * Success posts two markers and closes the screen; failure keeps it open with the server message.
 */
package com.hr.guess.view.activity

import android.view.View
import app.common.AppUtils
import app.common.ClickFilter
import app.common.PrivacyUtils
import app.common.SignUtil
import app.common.TitleBar
import app.model.EmptyMarker
import app.model.FooterMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.view.bean.BankCardInfoBean
import kotlinx.android.synthetic.main.activity_add_bank_card.*
import org.greenrobot.eventbus.EventBus

class AddBankCardAc : BaseActivity() {

    /**
     * Holds the card passed in through the BANKCARD_BEAN extra; it stays null when no card was
     * sent, and then the form starts empty apart from any profile data.
     */
    private var bankCardInfo: BankCardInfoBean? = null
    /** The real ID number behind the masked one the ID field shows; sent while the field still shows it masked. */
    private var idcard: String? = null

    override fun getLayoutId(): Int = 2131492894

    override fun initData() {
        TitleBar(this, true).setTitle("添加银行卡")
    }

    override fun initListener() {
        val userBean = AppUtils.getUserInfo()
        // A profile with a real name locks the name and ID fields so the stored identity is sent;
        // without one, both fields stay editable.
        if (!userBean.realname.isNullOrEmpty()) {
            add_bankcard_ed_name.setText(userBean.realname)
            idcard = userBean.idenum
            val maskedId = PrivacyUtils.maskIdCard(userBean.idenum)
            add_bankcard_ed_idcard.setText(maskedId)
            add_bankcard_ed_name.isEnabled = false
            add_bankcard_ed_idcard.isEnabled = false
        } else {
            add_bankcard_ed_name.isEnabled = true
            add_bankcard_ed_idcard.isEnabled = true
        }

    }


    override fun initView() {
        // This also writes the name field, the ID field and idcard, so if initListener runs as
        // well, whichever of the two runs later decides those values.
        val card = intent?.getParcelableExtra<BankCardInfoBean>("BANKCARD_BEAN")
        bankCardInfo = card
        if (card != null) {
            add_bankcard_ed_bankcard.setText(card.bankcard)
            add_bankcard_ed_name.setText(card.realname)
            add_bankcard_ed_mobile.setText(card.mobile)
            val maskedIdstr = PrivacyUtils.maskIdCard(card.idcard)
            add_bankcard_ed_idcard.setText(maskedIdstr)
            idcard = card.idcard
        }


    }

    override fun initParams() {
        add_bankcard_btn_save.setOnClickListener(View.OnClickListener {
            // The checks run in order and stop at the first failure, so each tap shows at most one
            // message.
            if (add_bankcard_ed_name.text.toString().length == 0) {
                AppUtils.showMessageToast(this@AddBankCardAc, "请输入姓名")
                return@OnClickListener
            }
            if (add_bankcard_ed_idcard.text.toString().length == 0) {
                AppUtils.showMessageToast(this@AddBankCardAc, "请输入身份证号码")
                return@OnClickListener
            }
            if (add_bankcard_ed_bankcard.text.toString().length == 0) {
                AppUtils.showMessageToast(this@AddBankCardAc, "请输入银行卡号")
                return@OnClickListener
            }
            if (add_bankcard_ed_bankbranch.text.toString().length == 0) {
                AppUtils.showMessageToast(this@AddBankCardAc, "请输入支行名称")
                return@OnClickListener
            }
            if (add_bankcard_ed_mobile.text.toString().length == 0) {
                AppUtils.showMessageToast(this@AddBankCardAc, "请输入手机号")
                return@OnClickListener
            }
            // Only a minimum length is checked: a 10-character entry is rejected, while 11 or more
            // characters pass.
            if (add_bankcard_ed_mobile.text.toString().length < 11) {
                AppUtils.showMessageToast(this@AddBankCardAc, "请输入正确手机号")
                return@OnClickListener
            }
            // Submission happens only when ClickFilter.isClickAllowed() returns true, after every
            // field check has passed.
            if (ClickFilter.isClickAllowed()) {
                submitBindCard()
            }
        })
    }

    fun submitBindCard() {
        showLoading()
        val params = HashMap<String, Any>()
        // userId comes from the stored TOKEN preference, or is an empty string when none is
        // stored.
        val userId: String = AppUtils.getStringPrefOrEmpty("TOKEN")
        params.put("userId", userId)
        params.put("subBranch", add_bankcard_ed_bankbranch.text.toString())
        params.put("bankcard", add_bankcard_ed_bankcard.text.toString())
        params.put("realname", add_bankcard_ed_name.text.toString())
        val shownId = add_bankcard_ed_idcard.text.toString()
        // If idcard is set and the field still shows exactly maskIdCard(idcard), the full number
        // is sent; if the user typed anything else, the typed text is sent instead.
        params.put("idcard", if (idcard != null && shownId == PrivacyUtils.maskIdCard(idcard)) idcard!! else shownId)
        params.put("mobile", add_bankcard_ed_mobile.text.toString())
        // The signature is computed before sign is added to the map, so it covers only the six
        // fields above.
        val sign: String = SignUtil.signParams(params)
        params.put("sign", sign)
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).bindCard(params),
            object : ResponseObserver<Any>() {
                override fun onSuccess(message: String, data: Any?) {
                    dismissProgress()
                    // Both markers are posted on the default EventBus before this screen closes.
                    EventBus.getDefault().post(FooterMarker())
                    EventBus.getDefault().post(EmptyMarker())
                    AppUtils.showMessageToast(this@AddBankCardAc, message)
                    finish()
                }

                // The form keeps its contents, so the user can tap save again after reading the
                // message.
                override fun onFail(message: String, code: String) {
                    dismissProgress()
                    AppUtils.showMessageToast(this@AddBankCardAc, message)
                }
            })
    }

}
