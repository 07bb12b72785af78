/*
 * Shows the About screen: the app version line and a five-row list whose taps open help pages in a
 * web view, place a phone call, or delete cached files. initListener builds the rows as
 * ImgTextBean items and hands them to AboutAdapter. ItemClickListener reads the tapped row back
 * from that same adapter and picks an action by the row's label text, so a label must match its
 * when branch exactly or the tap does nothing.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.AboutAdapter
import com.hr.guess.view.bean.ImgTextBean
import app.common.AppUtils
import app.net.RetrofitClient
import app.common.FileSizeUtil
import app.common.PermissionUtil
import app.common.TitleBar

class AboutAc : BaseActivity() {

    override fun getLayoutId(): Int {
        return 2131492892
    }

    override fun initData() {
        TitleBar(this,true).setTitle("关于我们")
    }

    override fun initListener() {
        findViewById<TextView>(R.id.about_tv_appversion).text ="版本号"+AppUtils.getVersionName(this)
        var list = ArrayList<ImgTextBean>()
        list.add(ImgTextBean(str = "版本说明"))
        list.add(ImgTextBean(str = "用户协议"))
        list.add(ImgTextBean(str = "隐私政策"))
        // The cache row's right-hand text comes from FileSizeUtil.getSharedPrefsSize when the list
        // is built, so it shows the figure from when the screen opened, not a live one.
        list.add(ImgTextBean(str = "清除缓存", content = FileSizeUtil.getSharedPrefsSize(this)))
        list.add(ImgTextBean(str = "联系我们", content = "4000123456"))
        findViewById<RecyclerView>(R.id.about_recyclerview).adapter= AboutAdapter(list).also {
            it.onItemClickListener=ItemClickListener(it,this)
        }
    }

    override fun initView() {

    }

    override fun initParams() {
    }

    /**
     * Keeps the adapter and the activity so each tap can look up its row, start screens and show
     * toasts from the activity context.
     */
    class ItemClickListener(val itemAdapter: AboutAdapter, val ac: AboutAc) :
        OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val bean: ImgTextBean = itemAdapter.getItem(position)
            val str = bean.str
            // Rows are matched by label string rather than by position, so reordering the list in
            // initListener needs no change here, while renaming a label does.
            when (str) {
                "版本说明" -> {
                    AppUtils.openWebView(
                        ac,
                        "${RetrofitClient.HOST}/appWeb/app/helpview?id=16",
                        "版本说明", ""
                    )
                }

                "用户协议" -> {
                    AppUtils.openWebView(
                        ac,
                        "${RetrofitClient.HOST}/appWeb/app/helpview?id=15",
                        "用户协议", ""
                    )
                }

                "隐私政策" -> {
                    AppUtils.openWebView(
                        ac,
                        "${RetrofitClient.HOST}/appWeb/app/helpview?id=17",
                        "隐私政策", ""
                    )
                }

                "用户反馈" -> {
                }

                "联系我们" -> {
                    // ACTION_CALL dials at once and needs the phone permission. Without it
                    // startActivity throws SecurityException, and the catch turns that into a
                    // toast and a permission request, so the user must tap again after granting.
                    try {
                        val call = Intent()
                        call.action = Intent.ACTION_CALL
                        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val data = Uri.parse("tel:" + "4000123456")
                        call.data = data
                        ac.startActivity(call)
                    } catch (exception: SecurityException) {
                        AppUtils.showMessageToast(ac, "电话权限未开启，请开启权限")
                        PermissionUtil.requestAllPermissions(ac)
                    }
                }

                "清除缓存" -> {
                    // Deletes the app's cached files, then blanks the tapped row's shown content.
                    ac.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                    itemAdapter.clearContentAt(position)
                    AppUtils.showMessageToast(ac, "清除成功")
                }
            }

        }

    }
}
