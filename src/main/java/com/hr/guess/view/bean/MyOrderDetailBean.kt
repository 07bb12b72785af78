/*
 * Groups one order's info with its list of receipt entries; both default to empty.
 */
package com.hr.guess.view.bean

data class MyOrderDetailBean(
    val orderinfo: Orderinfo = Orderinfo(),
    val receiptinfo: List<Receiptinfo> = listOf()
)
