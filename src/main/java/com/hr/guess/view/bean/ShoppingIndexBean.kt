/*
 * Holds a shopping index payload made of a banner string, a list of goods categories and a list of
 * goods, and makes all of it Parcelable. The outer bean writes the banner, then each list as a
 * count followed by its items, each written by that item's own writeToParcel. The parcel
 * constructor reads the same sequence back, building each item through the nested CREATOR objects.
 * Every writer and its matching parcel constructor must keep the same field order, since a parcel
 * carries no field names.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

data class ShoppingIndexBean(val banner: String? = "",
                             val goodsCategory: ArrayList<GoodsCategory> = arrayListOf(),
                             val goodsList: List<Goods> = listOf()) : Parcelable {
    /**
     * The reads mirror writeToParcel exactly: banner, category count and categories, then goods
     * count and goods. A mismatch shifts every later read onto the wrong bytes. The banner is read
     * without a fallback, so a null banner comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            arrayListOf<GoodsCategory>().apply {
                // The count written first tells how many records follow; for example, 2 means two
                // GoodsCategory records are read back to back.
                val size = parcel.readInt()
                repeat(size) {
                    add(GoodsCategory.CREATOR.createFromParcel(parcel))
                }
            },
            arrayListOf<Goods>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(Goods.CREATOR.createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(banner)
        // Each list is written as its size followed by its items, which is the shape the parcel
        // constructor expects.
        parcel.writeInt(goodsCategory.size)
        goodsCategory.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(goodsList.size)
        goodsList.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShoppingIndexBean> {
        override fun createFromParcel(parcel: Parcel): ShoppingIndexBean {
            return ShoppingIndexBean(parcel)
        }

        override fun newArray(size: Int): Array<ShoppingIndexBean?> {
            return arrayOfNulls(size)
        }
    }


    data class Goods(val goods_image: String = "",
                     val goods_integral: Double = 0.0,
                     val goods_name: String = "",
                     val id: Int = 0) : Parcelable {

        /**
         * A null string read back becomes "" so the non-null fields stay non-null. goods_integral
         * is read with readDouble to match writeDouble.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readDouble(),
                parcel.readString() ?: "",
                parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(goods_image)
            parcel.writeDouble(goods_integral)
            parcel.writeString(goods_name)
            parcel.writeInt(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Goods> {
            override fun createFromParcel(parcel: Parcel): Goods {
                return Goods(parcel)
            }

            override fun newArray(size: Int): Array<Goods?> {
                return arrayOfNulls(size)
            }
        }

    }


    /**
     * The var fields can be changed after construction, and the parcel carries them along with the
     * fixed category fields. A fresh instance starts with orderby "inteAsc", pageSize 20, pageNum
     * 1 and id 1.
     */
    data class GoodsCategory(var isSelected: Boolean = false,
                             var minIntegral: String? = null,
                             var maxIntegral: String? = null,
                             var integralStr: String = "",
                             var orderby: String = "inteAsc",
                             var pageSize: Int = 20,
                             var pageNum: Int = 1,
                             val category_desc: String = "",
                             val category_name: String = "",
                             val category_sort: Int = 0,
                             var id: Int = 1,
                             val is_enabled: Int = 0) : Parcelable {
        /**
         * isSelected is stored as an int, so any non-zero value reads back as true. minIntegral
         * and maxIntegral stay nullable, while the other strings fall back to "".
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The flag is written as 1 or 0 because the parcel constructor turns it back into a
            // Boolean with a non-zero check.
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeString(minIntegral)
            parcel.writeString(maxIntegral)
            parcel.writeString(integralStr)
            parcel.writeString(orderby)
            parcel.writeInt(pageSize)
            parcel.writeInt(pageNum)
            parcel.writeString(category_desc)
            parcel.writeString(category_name)
            parcel.writeInt(category_sort)
            parcel.writeInt(id)
            parcel.writeInt(is_enabled)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GoodsCategory> {
            override fun createFromParcel(parcel: Parcel): GoodsCategory {
                return GoodsCategory(parcel)
            }

            override fun newArray(size: Int): Array<GoodsCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
