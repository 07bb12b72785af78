/*
 * Plain data holder for a match and the items nested under it, with every class extending GsonDto.
 * Datum keeps the match's own fields plus three lists: GamesListBean entries, SpecialListBean
 * entries and DatumTeam entries, and each GamesListBean carries its own list of GameTeam. Every
 * member is a field with a matching getter and setter that store or return the value unchanged,
 * with no validation and no defaults beyond Java's. Many fields are declared as Object, so callers
 * must check the runtime type before using them.
 */
package com.hr.guess.model;

import com.hr.guess.rest.GsonDto;

import java.util.List;

public class Datum  extends GsonDto{

    /**
     * Declared Object, like most fields here, so no type is fixed. Whatever value was stored must
     * be checked with instanceof before a cast.
     */
    private Object createTime;
    /**
     * eventId and matchId are the only identifiers at this level typed as String; id is an Object.
     */
    private String eventId;
    private Object id;
    private Object matchBonus;
    private Object matchDesc;
    private Object matchGameNum;
    private String matchId;
    private String matchName;
    private Object matchPic;
    private Object matchSorting;
    private Object matchType;
    private Object updateTime;
    /**
     * The three lists start null and stay null until a setter assigns them, so callers need to
     * handle null as well as an empty list.
     */
    private List<GamesListBean> gamesList;
    private List<SpecialListBean> specialList;
    private List<DatumTeam> teamList;

    /**
     * Returns whatever object was stored, or null if nothing was set.
     */
    public Object getCreateTime() {
        return createTime;
    }

    public String getEventId() {
        return eventId;
    }

    public Object getId() {
        return id;
    }

    public Object getMatchBonus() {
        return matchBonus;
    }

    public Object getMatchDesc() {
        return matchDesc;
    }

    public Object getMatchGameNum() {
        return matchGameNum;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public Object getMatchPic() {
        return matchPic;
    }

    public Object getMatchSorting() {
        return matchSorting;
    }

    public Object getMatchType() {
        return matchType;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this Datum.
     */
    public List<GamesListBean> getGamesList() {
        return gamesList;
    }

    public List<SpecialListBean> getSpecialList() {
        return specialList;
    }

    public List<DatumTeam> getTeamList() {
        return teamList;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Takes any Object, so different instances may hold ids of different runtime types.
     */
    public void setId(Object id) {
        this.id = id;
    }

    public void setMatchBonus(Object matchBonus) {
        this.matchBonus = matchBonus;
    }

    public void setMatchDesc(Object matchDesc) {
        this.matchDesc = matchDesc;
    }

    public void setMatchGameNum(Object matchGameNum) {
        this.matchGameNum = matchGameNum;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setMatchPic(Object matchPic) {
        this.matchPic = matchPic;
    }

    public void setMatchSorting(Object matchSorting) {
        this.matchSorting = matchSorting;
    }

    public void setMatchType(Object matchType) {
        this.matchType = matchType;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list show up here.
     */
    public void setGamesList(List<GamesListBean> gamesList) {
        this.gamesList = gamesList;
    }

    public void setSpecialList(List<SpecialListBean> specialList) {
        this.specialList = specialList;
    }

    public void setTeamList(List<DatumTeam> teamList) {
        this.teamList = teamList;
    }

    /**
     * One game within the match. Its scores and team ids are strings, and the teams taking part
     * come in a nested teamsList of GameTeam.
     */
    public static class GamesListBean extends GsonDto{

        /**
         * beginTime and gameStatus are raw strings; nothing here parses them or checks their
         * format.
         */
        private String beginTime;
        /**
         * bo and the other Object fields below can hold any value type and need a runtime check
         * before use.
         */
        private Object bo;
        private Object createTime;
        private Object dimension;
        private Object eventId;
        private Object fightName;
        private String gameId;
        private String gameStatus;
        private Object gameStatusType;
        private Object gameType;
        private Object haveRoll;
        private Object hotGame;
        private Object id;
        private Object isBet;
        private Object isLive;
        private Object matchId;
        private Object matchStage;
        private Object matchStageId;
        /**
         * scoreA and scoreB are strings, so numeric use needs parsing by the caller, which throws
         * NumberFormatException on non-numeric text.
         */
        private String scoreA;
        private String scoreB;
        private Object searchTime;
        /**
         * teamAId and teamBId are strings, the same type as GameTeam.teamId and DatumTeam.teamId;
         * no code here relates them.
         */
        private String teamAId;
        private String teamBId;
        private Object updateTime;
        private List<GameTeam> teamsList;

        public String getBeginTime() {
            return beginTime;
        }

        public Object getBo() {
            return bo;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getDimension() {
            return dimension;
        }

        public Object getEventId() {
            return eventId;
        }

        public Object getFightName() {
            return fightName;
        }

        public String getGameId() {
            return gameId;
        }

        public String getGameStatus() {
            return gameStatus;
        }

        public Object getGameStatusType() {
            return gameStatusType;
        }

        public Object getGameType() {
            return gameType;
        }

        public Object getHaveRoll() {
            return haveRoll;
        }

        public Object getHotGame() {
            return hotGame;
        }

        public Object getId() {
            return id;
        }

        public Object getIsBet() {
            return isBet;
        }

        public Object getIsLive() {
            return isLive;
        }

        public Object getMatchId() {
            return matchId;
        }

        public Object getMatchStage() {
            return matchStage;
        }

        public Object getMatchStageId() {
            return matchStageId;
        }

        public String getScoreA() {
            return scoreA;
        }

        public String getScoreB() {
            return scoreB;
        }

        public Object getSearchTime() {
            return searchTime;
        }

        public String getTeamAId() {
            return teamAId;
        }

        public String getTeamBId() {
            return teamBId;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        /**
         * Like the outer lists, this returns the stored reference, which is null until
         * setTeamsList runs.
         */
        public List<GameTeam> getTeamsList() {
            return teamsList;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setBo(Object bo) {
            this.bo = bo;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setDimension(Object dimension) {
            this.dimension = dimension;
        }

        public void setEventId(Object eventId) {
            this.eventId = eventId;
        }

        public void setFightName(Object fightName) {
            this.fightName = fightName;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        /**
         * Stores the status string as given; no set of allowed values is enforced.
         */
        public void setGameStatus(String gameStatus) {
            this.gameStatus = gameStatus;
        }

        public void setGameStatusType(Object gameStatusType) {
            this.gameStatusType = gameStatusType;
        }

        public void setGameType(Object gameType) {
            this.gameType = gameType;
        }

        public void setHaveRoll(Object haveRoll) {
            this.haveRoll = haveRoll;
        }

        public void setHotGame(Object hotGame) {
            this.hotGame = hotGame;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public void setIsBet(Object isBet) {
            this.isBet = isBet;
        }

        public void setIsLive(Object isLive) {
            this.isLive = isLive;
        }

        public void setMatchId(Object matchId) {
            this.matchId = matchId;
        }

        public void setMatchStage(Object matchStage) {
            this.matchStage = matchStage;
        }

        public void setMatchStageId(Object matchStageId) {
            this.matchStageId = matchStageId;
        }

        public void setScoreA(String scoreA) {
            this.scoreA = scoreA;
        }

        public void setScoreB(String scoreB) {
            this.scoreB = scoreB;
        }

        public void setSearchTime(Object searchTime) {
            this.searchTime = searchTime;
        }

        public void setTeamAId(String teamAId) {
            this.teamAId = teamAId;
        }

        public void setTeamBId(String teamBId) {
            this.teamBId = teamBId;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setTeamsList(List<GameTeam> teamsList) {
            this.teamsList = teamsList;
        }

        /**
         * A team as seen inside one game. It repeats DatumTeam's fields and adds teamScore, a
         * String held beside the int score. The two are stored separately, and nothing keeps them
         * in agreement.
         */
        public static class GameTeam extends GsonDto{

            private String icon;
            /**
             * int fields default to 0 when never set, so a stored 0 cannot be told apart from a
             * missing value.
             */
            private int id;
            private String name;
            private int score;
            private Object searchTime;
            private String teamId;
            private String teamScore;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getScore() {
                return score;
            }

            public Object getSearchTime() {
                return searchTime;
            }

            public String getTeamId() {
                return teamId;
            }

            public String getTeamScore() {
                return teamScore;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Accepts any int, negatives included; there is no range check.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setSearchTime(Object searchTime) {
                this.searchTime = searchTime;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public void setTeamScore(String teamScore) {
                this.teamScore = teamScore;
            }
        }
    }

    /**
     * A special item attached to a match, made of four strings. It carries its own matchId, and no
     * link to the outer Datum is enforced here.
     */
    public static class SpecialListBean extends GsonDto{

        private String matchId;
        private String specialDesc;
        private String specialId;
        private String specialPic;

        public String getMatchId() {
            return matchId;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public String getSpecialId() {
            return specialId;
        }

        public String getSpecialPic() {
            return specialPic;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public void setSpecialId(String specialId) {
            this.specialId = specialId;
        }

        public void setSpecialPic(String specialPic) {
            this.specialPic = specialPic;
        }
    }

    /**
     * A team listed directly on the match. It has the same fields as GameTeam except teamScore,
     * and the two classes share no type beyond GsonDto.
     */
    public static class DatumTeam extends GsonDto{

        private String icon;
        /**
         * id and score are int here while the outer Datum's id is an Object, and an unset value
         * reads as 0.
         */
        private int id;
        private String name;
        private int score;
        private Object searchTime;
        private String teamId;

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        /**
         * Object-typed like searchTime in GameTeam, so its runtime type must be checked before
         * use.
         */
        public Object getSearchTime() {
            return searchTime;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSearchTime(Object searchTime) {
            this.searchTime = searchTime;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }
}
