/*
 * Shows the splash layout, then moves on after 1.5 s if the "XIEYI" flag is set, or otherwise
 * shows an AgreementPopup over splash_ll. On the move-on path, the first run goes to GuideAc, and
 * every later run goes to MainActivity. One Handler carries both the delayed move and the popup
 * retries, so clearing it in onDestroy stops both.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.os.Handler
import android.widget.RelativeLayout
import app.common.AppUtils
import app.guess.dialog.AgreementPopup
import com.hr.guess.BaseActivity
import com.hr.guess.R

class SplashAc : BaseActivity() {

    val handler = Handler()
    override fun getLayoutId(): Int {
        return R.layout.splash
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initParams() {
    }

    override fun initView() {
        val xieyi = AppUtils.getBooleanPref("XIEYI")
        if (xieyi) {
            handler.postDelayed({
                val guideShown = AppUtils.getBooleanPref("IS_GUIDE")
                if (guideShown) {
                    startActivity(Intent(this@SplashAc, MainActivity::class.java))
                } else {
                    // The flag is written before GuideAc starts, so the guide is shown only once
                    // even if it is left early.
                    AppUtils.putBooleanPref("IS_GUIDE", true)
                    startActivity(Intent(this@SplashAc, GuideAc::class.java))
                }

                this@SplashAc.finish()
            }, 1500)
        } else {
            // The popup is not scheduled for a splash that is already closing.
            if (!this.isFinishing) {
                handler.post(object : Runnable {
                    override fun run() {
                        // The popup needs a laid-out window; retry until the decor view has a size
                        if (window.decorView == null || window.decorView.width <= 0 || window.decorView.height <= 0) {
                            // Polls every 3 s until the layout has a size; the popup is never
                            // shown before then.
                            handler.postDelayed(this, 3000)
                            return
                        }
                        AgreementPopup(this@SplashAc).showDimmed(this@SplashAc.findViewById<RelativeLayout>(R.id.splash_ll))
                        handler.removeCallbacks(this)
                    }
                })
            }
        }
    }

    // A pending move on, or popup retry, is dropped when the splash screen goes.
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
