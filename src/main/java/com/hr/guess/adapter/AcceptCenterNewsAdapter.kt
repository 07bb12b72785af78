/*
 * Shows one icon per ImgTextBean in an item_accept_center_news row. The loader is picked by the
 * runtime type of iconRes.
 */
package com.hr.guess.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ImgTextBean

/**
 *  说明:收款中心 - 消息
 */
class AcceptCenterNewsAdapter(data: ArrayList<ImgTextBean> = ArrayList()) : BaseQuickAdapter<ImgTextBean, BaseViewHolder>(R.layout.item_accept_center_news, data) {

    override fun convert(helper: BaseViewHolder, item: ImgTextBean) {
        val iconRes = item.iconRes
        // A String is handed to Glide to load, and an Int is set directly as a drawable resource
        // id. Any other value, including null, matches neither branch and leaves the view
        // untouched, so a recycled row keeps its previous image.
        when (iconRes) {
            is String -> {
                Glide.with(mContext)
                        .load(iconRes)
                        .into(helper.getView<ImageView>(R.id.item_img))
            }
            is Int -> {
                helper.setImageResource(R.id.item_img, iconRes)
            }
        }
    }

}
