/*
 * Shows the invite-code binding screen; its only wired behaviour is the close icon, which finishes
 * the activity.
 */
package com.hr.guess.view.activity

import android.view.View
import android.widget.ImageView

import com.hr.guess.BaseActivity
import com.hr.guess.R

/**
 * 绑定邀请码
 */
class InputYqmAc : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ac_input_yqm
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initParams() {
        // Passing this relies on BaseActivity being a View.OnClickListener, so the tap is routed
        // to onClick below.
        findViewById<ImageView>(R.id.input_yqm_iv_close).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The base handler runs first for every click; only the close icon's id is handled here.
        super.onClick(v)
        when (v?.id) {
            R.id.input_yqm_iv_close -> finish()
        }
    }

}
