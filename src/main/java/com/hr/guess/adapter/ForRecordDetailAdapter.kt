/*
 * Shows record details as key and value text pairs, one item_for_record_detail row per
 * ForRecordTemplateBean, with no logic beyond copying both strings into their views.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ForRecordTemplateBean

class ForRecordDetailAdapter(data: ArrayList<ForRecordTemplateBean> = ArrayList()) : BaseQuickAdapter<ForRecordTemplateBean, BaseViewHolder>(R.layout.item_for_record_detail, data) {

    override fun convert(helper: BaseViewHolder, item: ForRecordTemplateBean) {
        helper.setText(R.id.item_detail_key, item.key)
        helper.setText(R.id.item_detail_value, item.value)
    }

}
