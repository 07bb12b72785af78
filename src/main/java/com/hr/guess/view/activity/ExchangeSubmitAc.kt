/*
 * Shows a confirmation screen that closes itself. 1.2 seconds after initView a countdown starts,
 * the handler updates the delay label once a second, and the activity finishes once the count
 * drops below zero.
 */
package com.hr.guess.view.activity

import android.os.Handler
import android.os.Message
import com.hr.guess.BaseActivity
import com.hr.guess.R
import kotlinx.android.synthetic.main.activity_exchange_submit.*

class ExchangeSubmitAc: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_submit
    }

    override fun initView() {
        handler?.postDelayed(object : Runnable{
            override fun run() {
                startCountdown()
            }
        }, 1200)
    }


    val countdownMessage = 1
    var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == countdownMessage) {
                // Starting from 3, the label shows 3, 2, 1 and 0 one second apart. The next tick
                // sees -1 and finishes, about four seconds after startCountdown.
                if (countdown >= 0) {
                    exchange_submit_tv_delay.setText(countdown.toString() + "s后自动返回")
                    sendEmptyMessageDelayed(countdownMessage, 1000)
                    countdown--
                } else {
                    finish()
                }
            }
        }
    }

    fun startCountdown() {
        countdown = 3
        handler?.sendEmptyMessage(countdownMessage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After the handler is nulled, the delayed start posted in initView reaches only
        // handler?.sendEmptyMessage, so no countdown begins.
        handler?.removeMessages(countdownMessage)
        handler = null
    }

    var countdown = 0

    override fun initParams() {

    }

    override fun initData() {

    }

    override fun initListener() {

    }

}
