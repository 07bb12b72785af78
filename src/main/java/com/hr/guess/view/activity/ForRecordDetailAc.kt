/*
 * Shows one gold exchange record. It fetches the order named by the "id" intent extra, puts the
 * quantity with its unit and the state text into two TextViews, and lists the other fields as
 * label/value rows. Those rows go into templates, the list backing the adapter that initView
 * attaches to the RecyclerView.
 */
package com.hr.guess.view.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.SignUtil
import app.common.TitleBar
import app.common.PrivacyUtils
import app.common.AppUtils as Utils
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.ForRecordDetailAdapter
import com.hr.guess.view.bean.ForRecordDetailBean
import com.hr.guess.view.bean.ForRecordTemplateBean
import com.ta.utdid2.device.UTDevice
import java.util.ArrayList
import java.util.HashMap

/**
 * Description: 兑换详情
 */
class ForRecordDetailAc : BaseActivity() {
    /**
     * Label/value rows for the adapter; onSuccess appends to this same list and then hands it to
     * setNewData.
     */
    val templates: ArrayList<ForRecordTemplateBean> = ArrayList()
    val adapter: ForRecordDetailAdapter = ForRecordDetailAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_forrecord_detail
    }

    override fun initData() {
        val titleBar = TitleBar(this, true)
        titleBar.setTitle("兑换详情")
    }

    override fun initListener() {
        val map = HashMap<String, Any>()
        // A missing intent or extra gives an empty id, which is still sent.
        map["id"] = intent?.getStringExtra("id") ?: ""
        map["uuid"] = UTDevice.getUtdid(context)
        // Signs the map while it holds only id and uuid, so this must follow those puts, and the
        // sign entry itself is not signed.
        map["sign"] = SignUtil.signParams(map)
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).goldOrderDetail(map), object : ResponseObserver<ForRecordDetailBean?>() {
            override fun onSuccess(message: String, bean: ForRecordDetailBean?) {
                if (bean != null) {
                    // Type 1 labels the count as 金条 (gold bars); any other type code labels it as
                    // 金砂 (gold sand).
                    if (bean.type == 1) {
                        findViewById<TextView>(R.id.forrecord_detail_tv_buycount).text = "${bean.buycount} 金条"
                    } else {
                        findViewById<TextView>(R.id.forrecord_detail_tv_buycount).text = "${bean.buycount} 金砂"
                    }
                    // State codes 0 to 5 map to pending review, awaiting code, code sent, awaiting
                    // buyback, buyback done and cancelled; any other code leaves the text empty.
                    findViewById<TextView>(R.id.forrecord_detail_tv_status).text = when (bean.state) {
                        0 -> "待审核"
                        1 -> "待发码"
                        2 -> "已发码"
                        3 -> "待回购"
                        4 -> "回购成功"
                        5 -> "取消"
                        else -> ""
                    }

                    // Nine rows are appended in display order, with money values formatted through
                    // the rmb and rmb_X string resources.
                    templates.add(ForRecordTemplateBean("订单时间", bean.createdate))
                    templates.add(ForRecordTemplateBean("合计支付", "${getString(R.string.rmb, bean.payamount)}豆芽分"))
                    templates.add(ForRecordTemplateBean("黄金总价", getString(R.string.rmb_X, bean.unitPrice)))
                    templates.add(ForRecordTemplateBean("缴税金额", getString(R.string.rmb_X, 0.0)))
                    templates.add(ForRecordTemplateBean("服务费", getString(R.string.rmb_X, bean.servicecharge)))
                    templates.add(ForRecordTemplateBean("优惠金额", getString(R.string.rmb_X, bean.preferentialamount)))
                    templates.add(ForRecordTemplateBean("发卡银行", bean.bankname))
                    templates.add(ForRecordTemplateBean("还款卡号", PrivacyUtils.maskBankCard(bean.bankcard)))
                    templates.add(ForRecordTemplateBean("订单编号", bean.ordernumber))
                }
                // Also runs when the bean is null, passing the list unchanged, which is empty if
                // no earlier response filled it.
                adapter.setNewData(templates)
            }

            override fun onFail(message: String, code: String) {
                Utils.showMessageToast(this@ForRecordDetailAc, message)
            }
        })
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.forrecord_detail_recyclerview).adapter = adapter
    }

    override fun initParams() {}
}
