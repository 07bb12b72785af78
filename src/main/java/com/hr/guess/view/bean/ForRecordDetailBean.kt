/*
 * Holds one record's detail: the amounts, charges and state that ForRecordBean carries, plus bank
 * card number, bank name and real name.
 */
package com.hr.guess.view.bean

/**
 * As a data class it gets value-based equals, hashCode, toString and copy.
 */
data class ForRecordDetailBean(
    val addressID: Any? = null,
    val amount: Double = 0.0,
    val amountcollected: Double = 0.0,
    val bankcard: String = "",
    val bankcardID: Int = 0,
    val bankname: String = "",
    val buycount: Int = 0,
    val createdate: String = "",
    val damage: Double = 0.0,
    val id: Int = 0,
    val memberid: Int = 0,
    val ordernumber: String = "",
    val payamount: Double = 0.0,
    val preferentialamount: Double = 0.0,
    val realname: String = "",
    val servicecharge: Double = 0.0,
    val state: Int = 0,
    val taxation: Double = 0.0,
    val type: Int = 0,
    val unitPrice: Double = 0.0,
    val goodsimage: String? = ""
)
