/*
 * Holds three ranking lists and sends them between Android components as a Parcel. Each entry type
 * writes its own fields in a fixed order, and reads them back through its Creator, which is
 * exposed as the static CREATOR field. The outer writeToParcel writes each list as a count
 * followed by that many entries, in the order fortune, rate of return, water. The outer Creator
 * reads them back in that same order. A Parcel carries no field names, so writer and reader must
 * change together.
 */
package com.hr.guess.view.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class  RankingListBean(
        val fortuneList: ArrayList<Fortune> = ArrayList(),
        val rateOfReturnList: ArrayList<RateOfReturn> = ArrayList(),
        val waterList: ArrayList<Water> = ArrayList()
) : Parcelable {
    @SuppressLint("ParcelCreator")
    data class Fortune(
            val uname: String = "",
            val wealth: Long = 0
    ) : Parcelable{
        override fun describeContents(): Int {
           return 0
        }

        /**
         * Writes uname before wealth, and Creator.createFromParcel reads them in that order;
         * reordering only one side would misread this entry and every value after it in the
         * Parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
           parcel.writeString(uname)
            parcel.writeLong(wealth)
        }

        class Creator : Parcelable.Creator<Fortune> {
            override fun createFromParcel(parcel: Parcel): Fortune {
               // The !! throws if the Parcel holds a null string here; writeToParcel never writes
               // one, because uname is a non-null String.
               return Fortune(
                       parcel.readString()!!,
                       parcel.readLong()
               )
            }

            override fun newArray(size: Int): Array<Fortune?> {
               return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fortune> = Creator()
        }
    }
    @SuppressLint("ParcelCreator")
    data class RateOfReturn(
            val uname: String = "",
            val winRate: String = ""
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Both fields go in as strings, so winRate travels as text exactly as given, not as a
         * parsed number.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uname)
            parcel.writeString(winRate)
        }

        class Creator : Parcelable.Creator<RateOfReturn> {
            override fun createFromParcel(parcel: Parcel): RateOfReturn {
                return RateOfReturn(
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RateOfReturn?> {
               return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RateOfReturn> = Creator()
        }
    }
    @SuppressLint("ParcelCreator")
    data class Water(
            val amounts: Int = 0,
            val uname: String = ""
    ) : Parcelable{
        override fun describeContents(): Int {
          return 0
        }

        /**
         * Unlike the other two entry types, Water writes its number before its name, and its
         * Creator reads an int and then a string to match.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
           parcel.writeInt(amounts)
            parcel.writeString(uname)
        }

        class Creator : Parcelable.Creator<Water> {
            override fun createFromParcel(parcel: Parcel): Water {
               return Water(
                       parcel.readInt(),
                       parcel.readString()!!
               )
            }

            override fun newArray(size: Int): Array<Water?> {
               return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Water> = Creator()
        }
    }


    override fun describeContents(): Int {
       return 0
    }

    /**
     * The entries ignore flags, so 0 is passed down. With two fortunes, no rates and one water,
     * the Parcel holds 2, two fortune records, 0, 1, and then one water record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(fortuneList.size)
        for (fortune in fortuneList) {
            fortune.writeToParcel(parcel,0)
        }
        parcel.writeInt(rateOfReturnList.size)
        for (rateOfReturn in rateOfReturnList) {
            rateOfReturn.writeToParcel(parcel,0)
        }
        parcel.writeInt(waterList.size)
        for (water in waterList) {
            water.writeToParcel(parcel,0)
        }
    }

    class Creator : Parcelable.Creator<RankingListBean> {
        override fun createFromParcel(parcel: Parcel): RankingListBean {
            // Each list is read as its size followed by that many entries
            val fortuneSize = parcel.readInt()
            // The count read from the Parcel becomes the list's initial capacity, and a negative
            // count would make the ArrayList constructor throw IllegalArgumentException.
            val fortuneList = ArrayList<Fortune>(fortuneSize)
            repeat(fortuneSize) {
                fortuneList.add(Fortune.CREATOR.createFromParcel(parcel))
            }
            val rateOfReturnSize = parcel.readInt()
            val rateOfReturnList = ArrayList<RateOfReturn>(rateOfReturnSize)
            repeat(rateOfReturnSize) {
                rateOfReturnList.add(RateOfReturn.CREATOR.createFromParcel(parcel))
            }
            val waterSize = parcel.readInt()
            val waterList = ArrayList<Water>(waterSize)
            repeat(waterSize) {
                waterList.add(Water.CREATOR.createFromParcel(parcel))
            }
           return RankingListBean(
                   fortuneList,
                   rateOfReturnList,
                   waterList
           )
        }

        /**
         * The array comes back filled with nulls for the caller to populate.
         */
        override fun newArray(size: Int): Array<RankingListBean?> {
           return arrayOfNulls(size)
        }
    }

    /**
     * This is the CREATOR the framework uses to rebuild a RankingListBean, and its reads must
     * mirror the outer writeToParcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RankingListBean> = Creator()
    }
}
