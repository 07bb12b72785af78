/*
 * Describes one entry with thirty-one public fields of mixed types and nests a list of
 * TeamListBean; each field has a getter and setter that read or write it directly. The type of
 * each field decides what an unset value looks like: int fields hold 0, while String, Object and
 * List fields hold null. Several id-like fields, such as gameId, eventId and matchId, are strings
 * here, unlike the int gameId in LiveBean and GuessBean, so values passed between these types need
 * explicit conversion.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

import java.util.List;

public class GamesListBean  extends GsonDto {

    public String beginTime;
    public String bo;
    /**
     * createTime, dimension, searchTime and updateTime are typed Object, so any value can be
     * stored in them, and readers must check the runtime type before use.
     */
    public Object createTime;
    public Object dimension;
    public String event;
    public String eventId;
    public String fightName;
    public String gameId;
    /**
     * gameStatus and gameStatusType are strings here, while GuessBean keeps game_status_type and
     * LiveBean keeps gameStatus as int, so comparisons across these types need parsing first.
     */
    public String gameStatus;
    public String gameStatusType;

    public String gameType;
    /**
     * haveRoll, isBet, isLive and limitBet are ints whose setters have no range check, so any int,
     * including a negative one, is stored as given; unset, they read 0.
     */
    public int haveRoll;
    public String hotGame;
    /**
     * id is an int here even though gameId and matchId are strings.
     */
    public int id;
    public int isBet;
    public int isLive;
    public int limitBet;
    public String matchId;
    public String matchName;
    public String matchPic;
    public String matchStage;
    public String matchStageId;
    /**
     * oddsStatus is an int, unlike the string status fields above, and like the other ints it
     * reads 0 until set.
     */
    public int oddsStatus;
    public String playNum;
    /**
     * Both scores are strings, so any arithmetic or ordering on them needs parsing, and an empty
     * or non-numeric value passes through untouched.
     */
    public String scoreA;
    public String scoreB;
    public Object searchTime;
    /**
     * teamAId and teamBId are plain strings, and nothing here links them to the teamId values
     * inside teamsList; any matching between them is left to the caller.
     */
    public String teamAId;
    public String teamBId;
    /**
     * The setter stores the list reference itself, so the caller and this object share one list,
     * and the field is null until assigned.
     */
    public List<TeamListBean> teamsList;
    public Object updateTime;

    public String getBeginTime() {
        return beginTime;
    }

    public String getBo() {
        return bo;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getDimension() {
        return dimension;
    }

    public String getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFightName() {
        return fightName;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public String getGameStatusType() {
        return gameStatusType;
    }

    public String getGameType() {
        return gameType;
    }

    public int getHaveRoll() {
        return haveRoll;
    }

    public String getHotGame() {
        return hotGame;
    }

    public int getId() {
        return id;
    }

    public int getIsBet() {
        return isBet;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getLimitBet() {
        return limitBet;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchPic() {
        return matchPic;
    }

    public String getMatchStage() {
        return matchStage;
    }

    public String getMatchStageId() {
        return matchStageId;
    }

    public int getOddsStatus() {
        return oddsStatus;
    }

    public String getPlayNum() {
        return playNum;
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

    public List<TeamListBean> getTeamsList() {
        return teamsList;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBo(String bo) {
        this.bo = bo;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setDimension(Object dimension) {
        this.dimension = dimension;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFightName(String fightName) {
        this.fightName = fightName;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setGameStatusType(String gameStatusType) {
        this.gameStatusType = gameStatusType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setHaveRoll(int haveRoll) {
        this.haveRoll = haveRoll;
    }

    public void setHotGame(String hotGame) {
        this.hotGame = hotGame;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBet(int isBet) {
        this.isBet = isBet;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setLimitBet(int limitBet) {
        this.limitBet = limitBet;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setMatchPic(String matchPic) {
        this.matchPic = matchPic;
    }

    public void setMatchStage(String matchStage) {
        this.matchStage = matchStage;
    }

    public void setMatchStageId(String matchStageId) {
        this.matchStageId = matchStageId;
    }

    public void setOddsStatus(int oddsStatus) {
        this.oddsStatus = oddsStatus;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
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

    public void setTeamsList(List<TeamListBean> teamsList) {
        this.teamsList = teamsList;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
