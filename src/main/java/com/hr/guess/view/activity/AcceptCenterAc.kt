/*
 * Builds the points-mall home screen: a tab grid of menu entries, a news list and a
 * recommended-goods list, under a title bar whose background fades in as the page scrolls.
 * initListener fetches the index data, keeps it in centerBean and fills the recommend and news
 * adapters from it. Later taps on the mall tab and the rules button read that same centerBean, so
 * they get null or empty data until the request succeeds. initView sets click handling for the
 * three lists, initParams routes the text buttons to onClick and installs the scroll fade, and
 * onResume refreshes the points total each time the screen returns.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.AcceptCenterNewsAdapter
import com.hr.guess.adapter.AcceptCenterRecommendAdapter
import com.hr.guess.adapter.AcceptCenterTabAdapter
import com.hr.guess.view.bean.AcceptCenterBean
import com.hr.guess.view.bean.ImgTextBean
import app.common.AppUtils
import app.common.DensityUtil
import app.common.SignUtil
import app.common.StatusDataProvider
import app.common.TitleBar
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.util.startProductDetailAc

class AcceptCenterAc : BaseActivity() {

    /**
     * Holds the last successful index response. It stays null until onSuccess, and every reader
     * goes through ?. with a fallback.
     */
    var centerBean: AcceptCenterBean? = null
    private val tabAdapter = AcceptCenterTabAdapter()
    val newsAdapter = AcceptCenterNewsAdapter()
    val recommendAdapter = AcceptCenterRecommendAdapter()

    /**
     * Created in initData and used later by the scroll listener and initParams. It is nullable, so
     * those uses do nothing if it was never built.
     */
    var titleBar: TitleBar? = null

    override fun getLayoutId(): Int {
        return 2131492893
    }

    override fun initData() {
        // These starting title color and icon match what the fading branch of the scroll listener
        // reapplies while the page is near the top.
        titleBar = TitleBar(this,true).also {
            it.setTitle("精品商城")
            it.titleView.setTextColor(resources.getColor(2131100000))
            it.rootView.setBackgroundColor(resources.getColor(2131099995))
            it.iconView.setImageResource(2131558415)
        }
    }

    override fun initListener() {
        // The stored token is sent as uid, and the signature is computed before sign itself is
        // added to the map, so it covers only uid.
        val param = HashMap<String, Any>()
        val token = AppUtils.getStringPrefOrEmpty("TOKEN")
        param["uid"] = token
        val sign = SignUtil.signParams(param)
        param["sign"] = sign
        RetrofitClient.request(
            RetrofitClient.getRetrofit().create(ApiService::class.java).getShoppingIndex(param),
            object : ResponseObserver<AcceptCenterBean>() {
                override fun onSuccess(message: String, bean: AcceptCenterBean?) {
                    centerBean = bean
                    // A null bean on success leaves both lists untouched.
                    bean?.let {
                        val list = ArrayList<ImgTextBean>()
                        recommendAdapter.setNewData(it.goodsList)
                        // Each strategy entry becomes a news row carrying its title and content.
                        // When picUrl is null, the row uses a local drawable resource id instead.
                        it.awardStrategyList.forEach {
                            list.add(
                                ImgTextBean(
                                    0, it.picUrl ?: 2131230813, it.wtitle,
                                    false, it.content
                                )
                            )
                        }
                        newsAdapter.setNewData(list)
                    }
                }

                override fun onFail(message: String, code: String) {
                    AppUtils.showMessageToast(this@AcceptCenterAc, message)
                }

            })
    }

    override fun initView() {
        val list = StatusDataProvider.getMenuItems()
        findViewById<RecyclerView>(R.id.accept_center_recyclerview_tab).adapter = tabAdapter.also {
            it.setNewData(list)
            it.onItemClickListener = object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // isClick gates each menu entry: a disabled entry only shows the
                    // not-yet-available toast, whatever its label.
                    if(list[position].isClick) {
                        when (list[position].str) {
                            "我的银行卡" -> {
                                startActivity(
                                    Intent(
                                        this@AcceptCenterAc,
                                        MyBankCardAc::class.java
                                    )
                                )
                            }

                            "兑换科豆" -> {
                                AppUtils.startIntentWithLogin(
                                    this@AcceptCenterAc,
                                    Intent(this@AcceptCenterAc, CreditsExchangeAc::class.java)
                                )
                            }

                            "豆芽商城" -> {
                                startActivity(Intent(this@AcceptCenterAc, ShoppingAc::class.java)
                                    .also {
                                        // Passes the goods list from the last index response. If
                                        // the request has not succeeded yet, the extra is null.
                                        it.putParcelableArrayListExtra(
                                            "GOODS_LIST",
                                            centerBean?.goodsList
                                        )
                                    })
                            }

                            "黄金兑换" -> {
                                val realName = AppUtils.getUserInfo().realname
                                // A user with no real name on file is sent to add a bank card
                                // instead of to the gold exchange screen.
                                if (realName == null || realName.length == 0) {
                                    //未填写姓名
                                    startActivity(
                                        Intent(
                                            this@AcceptCenterAc,
                                            AddBankCardAc::class.java
                                        )
                                    )
                                } else {
                                    startActivity(
                                        Intent(
                                            this@AcceptCenterAc,
                                            GoldExchangeAc::class.java
                                        )
                                    )
                                }
                            }
                        }
                    }else{
                        AppUtils.showMessageToast(this@AcceptCenterAc,"暂未开通，尽请期待")
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.accept_center_recyclerview_news).adapter =
            newsAdapter.also {
                it.onItemClickListener = object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // The detail screen gets the row's title and content as extras, read back
                        // from the adapter at the clicked position.
                        startActivity(Intent(this@AcceptCenterAc, LjgltAc::class.java).also {
                            val imgTextBean =
                                newsAdapter.getItem(position)
                            it.putExtra("title", imgTextBean.str)
                            it.putExtra("content", imgTextBean.content)
                        })
                    }
                }
            }

        findViewById<RecyclerView>(R.id.accept_center_recyclerview_recommend).adapter =
            recommendAdapter.also {
                it.onItemClickListener = object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        this@AcceptCenterAc.startProductDetailAc(recommendAdapter.getItem(position).id.toString())
                    }
                }
            }
    }

    override fun initParams() {
        findViewById<TextView>(R.id.acceptcenter_tv_rule).setOnClickListener(this)
        findViewById<TextView>(R.id.acceptcenter_tv_rankinglist).setOnClickListener(this)
        findViewById<TextView>(R.id.accept_center_tv_bocai).setOnClickListener(this)
        findViewById<TextView>(R.id.accept_center_tv_more).setOnClickListener(this)
        findViewById<TextView>(R.id.acceptcenter_tv_bill).setOnClickListener(this)
        findViewById<NestedScrollView>(R.id.accept_center_scrollview).apply {
            setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener{
                var lastScrollY=0
                // threshold is 160dp converted to pixels. The title bar is fully opaque once the
                // scroll reaches it.
                var threshold=DensityUtil.dpToPx(this@AcceptCenterAc,160f)  //渐变结束时的滑动值
                var colorRgb=(ContextCompat.getColor(this@AcceptCenterAc,2131100000)) and 0xffffff// 透明度置为 0
                override fun onScrollChange(
                    view: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    var currentY=scrollY
                    // The branch depends on the previous event's position, not this one, so the
                    // bar changes style one scroll event after the threshold is crossed in either
                    // direction.
                    if(lastScrollY<threshold){//渐变
                        titleBar?.let {
                            it.titleView.setTextColor(resources.getColor(2131100000))
                            it.iconView.setImageResource(2131558415)
                        }
                        // Clamping keeps lastScrollY at or below threshold while fading. Once it
                        // reaches exactly threshold, the next event takes the opaque branch.
                        currentY = Math.min(threshold, currentY);
                        if (currentY <= threshold) {
                            scrollAlpha = currentY;
                        } else {
                            scrollAlpha = threshold;
                        }
                        // Infix shl and or bind looser than * and /, so this reads
                        // ((scrollAlpha*255/threshold) shl 24) or colorRgb: the share of the fade
                        // distance scrolled becomes the alpha byte over a fixed RGB. With
                        // threshold 480 and scrollY 240, alpha is 240*255/480 = 127, a
                        // half-transparent bar.
                        titleBar?.rootView?.setBackgroundColor(scrollAlpha * 255 / threshold shl 24 or colorRgb);
                    }else{
                        titleBar?.let {
                            it.titleView.setTextColor(resources.getColor(2131099725))
                            it.iconView.setImageResource(2131558416)
                        }
                    }
                    // In the opaque branch currentY is the raw scrollY, so lastScrollY follows the
                    // real position until the page is scrolled back below threshold.
                    lastScrollY =currentY
                }

            })
        }
        // Starts the bar transparent so the fade begins from zero alpha at the top of the page. If
        // titleBar is null, nothing happens.
        titleBar?.rootView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Last fade amount in pixels, from 0 to threshold. Only the scroll listener writes it.
     */
    private var scrollAlpha = 0

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.accept_center_tv_bocai -> {
                // Hands control to MainActivity with the toCompetition extra and closes this
                // screen, so pressing back from there does not return here.
                startActivity(Intent(this, MainActivity::class.java).also {
                    it.putExtra("toCompetition", "y")
                })
                finish()
            }

            R.id.acceptcenter_tv_rankinglist -> {
                startActivity(Intent(this, RankingListAc::class.java))
            }

            R.id.accept_center_tv_more -> {
                startActivity(Intent(this, ProductListAc::class.java))
            }

            R.id.acceptcenter_tv_rule -> {
                startActivity(Intent(this, LjgltAc::class.java).also {
                    // Uses the first rules entry and sends empty strings when the response or the
                    // list is missing.
                    it.putExtra("title", centerBean?.awardRulesList?.getOrNull(0)?.wtitle ?: "")
                    it.putExtra("content", centerBean?.awardRulesList?.getOrNull(0)?.content ?: "")
                })
            }

            R.id.acceptcenter_tv_bill -> {
                startActivity(Intent(this, BillAc::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so the points shown pick up any user-info changes made while
        // this screen was in the background.
        findViewById<TextView>(R.id.accept_center_tv_douyafen).text =
            getString(2131624017, AppUtils.getUserInfo().memberPoints)
    }
}
