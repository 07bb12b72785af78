/*
 * Holds a member's account fields as one immutable value, and every property has a default, so it
 * can be built from no arguments or only named ones.
 */
package com.hr.guess.view.bean

/**
 * Being a data class, its equals, hashCode and copy cover all listed properties, and the Any?
 * fields accept any type or null.
 */
data class LoginBean(
    val avatar: Any? = null,
    val birthday: Any? = null,
    val email: Any? = null,
    val frozenFry: Int = 0,
    val frozenPoints: Int = 0,
    val gradeId: Int = 0,
    val gradename: String = "",
    val icstate: Int = 0,
    val id: Int = 0,
    val idenum: Any? = null,
    val invitecode: String = "",
    val memberAddtime: String = "",
    val memberFry: Int = 0,
    val memberGrowth: Int = 0,
    val memberLoginIp: Any? = null,
    val memberLoginnum: Int = 0,
    val memberLogintime:String = "",
    val memberPoints: Int = 0,
    val memberState: Int = 0,
    val membername: String = "",
    val mobile: String = "",
    val promoterid: Any? = null,
    val realname: Any? = null,
    val sex: Int = 0,
)
