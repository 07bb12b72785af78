/*
 * Holds a member's profile and balances and lets it travel between Android components as a
 * Parcelable. writeToParcel flattens the fields one by one in a fixed order, and CREATOR rebuilds
 * the object by reading them back by position into the constructor. Both sides must agree on the
 * order and on each field's type (String, Int or Double), so adding, removing or reordering a
 * property means changing both lists together.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

data class UserInfoBean(
    val avatar: String? = null,
    val birthday: String = "",
    val email: String? = "",
    val frozenFry: Int = 0,
    val frozenPoints: Int = 0,
    val gradeId: Int = 0,
    val gradename: String = "",
    val icstate: Int = 0,
    val id: String? = null,
    val idenum: String = "",
    val invitecode: String = "",
    val memberAddtime: String = "",
    val memberFry: Double = 0.0,
    val memberGrowth: Int = 0,
    val memberLoginIp: String = "",
    val memberLoginnum: Int = 0,
    val memberLogintime: String = "",
    val memberPoints: Double = 0.0,
    val memberState: Int = 0,
    val membername: String = "",
    val mobile: String = "",
    val promoterid: String? = null,
    val realname: String? = "",
    val sex: Int = 0
):Parcelable {

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    override fun describeContents() = 0

    /**
     * Writes each property in declaration order. frozenFry and frozenPoints go as Int while
     * memberFry and memberPoints go as Double, and the reader must use the same primitive for each
     * slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(avatar)
        writeString(birthday)
        writeString(email)
        writeInt(frozenFry)
        writeInt(frozenPoints)
        writeInt(gradeId)
        writeString(gradename)
        writeInt(icstate)
        writeString(id)
        writeString(idenum)
        writeString(invitecode)
        writeString(memberAddtime)
        writeDouble(memberFry)
        writeInt(memberGrowth)
        writeString(memberLoginIp)
        writeInt(memberLoginnum)
        writeString(memberLogintime)
        writeDouble(memberPoints)
        writeInt(memberState)
        writeString(membername)
        writeString(mobile)
        writeString(promoterid)
        writeString(realname)
        writeInt(sex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoBean> = object : Parcelable.Creator<UserInfoBean> {
            // Fields are read in the same order writeToParcel writes them
            override fun createFromParcel(source: Parcel): UserInfoBean = UserInfoBean(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readDouble(),
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readDouble(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
            )
            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<UserInfoBean?> = arrayOfNulls(size)
        }
    }
}
