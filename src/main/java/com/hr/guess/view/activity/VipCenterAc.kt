/*
 * Member level screen: shows the nickname passed in the USER_NICK_NAME extra, then asks the server
 * for the user's grade using the token and a signature. The reply fills a progress bar, the level
 * labels and the adapter's list of grades. A null reply leaves the screen as laid out, and a
 * failure shows the server's message.
 */
package com.hr.guess.view.activity

import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.SignUtil
import app.common.TitleBar
import app.common.AppUtils as Utils
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.VipCenterLeavlAdapter
import com.hr.guess.view.bean.VipCenterLeavlBean

/**
 * 我的特权页
 */
class VipCenterAc :BaseActivity(){
    /**
     * Attached to the RecyclerView in initView and filled later with bean.gradelist from the grade
     * request.
     */
    val adapter:VipCenterLeavlAdapter = VipCenterLeavlAdapter()
    override fun getLayoutId():Int {
        return R.layout.activity_vip_center
    }
    override fun initData() {
        TitleBar(this, true).setTitle("我的特权")
    }
    override fun initView() {
        findViewById<RecyclerView>(R.id.vip_center_leval_recyclerview).setAdapter(adapter)
    }

    override fun initListener() {

        findViewById<TextView>(R.id.vip_center_tv_name).text=intent.getStringExtra("USER_NICK_NAME")
        val params:HashMap<String,Any> = HashMap()
        val userToken:String = Utils.getStringPrefOrEmpty("TOKEN")
        params.put("uid", userToken);
        val sign:String =SignUtil.signParams(params); //加密签名
        params.put("sign", sign);

        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(
                ApiService::class.java
            ).getusergrade(params),
            object : ResponseObserver<VipCenterLeavlBean?>() {
                override fun onFail(message:String, code:String) {
                    Utils.showMessageToast(this@VipCenterAc, message)
                }
                override fun onSuccess(message:String, bean:VipCenterLeavlBean?) {
                    //更新等级信息
                    if(bean!=null){
                        // The bar's max is lessthan and its progress is growth; for example,
                        // growth 600 and lessthan 1000 fill it to 60% and the label reads
                        // 600/1000.
                        findViewById<ProgressBar>(R.id.vip_center_progressBar).max=bean.lessthan
                        findViewById<ProgressBar>(R.id.vip_center_progressBar).progress=bean.growth
                        findViewById<TextView>(R.id.vip_center_leval_tv_remark).text="当前成长值${bean.growth}还差${bean.distance}成长值到达下一级"
                        findViewById<TextView>(R.id.vip_center_tv_leval).text = bean.gradename
                        findViewById<TextView>(R.id.vip_center_tv_progress).text = bean.growth.toString()+"/"+bean.lessthan


                        // Replaces the adapter's list with the grades from this reply.
                        adapter.setNewData(bean.gradelist)
                    }
                }
            })
    }

    override fun initParams(){
    }

}
