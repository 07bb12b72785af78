/*
 * Lists the user's gold exchange records. A signed goldOrderList request, keyed by the TOKEN
 * preference and the device id, fills the adapter, and tapping a row opens ForRecordDetailAc with
 * that record's id.
 */
package com.hr.guess.view.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.SignUtil
import app.common.TitleBar
import app.common.AppUtils as Utils
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.ForRecordAdapter
import com.hr.guess.view.bean.ForRecordBean
import com.ta.utdid2.device.UTDevice
import java.util.HashMap

/**
 * Description: 兑换记录
 */
class ForRecordListAc : BaseActivity() {
    val adapter: ForRecordAdapter = ForRecordAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_forrecord
    }

    override fun initData() {
        val titleBar = TitleBar(this, true)
        titleBar.setTitle("兑换记录")
    }

    override fun initListener() {
        val map = HashMap<String, Any>()
        map["userId"] = Utils.getStringPrefOrEmpty("TOKEN")
        map["uuid"] = UTDevice.getUtdid(context)
        // Signs the map holding userId and uuid; the sign entry is added afterwards, so it is not
        // part of what is signed.
        map["sign"] = SignUtil.signParams(map)
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).goldOrderList(map), object : ResponseObserver<List<ForRecordBean>?>() {
            override fun onSuccess(message: String, list: List<ForRecordBean>?) {
                // The response list, null included, replaces the adapter's data as received.
                adapter.setNewData(list)
            }

            override fun onFail(message: String, code: String) {
                Utils.showMessageToast(this@ForRecordListAc, message)
            }
        })
    }

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.forrecord_recyclerview)
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this@ForRecordListAc, ForRecordDetailAc::class.java)
            // The id goes as a string under "id", the key ForRecordDetailAc reads to request that
            // record.
            intent.putExtra("id", adapter.getItem(position).id.toString())
            startActivity(intent)
        }
        recyclerView.adapter = adapter
    }

    override fun initParams() {}
}
