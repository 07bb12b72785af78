/*
 * Fills an item_accept_center_recommend row for each recommended goods entry with its name, its
 * points text and an image loaded by Glide.
 */
package com.hr.guess.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.AcceptCenterBean

/**
 *  说明:收款中心 - 推荐
 */
class AcceptCenterRecommendAdapter(data: ArrayList<AcceptCenterBean.Goods> = ArrayList())
    : BaseQuickAdapter<AcceptCenterBean.Goods, BaseViewHolder>(R.layout.item_accept_center_recommend, data) {

    override fun convert(helper: BaseViewHolder, item: AcceptCenterBean.Goods) {
        helper.setText(R.id.item_tv_name, item.goods_name)
        // goods_integral fills the single argument of the format_deyapoint string resource, so the
        // wording and unit around the number come from that resource.
        helper.setText(R.id.item_tv_desc, mContext.getString(R.string.format_deyapoint, item.goods_integral))
        Glide.with(mContext)
                .load(item.goods_image)
                .placeholder(R.drawable.waiting)
                .into(helper.getView<ImageView>(R.id.item_recommend_img))
    }

}
