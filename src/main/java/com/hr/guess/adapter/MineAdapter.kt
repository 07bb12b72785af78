/*
 * Binds a settings-style list where each ImgTextBean's item type picks its layout, and both
 * layouts are registered in init before any row is bound; text rows get a label, an icon and a
 * divider, and line rows keep their blank layout untouched.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ImgTextBean

class MineAdapter(data:ArrayList<ImgTextBean> = arrayListOf()) : BaseMultiItemQuickAdapter<ImgTextBean, BaseViewHolder>(data){
    
    init {
        addItemType(ImgTextBean.SET_ITEM_TYPE_TEXT, R.layout.item_user_item_layout)
        addItemType(ImgTextBean.SET_ITEM_TYPE_LINE, R.layout.item_user_item_blank_layout)
    }
    override fun convert(helper: BaseViewHolder, item: ImgTextBean) {
        when(helper.itemViewType){
            ImgTextBean.SET_ITEM_TYPE_TEXT ->{
                helper.setText(R.id.tvItemText, item.str)
                helper.setBackgroundRes(R.id.ivItemIcon, item.iconRes as Int)
                // With 8 items, the divider is hidden at positions 4 and 6.
                helper.setVisible(R.id.viewBottomLine, helper.layoutPosition != data.size - 2 && helper.layoutPosition != 4)
            }
        }
    }
}
