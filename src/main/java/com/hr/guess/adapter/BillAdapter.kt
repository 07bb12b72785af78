/*
 * Shows bills as a list with two row kinds. Each BillBean's item type chooses either a date header
 * row or a plain entry row, and convert routes the holder to the binder for that kind.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.BillBean

class BillAdapter(data: ArrayList<BillBean> = ArrayList()) : BaseMultiItemQuickAdapter<BillBean, BaseViewHolder>(data) {
    init {
        // ITEM_BILL_TYPE_HEAD maps to item_bill_date and ITEM_BILL_TYPE_LIST maps to
        // item_bill_plain. The branches in convert must use these same constants.
        addItemType(BillBean.ITEM_BILL_TYPE_HEAD,R.layout.item_bill_date)
        addItemType(BillBean.ITEM_BILL_TYPE_LIST,R.layout.item_bill_plain)
    }
    override fun convert(holder: BaseViewHolder?, bean: BillBean?) {
        // A null holder or bean is skipped. A view type that matches neither constant binds
        // nothing.
        if (holder == null || bean == null) return
        when (holder.itemViewType) {
            BillBean.ITEM_BILL_TYPE_HEAD -> {
                bindDateItem(holder, bean)
            }
            BillBean.ITEM_BILL_TYPE_LIST -> {
                bindPlainItem(holder, bean)
            }
        }
    }

    /**
     *  日期数据
     */
    fun bindDateItem(holder: BaseViewHolder, item: BillBean) {
        // Header rows only get their date text.
        holder.setText(R.id.item_date,item.date)
    }
    /**
     *  正常数据
     */
    fun bindPlainItem(holder: BaseViewHolder, item: BillBean) {

    }


}
