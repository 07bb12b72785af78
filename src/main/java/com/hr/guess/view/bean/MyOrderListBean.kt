/*
 * One row of the user's order list: the date, the goods, the paid amount, the state and the type.
 */
package com.hr.guess.view.bean

data class MyOrderListBean(
    val createdate: String = "",
    val goodsimage: String = "",
    val goodsname: String = "",
    val id: Int = 0,
    val payamount: Double = 0.0,
    val state: String = "",
    val type: Int = 0
)
