/*
 * Lists the user's bound bank cards and lets the user pick a default card or unbind one, each
 * through a signed request to ApiService. loadBankCards fills MyBankCardAdapter and switches
 * between the card list and an empty-state layout. setDefaultCard and unbindCard reload the list
 * after a successful response. The activity registers with EventBus in initView and unregisters in
 * onDestroy, and every FooterMarker it receives, including the one setDefaultCard posts, triggers
 * another reload.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.SignUtil
import app.common.TitleBar
import app.common.AppUtils as Utils
import app.model.FooterMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.ui.dialog.DismissDialogAction

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.MyBankCardAdapter
import com.hr.guess.view.bean.BankCardInfoBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert

/**
 * 我的银行卡
 */
class MyBankCardAc : BaseActivity() {

    /**
     * Kept as a field so the network callbacks refill the same adapter that the RecyclerView
     * shows.
     */
    val adapter = MyBankCardAdapter()

    override fun getLayoutId(): Int {
        return R.layout.ac_my_bank_card
    }

    override fun initView() {
        // Must pair with the unregister in onDestroy; without this registration onMainThreadEvent
        // would never receive FooterMarker.
        EventBus.getDefault().register(this)
    }

    override fun initListener(){
        // The request is asynchronous, so its result is put into the adapter whenever the response
        // arrives, even though the adapter is attached only a few lines later.
        loadBankCards()
        val recyclerView = findViewById<RecyclerView>(R.id.my_bankcard_recyclerview)
        adapter.setOnItemClickListener(DefaultItemClickListener)
        adapter.setOnItemChildClickListener(BankCardChildClickListener(this))
        recyclerView.adapter = adapter
    }

    /**
     * Empty handler: tapping a card row itself does nothing; actions come only from the child
     * views handled by BankCardChildClickListener.
     */
    companion object DefaultItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }
    }

    /**
     * Holds the activity so the handler can show the alert and call its request methods; the card
     * id comes from the adapter item at the clicked position.
     */
    class BankCardChildClickListener(private val activity: MyBankCardAc) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                // Tapping the card area makes that card the default, sending its id converted to a
                // string.
                R.id.llBankCard -> {
                    val bankCardInfoBean = adapter.getItem(position) as BankCardInfoBean
                    activity.setDefaultCard(bankCardInfoBean.id.toString())
                }
                R.id.tvDeleteBankCard -> {
                    // Unbinding needs confirmation first; the item is read only when the positive
                    // button is pressed, and the negative button just dismisses through
                    // DismissDialogAction.
                    activity.alert {
                        title = "温馨提示"
                        message = "是否解除绑定？"
                        positiveButton("确定") {
                            val bankCardInfo = adapter.getItem(position) as BankCardInfoBean
                            activity.unbindCard(bankCardInfo.id.toString())
                            it.dismiss()
                        }
                        negativeButton("取消", DismissDialogAction)
                    }.show()

                }
            }
        }
    }

    /**
     * Sends the value stored under the TOKEN preference as userId, or an empty string if none is
     * stored. The map is signed before "sign" is added, so the signature covers userId only and
     * never its own value.
     */
    fun loadBankCards() {
        val map = HashMap<String, Any>()
        val userId = Utils.getStringPrefOrEmpty("TOKEN")
        map["userId"] = userId
        val sign = SignUtil.signParams(map)
        map["sign"] = sign
        val observable = RetrofitClient.getApiRetrofit().create(ApiService::class.java).getBindCardList(map)
        RetrofitClient.subscribe(observable, object : ResponseObserver<List<BankCardInfoBean>>() {
            override fun onSuccess(message: String, data: List<BankCardInfoBean>?) {
                // A null list and an empty list both show the empty-state layout. A list of two
                // cards, for example, replaces the adapter data and shows the list container. On
                // the empty path the adapter keeps its old rows, but their container is hidden.
                if (data?.isNotEmpty() == true) {
                    adapter.setNewData(data)
                    findViewById<LinearLayout>(R.id.my_bankcard_ll_yes).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.my_bankcard_ll_no).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.my_bankcard_ll_yes).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.my_bankcard_ll_no).visibility = View.VISIBLE
                }
            }

            // Failure only shows the server message; whichever layout is visible stays as it was.
            override fun onFail(message: String, code: String) {
                Utils.showMessageToast(this@MyBankCardAc, message)
            }
        })
    }
    /**
     * Uses the same signing order as loadBankCards, with bindId added before signing so the
     * signature covers both userId and bindId.
     */
    fun setDefaultCard(bankCardId: String) {
        val map = HashMap<String, Any>()
        val userId = Utils.getStringPrefOrEmpty("TOKEN")
        map["userId"] = userId
        map["bindId"] = bankCardId   // bindId 银行卡id
        val sign = SignUtil.signParams(map)
        map["sign"] = sign
        val observable = RetrofitClient.getApiRetrofit().create(ApiService::class.java).updateBankCardDefault(map)
        RetrofitClient.subscribe(observable, object : ResponseObserver<Any>() {
            override fun onSuccess(message: String, data: Any?) {
                Utils.showMessageToast(this@MyBankCardAc, message)
                // The posted FooterMarker reaches every registered subscriber, including this
                // activity's onMainThreadEvent, which reloads the list in addition to the direct
                // call below.
                EventBus.getDefault().post(FooterMarker())
                loadBankCards()
            }

            override fun onFail(message: String, code: String) {
                Utils.showMessageToast(this@MyBankCardAc, message)
            }
        })
    }

    /**
     * Unlike setDefaultCard, a successful unbind posts no event and only reloads this screen's
     * list.
     */
    fun unbindCard(bankCardId: String) {
        val map = HashMap<String, Any>()
        val userId = Utils.getStringPrefOrEmpty("TOKEN")
        map["userId"] = userId
        map["bindId"] = bankCardId   // bindId 银行卡id
        val sign = SignUtil.signParams(map)
        map["sign"] = sign
        val observable = RetrofitClient.getApiRetrofit().create(ApiService::class.java).unBindCard(map)
        RetrofitClient.subscribe(observable, object : ResponseObserver<Any>() {
            override fun onSuccess(message: String, data: Any?) {
                Utils.showMessageToast(this@MyBankCardAc, message)
                loadBankCards()
            }

            override fun onFail(message: String, code: String) {
                Utils.showMessageToast(this@MyBankCardAc, message)
            }
        })
    }

    override fun initParams() {
        // Two entry points, one in each visibility state, open AddBankCardAc.
        findViewById<TextView>(R.id.my_bankcard_tv_add).setOnClickListener {
            startActivity(Intent(this, AddBankCardAc::class.java))
        }
        findViewById<LinearLayout>(R.id.my_bankcard_tv_add1).setOnClickListener {
            startActivity(Intent(this, AddBankCardAc::class.java))
        }
    }

    override fun initData() {
        val titleBar = TitleBar(this, true)
        titleBar.setTitle("我的银行卡")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops event delivery to a destroyed activity and lets EventBus
        // release its reference to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread whatever thread posted the event; each FooterMarker triggers one
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: FooterMarker) {
        loadBankCards()
    }
}
