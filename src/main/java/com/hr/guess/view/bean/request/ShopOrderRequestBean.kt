/*
 * Mutable holder of nine nullable string fields for a shop order request, each starting as null.
 */
package com.hr.guess.view.bean.request

class ShopOrderRequestBean {
    var addressId: String? = null
    var buynum: String? = null
    var freight: String? = null
    var goodsId: String? = null
    var integral: String? = null
    var points: String? = null
    var servicecharge: String? = null
    var taxation: String? = null
    var uid: String? = null
}
