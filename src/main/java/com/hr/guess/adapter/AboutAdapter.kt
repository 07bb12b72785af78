/*
 * Binds each ImgTextBean to an item_partner_info row, with the title from str and the body from
 * content. A caller can also blank the content of one row by index and redraw the whole list.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ImgTextBean

class AboutAdapter(data: ArrayList<ImgTextBean> = ArrayList()) : BaseQuickAdapter<ImgTextBean, BaseViewHolder>(R.layout.item_partner_info, data) {

    override fun convert(helper: BaseViewHolder, item: ImgTextBean) {
        helper.setText(R.id.item_tv_title, item.str)
        helper.setText(R.id.item_tv_content, item.content)
    }

    /**
     * 修改指定下标内容
     */
    fun clearContentAt(position: Int) {
        // Walks every item looking for a matching index. A position outside the list changes
        // nothing, but the full refresh below still runs.
        this.data.forEachIndexed { index, item ->
            if (position == index) {
                item.content = ""
            }
        }
        notifyDataSetChanged()
    }


}
