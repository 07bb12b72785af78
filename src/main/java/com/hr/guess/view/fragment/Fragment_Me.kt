/*
 * Shows the user's account screen. The header holds name, masked phone, level and two balances,
 * beside shortcut areas and a fixed menu list whose clicks are dispatched by each row's title
 * text. Account data comes from loadUserInfo, which onResume, pull-to-refresh and an EmptyMarker
 * event all call; it fills the header and the userInfo field that later goes to other screens. A
 * five-step guide runs once, gated by the SHOW_GUIDE preference, with each step's dismissal
 * opening the next, and StringHolder events can close a given step. EventBus registration starts
 * in initView and ends in onDestroy.
 */
package com.hr.guess.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.AppUtils
import app.common.PrivacyUtils
import app.common.SignUtil
import app.guide.step.GuideStep1
import app.guide.step.GuideStep2
import app.guide.step.GuideStep3
import app.guide.step.GuideStep4
import app.guide.step.GuideStep5
import app.model.EmptyMarker
import app.model.StringHolder
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.util.formatCount
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hr.guess.R
import com.hr.guess.adapter.MineAdapter
import com.hr.guess.view.activity.AboutAc
import com.hr.guess.view.activity.AcceptCenterAc
import com.hr.guess.view.activity.BillAc
import com.hr.guess.view.activity.CouponActivity
import com.hr.guess.view.activity.CreditsExchangeAc
import com.hr.guess.view.activity.HelpActivity
import com.hr.guess.view.activity.MessageActivity
import com.hr.guess.view.activity.MyGuessAc
import com.hr.guess.view.activity.MyOrderAc
import com.hr.guess.view.activity.RechargeAc
import com.hr.guess.view.activity.SettingActivity
import com.hr.guess.view.activity.UserInfoAc
import com.hr.guess.view.activity.VipCenterAc
import com.hr.guess.view.bean.ImgTextBean
import com.hr.guess.view.bean.UserInfoBean
import com.ta.utdid2.device.UTDevice
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

///  我的页面
class Fragment_Me : BaseFragment() {

    /**
     * Last result of loadUserInfo. It stays null until a request succeeds with a body, and it is
     * passed, possibly null, as the USERINFO_BEAN extra to the user info and settings screens.
     */
    var userInfo: UserInfoBean? = null
    /**
     * Row data for MineAdapter. LINE rows are separators with icon -1 and an empty title, and TEXT
     * rows are clickable entries.
     */
    private val menuItems = ArrayList<ImgTextBean>()
    /**
     * Each guide field keeps the step that was built so a StringHolder event can dismiss it. A
     * field stays null until its step has been shown.
     */
    var setGuide: Guide? = null
    var rechargeGuide: Guide? = null
    var acceptCenterGuide: Guide? = null
    var ydGuide: Guide? = null
    var highlightGuide: Guide? = null

    override fun initView(rootView: View) {
        // Registration must happen before any event meant for this fragment is posted; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this)

        // 添加菜单项
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_LINE, -1, "")) // 分隔线
        // Titles double as click keys in the when below, so a title changed here must also be
        // changed in its branch.
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_reconds, "我的账单"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_guess, "我的竞猜"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_order, "我的订单"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_coupon, "我的优惠券"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_LINE, -1, ""))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_reconds, "会员特权"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_help, "帮助&客服"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_setting, "账户与安全"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.ic_me_guess, "关于我们"))
        menuItems.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_LINE, -1, ""))

        rootView.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.mine_recyclerview)
            recyclerView?.let { rv ->
                val adapter = MineAdapter(menuItems)
                // Dispatches on the clicked row's title. A separator row has "" as its title and
                // matches no branch, so a click on it does nothing.
                adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    when (adapter.getItem(position).str) {
                        "我的账单" -> {
                            AppUtils.startIntentWithLogin(
                                activity,
                                Intent(activity, BillAc::class.java)
                            )
                        }

                        "我的竞猜" -> {
                            AppUtils.startIntentWithLogin(
                                activity,
                                Intent(activity, MyGuessAc::class.java)
                            )
                        }

                        "我的订单" -> {
                            AppUtils.startIntentWithLogin(
                                activity,
                                Intent(activity, MyOrderAc::class.java)
                            )
                        }

                        "我的优惠券" -> {
                            AppUtils.startIntentWithLogin(
                                activity,
                                Intent(activity, CouponActivity::class.java)
                            )
                        }

                        "账户与安全" -> {
                            // Same destination and extra as the settings icon handled in onClick.
                            val intent = Intent(activity, SettingActivity::class.java)
                            intent.putExtra("USERINFO_BEAN", userInfo)
                            AppUtils.startIntentWithLogin(activity, intent)
                        }

                        "帮助&客服" -> {
                            // Help and About open through plain startActivity, while the other
                            // rows go through AppUtils.startIntentWithLogin.
                            startActivity(Intent(activity, HelpActivity::class.java))
                        }

                        "关于我们" -> {
                            startActivity(Intent(activity, AboutAc::class.java))
                        }

                        "会员特权" -> {
                            openVipCenter()
                        }
                    }
                }
                // The recycler view is looked up null-safely, so a layout without
                // mine_recyclerview simply shows no menu.
                rv.adapter = adapter
            }
        }
    }

    /**
     * Every view here sends its clicks to onClick below, which branches on the view id.
     */
    override fun setListeners() {
        super.setListeners()
        rootView.findViewById<View>(R.id.mine_ll_acceptcenter1).setOnClickListener(this)
        rootView.findViewById<View>(R.id.mine_ll_bill).setOnClickListener(this)
        rootView.findViewById<View>(R.id.mine_ll_credits).setOnClickListener(this)
        rootView.findViewById<View>(R.id.mine_ll_vip).setOnClickListener(this)
        rootView.findViewById<View>(R.id.mine_ll_userinfo).setOnClickListener(this)
        rootView.findViewById<View>(R.id.mine_iv_head).setOnClickListener(this)
        rootView.findViewById<View>(R.id.mine_ll_recharge1).setOnClickListener(this)
        rootView.findViewById<View>(R.id.mine_tv_visit).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.message).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.set).setOnClickListener(this)

    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.message -> {
                AppUtils.startIntentWithLogin(
                    activity,
                    Intent(activity, MessageActivity::class.java)
                )
            }

            // The avatar and the mine_ll_userinfo area lead to the same screen with the same
            // extra.
            R.id.mine_iv_head -> {
                val intent = Intent(activity, UserInfoAc::class.java)
                intent.putExtra("USERINFO_BEAN", userInfo)
                AppUtils.startIntentWithLogin(activity, intent)
            }

            R.id.mine_ll_acceptcenter1 -> {
                AppUtils.startIntentWithLogin(
                    activity,
                    Intent(activity, AcceptCenterAc::class.java)
                )
            }

            // This entry passes BILL_TYPE 1, whereas the menu row and mine_tv_visit open BillAc
            // without any BILL_TYPE extra.
            R.id.mine_ll_bill -> {
                val intent = Intent(activity, BillAc::class.java)
                intent.putExtra("BILL_TYPE", 1)
                AppUtils.startIntentWithLogin(activity, intent)
            }

            R.id.mine_ll_credits -> {
                AppUtils.startIntentWithLogin(
                    activity,
                    Intent(activity, CreditsExchangeAc::class.java)
                )
            }

            R.id.mine_tv_visit -> {
                AppUtils.startIntentWithLogin(
                    activity,
                    Intent(activity, BillAc::class.java)
                )
            }

            R.id.mine_ll_recharge1 -> {
                AppUtils.startIntentWithLogin(
                    activity,
                    Intent(activity, RechargeAc::class.java)
                )
            }

            R.id.mine_ll_vip -> {
                openVipCenter()
            }

            R.id.mine_ll_userinfo -> {
                val intent = Intent(activity, UserInfoAc::class.java)
                intent.putExtra("USERINFO_BEAN", userInfo)
                AppUtils.startIntentWithLogin(activity, intent)
            }

            R.id.set -> {
                val intent = Intent(activity, SettingActivity::class.java)
                intent.putExtra("USERINFO_BEAN", userInfo)
                AppUtils.startIntentWithLogin(activity, intent)
            }
        }
    }

    /**
     * Builds a signed parameter map from the stored TOKEN and the device id, then requests the
     * user's base info. On reply it stops the pull-to-refresh spinner and, for a non-null result,
     * caches it and fills the header.
     */
    fun loadUserInfo() {
        var map = HashMap<String, Any>()
        map["uid"] = AppUtils.getStringPrefOrEmpty("TOKEN")
        map["uuid"] = UTDevice.getUtdid(this.context)
        // Sign is added last, so signParams is called while the map holds exactly uid and uuid.
        map["sign"] = SignUtil.signParams(map)
        val apiService = RetrofitClient.getApiRetrofit().create(ApiService::class.java)
        RetrofitClient.subscribe(apiService.getuserbaseinfo(map),
            object : ResponseObserver<UserInfoBean?>() {
                // The spinner is stopped first, so it ends even when the result is null.
                override fun onSuccess(sucessMsg: String, result: UserInfoBean?) {
                    var swipeRefreshLayout =
                        rootView.findViewById<SwipeRefreshLayout>(R.id.mine_SwipeRefreshLayout)
                    if (swipeRefreshLayout.isRefreshing) {
                        swipeRefreshLayout.isRefreshing = false
                    }
                    // Assigned even when null, so a null reply clears earlier data while the
                    // header keeps its old text.
                    userInfo = result
                    if (result != null) {
                        AppUtils.saveUserInfo(result)
                        // Kept in plain decimal form: a value BigDecimal holds as 1E+3 is stored
                        // as "1000" rather than in exponent notation.
                        AppUtils.putStringPref(
                            "KEDOU",
                            BigDecimal(result.memberFry).toPlainString()
                        )

                        // Level, both balances, name and masked phone are written only here; the
                        // logged-out placeholders are set in onResume.
                        rootView?.let { root ->
                            root.findViewById<TextView>(R.id.mine_tv_leval).text =
                                result.gradename // 等级
                            root.findViewById<TextView>(R.id.mine_tv_kd).text =
                                formatCount(result.memberFry, root.context)

                            root.findViewById<TextView>(R.id.mine_tv_dyf).text =
                                formatCount(result.memberPoints, root.context)

                            rootView.findViewById<TextView>(R.id.mine_tv_login).text =
                                result.membername
                            rootView.findViewById<TextView>(R.id.mine_tv_phone).text =
                                PrivacyUtils.maskPhone(result.mobile)
                        }
                    }
                }

                // A failure only ends the refresh animation; header text and userInfo keep their
                // previous values.
                override fun onFail(failMsg: String, failCode: String) {
                    var swipeRefreshLayout =
                        rootView.findViewById<SwipeRefreshLayout>(R.id.mine_SwipeRefreshLayout)
                    if (swipeRefreshLayout.isRefreshing) {
                        swipeRefreshLayout.isRefreshing = false
                    }
                }
            })
    }

    /**
     * Starts the guide chain at most once. The flag is written before the first step shows, so a
     * later resume skips it even if the user leaves mid-sequence. A logged-out user sees nothing
     * and gets the guide on a later resume after login.
     */
    fun showGuideIfNeeded() {
        if (!AppUtils.getBooleanPref("SHOW_GUIDE") && AppUtils.isLoggedIn()) {
            // 记录已经显示过引导
            AppUtils.putBooleanPref("SHOW_GUIDE", true)
            // 开始显示引导序列
            showSetGuide()
        }
    }

    /**
     * First step, highlighting the settings icon. It is the only step that sets auto-dismiss, so a
     * tap on the dimmed area closes it, and its onDismiss opens the recharge step.
     */
    fun showSetGuide() {
        val builder = GuideBuilder()
            .setTargetView(rootView.findViewById(R.id.set))
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(20)
            .setAutoDismiss(true) // 点击空白处自动关闭Guideview
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                // 显示第二个引导
                showRechargeGuide()
            }
        })
        builder.addComponent(GuideStep1())

        setGuide = builder.createGuide()
        setGuide?.show(activity)
    }

    /**
     * Second step, on the recharge area; its dismissal opens the accept center step.
     */
    fun showRechargeGuide() {
        val builder = GuideBuilder()
            .setTargetView(rootView.findViewById(R.id.mine_ll_recharge1))
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                // 显示第三个引导
                showAcceptCenterGuide()
            }
        })
        builder.addComponent(GuideStep2())

        rechargeGuide = builder.createGuide()
        rechargeGuide?.show(activity)
    }

    /**
     * Third step; its dismissal leads to the step on mine_tv_yd5.
     */
    fun showAcceptCenterGuide() {
        val builder = GuideBuilder()
            .setTargetView(rootView.findViewById(R.id.mine_ll_acceptcenter1))
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                // 显示第4个引导
                showYdGuide()
            }
        })
        builder.addComponent(GuideStep3())


        acceptCenterGuide = builder.createGuide()
        acceptCenterGuide?.show(activity)
    }

    /**
     * Fourth step; its dismissal opens the final highlight step.
     */
    fun showYdGuide() {
        val builder = GuideBuilder()
            .setTargetView(rootView.findViewById(R.id.mine_tv_yd5))
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                // 显示第5个引导
                showHighlightGuide()
            }
        })
        builder.addComponent(GuideStep4())

        ydGuide = builder.createGuide()
        ydGuide?.show(activity)
    }

    /**
     * Final step. Its target is looked up in the hosting activity rather than the fragment root,
     * and its dismiss listener starts nothing, which ends the chain.
     */
    fun showHighlightGuide() {
        val builder = GuideBuilder()
            .setTargetView(activity?.findViewById(R.id.bottomdark))
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(50) // 增加 targetView 和 Component 之间的距离
            .setHighTargetGraphStyle(1)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
            }
        })
        builder.addComponent(GuideStep5())

        highlightGuide = builder.createGuide()
        highlightGuide?.show(activity)
    }

    /**
     * Passes realname as USER_NICK_NAME, or an empty string while no user info has loaded.
     */
    fun openVipCenter() {
        val intent = Intent(activity, VipCenterAc::class.java)
        intent.putExtra("USER_NICK_NAME", userInfo?.realname ?: "")
        AppUtils.startIntentWithLogin(activity, intent)
    }

    /**
     * An EmptyMarker posted anywhere reloads the account data, with delivery on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: EmptyMarker) {
        loadUserInfo()
    }

    /**
     * Values "1" to "5" close the guide step at that position in the chain: set, recharge, accept
     * center, yd, highlight. Other values, and steps not yet created, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: StringHolder) {
        when (event.value) {
            "1" -> {
                setGuide?.dismiss()
            }

            "2" -> {
                rechargeGuide?.dismiss()
            }

            "3" -> {
                acceptCenterGuide?.dismiss()
            }

            "4" -> {
                ydGuide?.dismiss()
            }

            "5" -> {
                highlightGuide?.dismiss()
            }
        }
    }

    /**
     * Inflates fragment_me, which holds every view id this class looks up; it returns null if no
     * inflater is given.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_me, null)
    }

    override fun initData() {

    }

    /**
     * Runs on every resume, so the guide check, spinner colours, refresh listener and data load
     * all repeat each time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // 检查并显示引导
        showGuideIfNeeded()
        rootView.findViewById<SwipeRefreshLayout>(R.id.mine_SwipeRefreshLayout)
            .setColorSchemeResources(
                R.color.red,
                R.color.orange_ffa5,
                R.color.lineyl
            )
        // 设置刷新监听
        rootView.findViewById<SwipeRefreshLayout>(R.id.mine_SwipeRefreshLayout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                // Pull-to-refresh reloads the same data, and either callback of loadUserInfo turns
                // the spinner off.
                override fun onRefresh() {

                    // 在这里执行刷新操作，例如从网络加载数据
                    loadUserInfo()
                }
            })
        // A logged-in user gets fresh data. Otherwise no request is made and the header shows
        // sign-in prompts and zero balances.
        if (AppUtils.isLoggedIn()) {
            loadUserInfo()
        } else {
            rootView.findViewById<TextView>(R.id.mine_tv_login).text = "注册/登录"
            rootView.findViewById<TextView>(R.id.mine_tv_phone).text = "登录可享受更多服务"

            rootView.findViewById<TextView>(R.id.mine_tv_leval).text = "-" // 等级

            rootView.findViewById<TextView>(R.id.mine_tv_kd).text = "0.00"

            rootView.findViewById<TextView>(R.id.mine_tv_dyf).text = "0.00"
        }
    }

    /**
     * Ends the EventBus subscription begun in initView, so events stop reaching a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(stringParam: String?): Fragment_Me {
            // Stores the parameter under the "name" argument key; a null parameter is stored as
            // null.
            val fragment = Fragment_Me()
            val args = Bundle()
            args.putString("name", stringParam)
            fragment.arguments = args
            return fragment
        }
    }
}
