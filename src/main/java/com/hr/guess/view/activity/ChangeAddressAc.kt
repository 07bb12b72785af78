/*
 * Lets the user add a new delivery address or edit or delete an existing one. initListener reads
 * an optional "ADDRESS_BEAN" extra; when present it fills the form and shows the delete button. It
 * then asks the handler to start a background thread. That thread parses province.json into three
 * index-aligned lists, and the area picker opens only after the thread reports back. Save checks
 * the form, builds a signed request from the views and calls add or update depending on whether an
 * address was passed in. Delete sends the address id and the device id. After a successful save or
 * delete, the screen posts a HeaderMarker event and closes.
 */
package com.hr.guess.view.activity

import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.AssetReader
import app.common.ParamSigner
import app.common.PrivacyUtils
import app.common.SignUtil
import app.common.TitleBar
import app.common.AppUtils
import app.model.HeaderMarker
import app.util.filterNull as toJsonObject
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import io.reactivex.Observable
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

import com.google.gson.Gson
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.rest.ResponseDto
import com.hr.guess.view.bean.DeliveryAddressResponse
import com.hr.guess.view.bean.JsonBean
import com.hr.guess.view.bean.request.AddressRequestBean
import com.ta.utdid2.device.UTDevice

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert

import org.json.JSONArray

class ChangeAddressAc : BaseActivity() {
    /**
     * Created at most once by the handler, so a repeated msgStartLoad does not start a second
     * parse.
     */
    private var loadThread: Thread? = null
    /**
     * Set only on the main thread through msgPickerReady; until then, taps on the area field do
     * nothing.
     */
    private var cityPickerReady = false
    /**
     * Read by addressRequestBean, which copies the current address id only while this is 0. It
     * starts at 0 and is reassigned in the save branch only after the bean has been built, so each
     * build sees the value left by the previous save.
     */
    private var requestType = 0
    private var currentAddress: DeliveryAddressResponse? = null
    /**
     * Holds the add or update call chosen in the save branch until it is subscribed.
     */
    private var pendingCall: Observable<ResponseDto<Any>>? = null
    /**
     * provinces[i], cities[i] and areas[i] describe the same province. cities[i][j] is a city name
     * and areas[i][j] is that city's list of area names. The picker depends on this index
     * alignment.
     */
    private var provinces: MutableList<JsonBean> = ArrayList()
    private val cities = ArrayList<ArrayList<String>>()
    private val areas = ArrayList<ArrayList<ArrayList<String>>>()
    private val msgStartLoad = 1
    private val msgPickerReady = 2
    private val msgParseError = 3

    /**
     * Handler() takes the looper of the thread that creates it, which is the activity's main
     * thread. The worker thread therefore hands the ready signal back to the UI thread through
     * messages instead of setting the flag itself.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                msgStartLoad -> {
                    if (loadThread == null) {
                        loadThread = Thread(Runnable { loadProvinceData() })
                        loadThread?.start()
                    }
                }

                msgPickerReady -> cityPickerReady = true
                // Parse errors are only logged. loadProvinceData still sends msgPickerReady
                // afterwards, so the picker can open with whatever lists were built.
                msgParseError -> {}
            }
        }
    }

    /**
     * Builds and shows the three-column region picker. On confirm, the selected indices are turned
     * into text and joined with no separator. For example, indices 2, 0, 1 give provinces[2] +
     * cities[2][0] + areas[2][0][1]. That string becomes the area field, which the save check and
     * the request read later.
     */
    private fun showCityPicker() {
        val pvOptionsBuilder = OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v ->
            val provinceText = if (provinces.isNotEmpty()) provinces[options1].getPickerViewText() else ""
            val cityText =
                if (cities.size > 0 && cities[options1].size > 0) cities[options1][options2] else ""
            val areaText =
                if (cities.size > 0 && areas[options1].size > 0 && areas[options1][options2]
                        .size > 0
                ) areas[options1][options2][options3] else ""
            val tx = provinceText + cityText + areaText
            findViewById<TextView>(R.id.change_delivery_address_tv_area).setText(tx)
        }
        pvOptionsBuilder.setTitleText("所在地区")
        pvOptionsBuilder.setCancelText("")
        pvOptionsBuilder.setSubmitText("确定")
        pvOptionsBuilder.setSubmitColor(Color.parseColor("#C6945F"))
        pvOptionsBuilder.setCancelColor(Color.parseColor("#c3c3c3"))
        pvOptionsBuilder.setTextColorCenter(Color.BLACK)
        pvOptionsBuilder.setContentTextSize(20)
        val pvOptions = pvOptionsBuilder.build<Any>()

        // The three lists must stay aligned by index, because each column's options are looked up
        // from the selections in the columns to its left.
        pvOptions.setPicker(provinces, cities, areas)
        pvOptions.show()
    }

    /**
     * Creates a new bean from the current view contents on every access. uid comes from the stored
     * "TOKEN" preference and isdefault comes from the switch.
     */
    private val addressRequestBean: AddressRequestBean
        get() {
            val addressRequestBean = AddressRequestBean()
            if (requestType == 0) {
                addressRequestBean.id = currentAddress?.id?.toString()
            }
            addressRequestBean.uid = AppUtils.getStringPrefOrEmpty("TOKEN")
            addressRequestBean.realname =
                findViewById<EditText>(R.id.change_delivery_address_ed_linkname).text
                    .toString()
            addressRequestBean.mobphone =
                findViewById<EditText>(R.id.change_delivery_address_ed_linkmobile).text
                    .toString()
            addressRequestBean.areaInfo =
                findViewById<TextView>(R.id.change_delivery_address_tv_area).text.toString()
            addressRequestBean.detail =
                findViewById<EditText>(R.id.change_delivery_address_ed_detailaddress).text
                    .toString()
            addressRequestBean.isdefault = defaultFlag
            return addressRequestBean
        }

    /**
     * The activity itself handles clicks on the area field, save and delete. The switch callback
     * goes to an empty method, so the switch state is only read when a request is built.
     */
    override fun initParams() {
        findViewById<View>(R.id.change_delivery_address_tv_area).setOnClickListener(this)
        findViewById<View>(R.id.change_delivery_address_btn_save).setOnClickListener(this)
        findViewById<View>(R.id.change_delivery_address_btn_del).setOnClickListener(this)
        findViewById<Switch>(R.id.change_delivery_address_sw).setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(
                isChecked
            )
        }
    }

    /**
     * The sign is computed from the map holding only id and uuid, and is then stored under "sign".
     * On success this sets RESULT_OK and closes the screen; on failure it only shows the server
     * message.
     */
    fun deleteAddress() {
        val params = hashMapOf<String, Any>(
            "id" to currentAddress?.id.toString(),
            "uuid" to UTDevice.getUtdid(this)
        )
        val sign = SignUtil.signParams(params)
        params["sign"] = sign
        val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)
        val deleteCall: Observable<ResponseDto<Any>> = apiService.deleteAddress(params)
        RetrofitClient.subscribe(deleteCall, object : ResponseObserver<Any>() {
            override fun onSuccess(message: String, data: Any) {
                EventBus.getDefault().post(HeaderMarker())
                setResult(RESULT_OK)
                finish()
            }

            override fun onFail(message: String, code: String) {
                AppUtils.showMessageToast(this@ChangeAddressAc, message)
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.change_delivery_address_btn_del -> {
                // Deletion happens only after confirmation. The dialog is dismissed right after
                // the request is sent, without waiting for the response.
                alert(
                    "确定要删除该地址吗？", "温馨提示"
                ) {
                    positiveButton(
                        "删除"
                    ) {
                        deleteAddress()
                        it.dismiss()
                    }
                    negativeButton(
                        "取消"
                    ) { it.dismiss() }
                }
                        .show()
            }

            R.id.change_delivery_address_tv_area -> {
                // Taps are ignored until the province data has been parsed. The keyboard is hidden
                // so it does not cover the picker.
                if (cityPickerReady) {
                    showCityPicker()
                    AppUtils.hideKeyboard(this)
                }
            }

            R.id.change_delivery_address_btn_save -> {
                var params: Map<String, Any>
                val realNameEditText =
                    findViewById<EditText>(R.id.change_delivery_address_ed_linkname)
                // The checks run in order: name, non-empty phone, phone format, area, detail. The
                // first one that fails shows a toast and returns before any request is built.
                if (realNameEditText.text.isEmpty()) {
                    AppUtils.showMessageToast(this, "请输入收货人姓名")
                    return
                }
                val linkMobileEditText =
                    findViewById<EditText>(R.id.change_delivery_address_ed_linkmobile)
                if (linkMobileEditText.text.isEmpty()) {
                    AppUtils.showMessageToast(this, "请输入手机号")
                    return
                }
                if (!PrivacyUtils.isPhoneNumber(linkMobileEditText.text.toString())) {
                    AppUtils.showMessageToast(this, "请输入正确的手机号")
                    return
                }
                val areaDescsTextView =
                    findViewById<TextView>(R.id.change_delivery_address_tv_area)
                if (areaDescsTextView.text.isEmpty()) {
                    AppUtils.showMessageToast(this, "请选择地区")
                    return
                }
                val detailAddressEditText =
                    findViewById<EditText>(R.id.change_delivery_address_ed_detailaddress)
                if (detailAddressEditText.text.isEmpty()) {
                    AppUtils.showMessageToast(this, "请输入详细地址")
                    return
                }
                // No address was passed in, so this is an add. requestType is set after the bean
                // is built, so this build does not see the value 1.
                if (currentAddress == null) {
                    val apiService = RetrofitClient.getRetrofit().create(
                        ApiService::class.java
                    )
                    // The bean is passed through toJsonObject and Gson to get a new
                    // AddressRequestBean, which ParamSigner then turns into the signed parameter
                    // map.
                    val requestBean = Gson().fromJson(
                        addressRequestBean.toJsonObject(),
                        AddressRequestBean::class.java
                    )
                    params = ParamSigner.buildSignedParams(requestBean)
                    pendingCall = apiService.addAddress(params)
                    requestType = 1
                } else {
                    val apiService = RetrofitClient.getRetrofit().create(
                        ApiService::class.java
                    )
                    val requestBean = Gson().fromJson(
                        addressRequestBean.toJsonObject(),
                        AddressRequestBean::class.java
                    )
                    params = ParamSigner.buildSignedParams(requestBean)
                    pendingCall = apiService.updateAddress(params)
                    requestType = 0
                }
                // Both callbacks dismiss the progress dialog. Unlike delete, a successful save
                // shows the server message and closes without calling setResult.
                showLoading()
                RetrofitClient.subscribe(pendingCall!!,
                    object : ResponseObserver<Any>() {
                        override fun onSuccess(message: String, data: Any) {
                            dismissProgress()
                            EventBus.getDefault().post(HeaderMarker())
                            AppUtils.showMessageToast(this@ChangeAddressAc, message)
                            finish()
                        }

                        override fun onFail(message: String, code: String) {
                            dismissProgress()
                            AppUtils.showMessageToast(this@ChangeAddressAc, message)
                        }
                    })
            }
        }
    }

    /**
     * Sent as "1" when the default switch is on and "0" otherwise.
     */
    private val defaultFlag: String
        get() {
            val `switch` = findViewById<Switch>(R.id.change_delivery_address_sw)
            return if (`switch`.isChecked) "1" else "0"
        }

    /**
     * Runs on loadThread. For example, a province with two cities whose first city has three areas
     * adds [c0, c1] to cities and [[a0, a1, a2], [...]] to areas. These lists are filled off the
     * main thread and read there only after msgPickerReady has set the flag.
     */
    private fun loadProvinceData() {
        val provinceJson = AssetReader().getAssetsJson(this, "province.json")
        provinces = parseJsonBeans(provinceJson)
        for (i in provinces.indices) {
            val alist_city_item = ArrayList<String>()
            val chList_area = ArrayList<ArrayList<String>>()
            for (j in provinces[i].getCityList().indices) {
                alist_city_item.add(provinces[i].getCityList()[j].getName())
                val chList_area_item = ArrayList<String>()
                chList_area_item.addAll(provinces[i].getCityList()[j].getArea())
                chList_area.add(chList_area_item)
            }
            cities.add(alist_city_item)
            areas.add(chList_area)
        }
        handler.sendEmptyMessage(msgPickerReady)
    }

    /**
     * Each array element is mapped to a JsonBean by Gson. On any exception, the beans parsed so
     * far are returned and msgParseError is posted.
     */
    fun parseJsonBeans(strResult: String): ArrayList<JsonBean> {
        val jsonBeans = ArrayList<JsonBean>()
        try {
            val arr = JSONArray(strResult)
            val gson = Gson()
            for (i in 0 until arr.length()) {
                val bean = gson.fromJson(arr.optJSONObject(i).toString(), JsonBean::class.java)
                jsonBeans.add(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handler.sendEmptyMessage(msgParseError)
        }
        return jsonBeans
    }

    override fun initView() {

    }

    /**
     * The title depends only on whether the address extra is present.
     */
    override fun initData() {
        val titleBar = TitleBar(this, true)
        if (intent?.getParcelableExtra<DeliveryAddressResponse>("ADDRESS_BEAN") == null) {
            titleBar.setTitle("添加地址")
        } else {
            titleBar.setTitle("修改地址")
        }
    }

    /**
     * In edit mode the form is pre-filled, and any address_isdefault other than 0 turns the switch
     * on. In both modes the province load is started at the end.
     */
    override fun initListener() {
        currentAddress =
            intent?.getParcelableExtra<DeliveryAddressResponse>("ADDRESS_BEAN")

        if (currentAddress != null) { //修改
            findViewById<View>(R.id.change_delivery_address_btn_del).visibility = View.VISIBLE
            findViewById<EditText>(R.id.change_delivery_address_ed_linkname).setText(
                currentAddress!!.address_realname
            )
            findViewById<EditText>(R.id.change_delivery_address_ed_linkmobile).setText(
                currentAddress!!.address_mobphone
            )
            findViewById<TextView>(R.id.change_delivery_address_tv_area).text =
                currentAddress!!.area_info
            findViewById<EditText>(R.id.change_delivery_address_ed_detailaddress).setText(
                currentAddress!!.address_detail.toString()
            )
            findViewById<Switch>(R.id.change_delivery_address_sw).isChecked =
                currentAddress!!.address_isdefault != 0
            findViewById<TextView>(R.id.change_delivery_address_btn_save).text = "修改"
        }

        handler.sendEmptyMessage(msgStartLoad)
    }

    fun onSwitchChanged(isChecked: Boolean) {
    }

    override fun getLayoutId(): Int = R.layout.activity_change_address

    /**
     * Removes queued messages so none are delivered after destruction. A loadThread that is still
     * running is not stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
