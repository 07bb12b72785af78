/*
 * Shows exchange records, each with its date, a label and count chosen by type, and the total
 * paid.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ForRecordBean

class ForRecordAdapter(data: ArrayList<ForRecordBean> = ArrayList()) : BaseQuickAdapter<ForRecordBean, BaseViewHolder>(R.layout.item_for_record, data) {

    override fun convert(helper: BaseViewHolder, item: ForRecordBean) {
        helper.setText(R.id.item_record_date, item.createdate)


        // Type 1 is labelled a gold bar exchange, and every other value falls to the gold sand
        // label. For example, type 2 with a buycount of 3 shows 3颗金砂.
        if (item.type == 1) {
            helper.setText(R.id.item_bleach_type, "金条兑换")
            helper.setText(R.id.item_spend, "${item.buycount}根金条")
        } else {
            helper.setText(R.id.item_bleach_type, "金砂兑换")
            helper.setText(R.id.item_spend, "${item.buycount}颗金砂")
        }

        // payamount is inserted as it is between fixed label and unit text, with no formatting or
        // rounding.
        helper.setText(R.id.item_money, "共付：${item.payamount}豆芽分")
    }


}
