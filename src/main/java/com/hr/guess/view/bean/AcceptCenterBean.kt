/*
 * Holds three lists of nested records plus a memberPoints number, and flattens them into an
 * Android Parcel and back. writeToParcel writes each list as a count followed by its elements'
 * fields, and the CREATOR companion reads them back in exactly that order. The writer and reader
 * must therefore change together. The nested classes follow the same pattern, and each one's own
 * CREATOR rebuilds it.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

data class AcceptCenterBean(
    val awardRulesList: List<AwardRules> = emptyList(),
    val awardStrategyList: List<AwardStrategy> = emptyList(),
    val goodsList: ArrayList<Goods> = arrayListOf(),
    val memberPoints: Double = 0.0
) : Parcelable {

    /**
     * Writes awardRulesList, then awardStrategyList, then goodsList, each as its size and then its
     * elements. For example, two rules, no strategies and one goods item give 2, two sets of rule
     * fields, 0, 1, then the goods fields. Elements go through their own writeToParcel with flags
     * 0, so no class name is stored and the reader knows each element's type only by its position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(awardRulesList.size)
            awardRulesList.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(awardStrategyList.size)
            awardStrategyList.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(goodsList.size)
            goodsList.forEach {
                it.writeToParcel(this, 0)
            }
            // memberPoints comes after all three lists, so createFromParcel reads it last, as its
            // final argument.
            writeDouble(memberPoints)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<AcceptCenterBean> {
        /**
         * Arguments are evaluated top to bottom, which matches the write order. Each list reads
         * its count and then calls the nested CREATOR that many times. A count of 0 makes repeat
         * do nothing and leaves the list empty.
         */
        override fun createFromParcel(parcel: Parcel): AcceptCenterBean {
            return AcceptCenterBean(
                mutableListOf<AwardRules>().apply {
                    repeat(parcel.readInt()) {
                        add(AwardRules.createFromParcel(parcel))
                    }
                },
                mutableListOf<AwardStrategy>().apply {
                    repeat(parcel.readInt()) {
                        add(AwardStrategy.createFromParcel(parcel))
                    }
                },
                arrayListOf<Goods>().apply {
                    repeat(parcel.readInt()) {
                        add(Goods.createFromParcel(parcel))
                    }
                },
                parcel.readDouble()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<AcceptCenterBean?> {
            return arrayOfNulls(size)
        }
    }

    data class AwardRules(
        val content: String = "",
        val id: Int = 0,
        val picUrl: String? = null,
        val sort: Int = 0,
        val typeCode: String = "",
        val wtitle: String = ""
    )  : Parcelable {

        /**
         * Writes the six fields in declaration order. picUrl may be null, which writeString
         * accepts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(content)
                writeInt(id)
                writeString(picUrl)
                writeInt(sort)
                writeString(typeCode)
                writeString(wtitle)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AwardRules> {
            /**
             * Reads the fields in the order they were written. Only picUrl may come back null; the
             * other three strings use !!, so a null there throws NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): AwardRules {
                return AwardRules(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AwardRules?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same fields and parcel layout as AwardRules but is a separate type, so a layout
     * change to one does not carry over to the other.
     */
    data class AwardStrategy(
        val content: String = "",
        val id: Int = 0,
        val picUrl: String? = null,
        val sort: Int = 0,
        val typeCode: String = "",
        val wtitle: String = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(content)
                writeInt(id)
                writeString(picUrl)
                writeInt(sort)
                writeString(typeCode)
                writeString(wtitle)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AwardStrategy> {
            override fun createFromParcel(parcel: Parcel): AwardStrategy {
                return AwardStrategy(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AwardStrategy?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Goods(
        val goods_image: String = "",
        val goods_integral: Double = 0.0,
        val goods_name: String = "",
        val id: Int = 0
    ) : Parcelable {

        /**
         * goods_integral is written as a double between the two strings, so the reader must call
         * readDouble at that same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(goods_image)
                writeDouble(goods_integral)
                writeString(goods_name)
                writeInt(id)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Goods> {
            /**
             * Reads image, integral, name and id in write order; a null for either string fails on
             * !!.
             */
            override fun createFromParcel(parcel: Parcel): Goods {
                return Goods(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Goods?> {
                return arrayOfNulls(size)
            }
        }
    }
}
