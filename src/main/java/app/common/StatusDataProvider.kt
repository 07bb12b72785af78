/*
 * Supplies fixed UI lists: a menu of icon-and-text items and two ordered status timelines, one for
 * shipping and one for redeeming. Each timeline is built with its raw status codes, then
 * markCurrentStatus overwrites those codes in place with a progress flag relative to the order's
 * current status.
 */
package app.common

import com.hr.guess.R
import com.hr.guess.view.bean.ImgTextBean
import com.hr.guess.view.bean.OrderDetailStatusBean

object StatusDataProvider {

    fun getMenuItems(): ArrayList<ImgTextBean> {
        val list = ArrayList<ImgTextBean>()
        list.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.btn_change_order,"兑换科豆"))
        list.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.btn_jk, "黄金兑换"))
        list.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.btn_yhk,"我的银行卡"))
        // Only these three items pass the extra false argument; the other four entries leave it
        // out.
        list.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.btn_prod1,"生活缴费", false))
        list.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.btn_prod2,"新疆旅游", false))
        list.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.btn_prod3,"新疆特产", false))
        list.add(ImgTextBean(ImgTextBean.SET_ITEM_TYPE_TEXT, R.drawable.btn_prod4,"豆芽商城"))
        return list
    }

    fun getShippingStatuses(currentStatus: Int): ArrayList<OrderDetailStatusBean> {
        val list = ArrayList<OrderDetailStatusBean>()
        list.add(OrderDetailStatusBean("待审核", 20))
        list.add(OrderDetailStatusBean("待发货", 30))
        list.add(OrderDetailStatusBean("已发货", 40))
        list.add(OrderDetailStatusBean("已收货", 50))
        return markCurrentStatus(list, currentStatus)
    }

    fun getRedeemStatuses(currentStatus: Int): ArrayList<OrderDetailStatusBean> {
        val list = ArrayList<OrderDetailStatusBean>()
        list.add(OrderDetailStatusBean("待审核", 0))
        list.add(OrderDetailStatusBean("待发码", 1))
        list.add(OrderDetailStatusBean("已发码", 2))
        list.add(OrderDetailStatusBean("待回购", 3))
        list.add(OrderDetailStatusBean("回购成功", 4))
        return markCurrentStatus(list, currentStatus)
    }

    fun markCurrentStatus(data: ArrayList<OrderDetailStatusBean>, status: Int): ArrayList<OrderDetailStatusBean> {
        // Stays 0 when no bean's code equals status, so an unknown status marks the first step as
        // current.
        var currentIndex = 0
        // This search must finish before the second loop, because that loop replaces the codes it
        // compares against.
        for ((index, bean) in data.withIndex()) {
            if (bean.status == status) {
                currentIndex = index
                break
            }
        }
        // Each code becomes 0 before the current step, 1 at it, 2 after it; e.g.
        // getShippingStatuses(40) matches index 2 and yields 0, 0, 1, 2.
        var index = 0
        for (bean in data) {
            when {
                index > currentIndex -> bean.status = 2
                index == currentIndex -> bean.status = 1
                else -> bean.status = 0
            }
            index++
        }
        return data
    }
}
