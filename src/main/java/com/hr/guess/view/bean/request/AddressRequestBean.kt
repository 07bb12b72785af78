/*
 * Mutable holder of seven nullable strings for an address request, each starting as null.
 */
package com.hr.guess.view.bean.request

class AddressRequestBean {
    var areaInfo: String? = null
    var detail: String? = null
    var id: String? = null
    var isdefault: String? = null
    var mobphone: String? = null
    var realname: String? = null
    var uid: String? = null
}
