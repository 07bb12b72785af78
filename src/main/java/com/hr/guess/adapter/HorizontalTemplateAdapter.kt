/*
 * Shows key-value rows where the value is rendered from HTML, with a divider under every row
 * except the last.
 */
package com.hr.guess.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.HorizontalTemplateBean

/**
 *  水平标准模板Adapter
 */
class HorizontalTemplateAdapter(data: ArrayList<HorizontalTemplateBean> = ArrayList()) : BaseQuickAdapter<HorizontalTemplateBean, BaseViewHolder>(R.layout.item_horizontal_template, data) {
    override fun convert(helper: BaseViewHolder, item: HorizontalTemplateBean) {
        helper.setText(R.id.item_tv_key, item.key)
        // The value is parsed with Html.fromHtml, so markup in it is rendered as styled text
        // rather than shown literally.
        helper.setText(R.id.item_tv_value, Html.fromHtml(item.value))
        // The divider is hidden only when layoutPosition equals the last data index. For example,
        // with 4 items only row 3 has no divider.
        helper.setVisible(R.id.item_split_line,helper.layoutPosition!=data.size-1)
    }

}
