/*
 * Renders tab cells from ImgTextBean items as text plus a drawable resource icon. It can
 * optionally force every cell to one fixed width.
 */
package com.hr.guess.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ImgTextBean

/**
 *  说明:收款中心 - tab
 */
class AcceptCenterTabAdapter(
        data: ArrayList<ImgTextBean> = ArrayList(),
        private val itemWidth: Int = 0
) : BaseQuickAdapter<ImgTextBean, BaseViewHolder>(R.layout.item_accept_center_tab, data) {

    override fun convert(helper: BaseViewHolder, item: ImgTextBean) {
        helper.setText(R.id.item_tv, item.str)
        // iconRes must hold an Int resource id here, because the unchecked cast throws for a
        // String or a null value.
        helper.setImageResource(R.id.item_tab_img, item.iconRes as Int)

        //设置固定item宽度
        if(itemWidth!=0){
            helper.convertView.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

}
