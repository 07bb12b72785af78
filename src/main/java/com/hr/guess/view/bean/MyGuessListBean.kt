/*
 * Holds one bet record from the user's guess list and makes it Parcelable so it can be passed
 * between Android components. The secondary Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and hands them positionally to the primary constructor. The
 * nested Team list is written as a count followed by each Team's own fields. Any field that is
 * added, removed or reordered must be changed on both sides together, or every later read shifts
 * onto the wrong value.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * All fields are read-only and default to empty strings or zero, except lotteryTime, which
 * defaults to null.
 */
class MyGuessListBean(
    val addTime: String? = "",//投注时间
    val beginTime: String? = "",//比赛时间
    val betId: String? = "",
    val betTitle: String? = "",//本方队伍名
    val betType: String? = "",
    val bo: String? = "",//BO3
    val event: String? = "",
    val fry: Double = 0.0,//押
    val gameId: String? = "",
    val guessItemId: Int = 0,//竞猜项id
    val haveRoll: Int = 0,//0不可投注 1可投注
    val id: Int = 0,
    val lotteryTime: String? = null,
    val matchId: String? = "",
    val matchName: String? = "",//赛事
    val matchPic: String? = "",
    val odds: Double = 0.0,//赔率
    val oddsName: String? = "",//赢返后金额
    val orderNumber: String? = "",//订单号
    val scoreA: String? = "",//比赛队伍得分
    val scoreB: String? = "",//比赛队伍得分
    val status: Int = 0,//0 投注完成 -1投注取消 1-赢 2平局 3输 只有status为0 才有可能是赢家 其他状态win都为0
    val teamAId: String? = "",//比赛队伍id a
    val teamBId: String? = "",//比赛队伍id b
    val teamList: List<Team> = listOf(),
    val uid: Int = 0,
    val unOddsName: String? = "",//未结算显示 金额*赔率
    val win: Int = 0,
    val gameStatus:String? = "",//比赛状态
) : Parcelable {
    /**
     * Team fields travel in the order icon, id, name, score, searchTime, teamId; score is the only
     * non-null string, so it is the one read back with a non-null assertion.
     */
    data class Team(
        val icon: String? = "", //图标
        val id: Int = 0,
        val name: String? = "",
        val score: String = "",
        val searchTime: String? = null,
        val teamId: String? = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
        )

        /**
         * MyGuessListBean calls this directly for each list entry, so no class name is stored
         * before the six fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(score)
            parcel.writeString(searchTime)
            parcel.writeString(teamId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Team> {
                override fun createFromParcel(parcel: Parcel): Team {
                    return Team(parcel)
                }

                // Returns a null-filled array of the requested size, as the Creator contract
                // expects.
                override fun newArray(size: Int): Array<Team?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Arguments map positionally onto the primary constructor, so each read type must match its
     * write: for example fry is the eighth value and is read with readDouble because writeToParcel
     * uses writeDouble.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        arrayListOf<Team>().apply {
            // This is the count written just before the teams; a count of 0 leaves the list empty.
            val size = parcel.readInt()
            (0 until size).forEach {
                // Team.CREATOR is called directly, because each Team was written inline with no
                // type header.
                add(Team.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addTime)
        parcel.writeString(beginTime)
        parcel.writeString(betId)
        parcel.writeString(betTitle)
        parcel.writeString(betType)
        parcel.writeString(bo)
        parcel.writeString(event)
        parcel.writeDouble(fry)
        parcel.writeString(gameId)
        parcel.writeInt(guessItemId)
        parcel.writeInt(haveRoll)
        parcel.writeInt(id)
        parcel.writeString(lotteryTime)
        parcel.writeString(matchId)
        parcel.writeString(matchName)
        parcel.writeString(matchPic)
        parcel.writeDouble(odds)
        parcel.writeString(oddsName)
        parcel.writeString(orderNumber)
        parcel.writeString(scoreA)
        parcel.writeString(scoreB)
        parcel.writeInt(status)
        parcel.writeString(teamAId)
        parcel.writeString(teamBId)
        // The size goes first so the reader knows how many Team records to consume before it reads
        // uid.
        parcel.writeInt(teamList.size)
        teamList.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(uid)
        parcel.writeString(unOddsName)
        parcel.writeInt(win)
        parcel.writeString(gameStatus)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MyGuessListBean> {
            override fun createFromParcel(parcel: Parcel): MyGuessListBean {
                return MyGuessListBean(parcel)
            }

            override fun newArray(size: Int): Array<MyGuessListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
