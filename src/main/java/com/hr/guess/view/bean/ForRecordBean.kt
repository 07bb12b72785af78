/*
 * Holds one record's order figures, charges, state and type as read-only properties, each
 * defaulting to zero, an empty string or null.
 */
package com.hr.guess.view.bean

/**
 * A plain class rather than a data class, so equality compares identity, not field values.
 */
class ForRecordBean(
    val addressID: Any? = null,
    val amount: Double = 0.0,
    val amountcollected: Double = 0.0,
    val bankcardID: Int = 0,
    val buycount: Int = 0,
    val createdate: String = "",
    val damage: Double = 0.00,
    val goodsimage: String = "",
    val id: Int = 0,
    val memberid: Int = 0,
    val ordernumber: String = "",
    val payamount: Double = 0.0,
    val preferentialamount: Double = 0.0,
    val servicecharge: Double = 0.0,
    val state: Int = 0,
    val taxation: Double = 0.0,
    val type: Int = 0,
    val unitPrice: Double = 0.0
)
