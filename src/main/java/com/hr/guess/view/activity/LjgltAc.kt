/*
 * Displays a page whose title and HTML body come from the starting Intent's "title" and "content"
 * string extras.
 */
package com.hr.guess.view.activity

import android.text.Html
import android.widget.TextView

import app.common.TitleBar

import com.hr.guess.BaseActivity
import com.hr.guess.R

/**
 * 按传入的标题和 HTML 内容展示的页面
 */
class LjgltAc : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ac_ljglt
    }

    override fun initParams() {
    }

    override fun initView() {
        val ljglTv = findViewById<TextView>(R.id.ljgl_tv)
        // A null intent or missing extra becomes an empty string, so the TextView shows empty text
        // instead of failing.
        val content = intent?.getStringExtra("content") ?: ""
        // Html.fromHtml turns the supported markup tags into styling spans on the returned
        // Spanned.
        ljglTv.text = Html.fromHtml(content)
    }

    override fun initListener() {
    }

    override fun initData() {
        val titleBar = TitleBar(this, true)
        val title = intent?.getStringExtra("title") ?: ""
        titleBar.setTitle(title)
    }
}
