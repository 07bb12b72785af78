/*
 * Holds an amount, its label and a checked flag; the flag is false unless given.
 */
package com.hr.guess.view.bean

class RechargeMoneyBean {
    var money: Double

    var text: String
    var isCheck: Boolean


    constructor(money: Double, text: String, isCheck: Boolean = false) {
        this.money = money
        this.text = text
        this.isCheck = isCheck
    }

    constructor() : this(0.0, "", false)
}
