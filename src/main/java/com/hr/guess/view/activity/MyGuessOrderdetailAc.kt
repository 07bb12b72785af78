/*
 * Shows the details of one guess order passed in through the intent and offers a button back to
 * the main screen. Every field comes from a MyGuessListBean extra: the status, bet amount, odds,
 * selection, bet type, times, order number, a payout computed from amount times odds, and up to
 * two teams with icons and scores. The game status picks whether the state label shows and which
 * color the scores use.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.common.AppUtils
import app.common.TitleBar
import com.bumptech.glide.Glide
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.view.bean.MyGuessListBean
import java.text.DecimalFormat

class MyGuessOrderdetailAc : BaseActivity() {
    override fun initData() {
        TitleBar(this, true).setTitle("竞猜详情")
    }

    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return 2131492922
    }

    override fun initListener() {
        // If the "MY_GUESS_BEAN" extra is absent, the whole block is skipped and every view keeps
        // its layout default.
        val bean = intent?.getParcelableExtra<MyGuessListBean>("MY_GUESS_BEAN")
        if (bean != null) {
            // AppUtils.bindLotteryStatus receives the image, header background and status-string
            // views along with bean.status, and its return value becomes the status text.
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_status).text = AppUtils.bindLotteryStatus(this,
                findViewById(R.id.img),
                findViewById(R.id.myorder_myguess_detail_ll_headbg),
                findViewById(R.id.myorder_myguess_detail_tv_status_str),
                bean.status)
            //投注金额
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_amount).text = getString(2131624017, bean.fry)
            //投注赔率
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_peilv).text = "@" + getString(2131624017, bean.odds)
            //投注项
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_meselect).text = bean.oddsName
            //投注方式
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_mode).text = bean.betType
            //玩法
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_playname).text = bean.betTitle
            //下单日期
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_orderdate).text = bean.addTime
            // The order number is shown with the text " 复制" appended to it.
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_ordernumber).text = bean.orderNumber + " 复制"

            // A haveRoll of 0 shows "早盘"; any other value, including negative ones, shows "滚盘".
            if (bean.haveRoll == 0) {
                findViewById<TextView>(R.id.myorder_myguess_detail_tv_haveRoll).text = "早盘"
            } else {
                findViewById<TextView>(R.id.myorder_myguess_detail_tv_haveRoll).text = "滚盘"
            }
            findViewById<TextView>(R.id.no_odd).text = bean.unOddsName

            // The payout is amount times odds, formatted to two decimals; for example, fry 10 and
            // odds 1.85 display "18.50".
            findViewById<TextView>(R.id.myorder_myguess_detail_tv_caizhongamount).text =
                "${DecimalFormat("0.00").format(bean.fry * bean.odds)}"

            findViewById<TextView>(R.id.tv_addTime).text = bean.beginTime
            // There are two spaces after bo, but matchName and event are joined with no separator.
            findViewById<TextView>(R.id.tv_bo).text = "${bean.bo}  ${bean.matchName}${bean.event}"
            // The first team fills the left side; an empty or null teamList leaves both sides at
            // their layout defaults.
            if (bean.teamList != null && (bean.teamList?.size ?: 0) > 0) {
                findViewById<TextView>(R.id.club_name).text = bean.teamList?.get(0)!!.name
                Glide.with(this)
                    .load(bean.teamList?.get(0)?.icon)
                    .into(findViewById<ImageView>(R.id.club_icon))
                findViewById<TextView>(R.id.tv_scoreA).text = bean.teamList?.get(0)?.score
            }
            // The second team is filled only when the list holds at least two entries, so a single
            // team leaves the right side untouched.
            if ((bean.teamList?.size ?: 0) > 1) {
                Glide.with(this)
                    .load(bean.teamList?.get(1)?.icon)
                    .into(findViewById<ImageView>(R.id.club_icon1))
                findViewById<TextView>(R.id.club_name1).text = bean.teamList?.get(1)!!.name
                findViewById<TextView>(R.id.tv_scoreB).text = bean.teamList?.get(1)?.score
            }

            // A game status starting with "1" shows the state label and red scores
            if (!TextUtils.isEmpty(bean.gameStatus)){
                if(bean.gameStatus!!.startsWith("1")) {
                    findViewById<TextView>(R.id.detail_state).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tv_scoreA).setTextColor(Color.parseColor("#E52F2E"))
                    findViewById<TextView>(R.id.tv_scoreB).setTextColor(Color.parseColor("#E52F2E"))
                }else{
                    // Other statuses hide the state label and reset both scores to a color
                    // resource; an empty or null gameStatus changes neither.
                    findViewById<TextView>(R.id.detail_state).visibility= View.GONE
                    findViewById<TextView>(R.id.tv_scoreA).setTextColor(resources.getColor(2131099704))
                    findViewById<TextView>(R.id.tv_scoreB).setTextColor(resources.getColor(2131099704))
                }
            }

        }
    }

    override fun initParams() {
        // The button opens MainActivity with "toCompetition" set to "y", then finishes this screen
        // so that back does not return to it.
        findViewById<Button>(R.id.myorder_myguess_detail_btn).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("toCompetition", "y")
            startActivity(intent)
            finish()
        }
    }
}
