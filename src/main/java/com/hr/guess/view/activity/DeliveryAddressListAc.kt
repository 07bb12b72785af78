/*
 * Lists the user's delivery addresses and works as a picker: tapping a row returns that address to
 * the caller under ADDRESS_BEAN with RESULT_OK, then closes. The first list comes from the
 * ADDRESS_LIST intent extra. Later lists are fetched by loadAddressList whenever a HeaderMarker
 * arrives on the EventBus; the activity is registered from initView until onDestroy. The edit icon
 * and the add link both open ChangeAddressAc with request code 232. A RESULT_OK for that code
 * drops the row stored in removedPosition.
 */
package com.hr.guess.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import app.common.AppUtils
import app.common.SignUtil
import app.common.TitleBar
import app.model.HeaderMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.view.bean.DeliveryAddressResponse
import com.hr.guess.adapter.DeliveryAddressAdapter
import kotlinx.android.synthetic.main.activity_delivery_address_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeliveryAddressListAc: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_delivery_address_list
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // This is null when the caller passes no ADDRESS_LIST extra, and it is handed to
        // setNewData as it is.
        addressList = intent?.getParcelableArrayListExtra("ADDRESS_LIST")
        delivery_address_recyclerview.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val intent = Intent()
                intent.putExtra("ADDRESS_BEAN", this@DeliveryAddressListAc.adapter.getItem(position))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                when(view.id) {
                    R.id.delivery_address_iv_edit-> {
                        // The position is saved before the launch so that onActivityResult knows
                        // which row the returned result refers to.
                        removedPosition = position
                        startAddressEdit(this@DeliveryAddressListAc.adapter.getItem(position))
                    }
                }
            }
        })

        adapter.setNewData(addressList)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, and each HeaderMarker starts a new fetch that replaces the
     * list when it returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: HeaderMarker) {
        loadAddressList()
    }

    var removedPosition = 0
    fun startAddressEdit(data:DeliveryAddressResponse?) {
        val intent = Intent(this@DeliveryAddressListAc, ChangeAddressAc::class.java)
        intent.putExtra("ADDRESS_BEAN", data)
        startActivityForResult(intent, 232)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 232) {
            // Calling removal followed by a range change rebinds the rows after the removed one at
            // their new positions. With five rows and position 1, row 1 is dropped and the
            // remaining rows from position 1 onward are rebound.
            adapter.data.removeAt(removedPosition)
            adapter.notifyItemRemoved(removedPosition)
            adapter.notifyItemRangeChanged(
                removedPosition,
                adapter.data.size
            )
        }
    }

    fun loadAddressList() {
        val map = HashMap<String, Any>()
        val userId = AppUtils.getStringPrefOrEmpty("TOKEN")
        map["uid"] = userId
        // uid is the only field in the map before signing, so the sign covers only that field.
        map["sign"] = SignUtil.signParams(map)
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).myAddressList(map),object : ResponseObserver<ArrayList<DeliveryAddressResponse>>() {
            override fun onSuccess(msg: String, data: java.util.ArrayList<DeliveryAddressResponse>?) {
                // The fetched list replaces the adapter contents entirely, including any rows that
                // were removed locally after an edit.
                adapter.setNewData(data)
            }

            override fun onFail(msg: String, code: String) {
                AppUtils.showMessageToast(this@DeliveryAddressListAc, msg)
            }

        })

    }

    override fun initParams() {
        delivery_address_tv_addaddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startAddressEdit(null)
            }
        })
    }

    override fun initData() {
        TitleBar(this, true).setTitle("收货地址")
    }

    val adapter = DeliveryAddressAdapter()
    var addressList: ArrayList<DeliveryAddressResponse>? = null

    override fun initListener() {

    }

}
