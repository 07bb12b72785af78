/*
 * Holds one item as eighteen public fields with plain getters and setters; nothing here computes
 * or checks a value, so every field reads back exactly what was last stored.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

public class GuessItemListBean extends GsonDto{

    public int betId;
    /**
     * betNum is a String, so callers must parse any numeric amount, and a non-numeric value is
     * stored without complaint.
     */
    public String betNum;
    /**
     * betOver and betStart, like oddsTime below, are strings rather than date types, so any time
     * arithmetic needs parsing first.
     */
    public String betOver;
    public String betStart;
    public String betTitle;
    /**
     * betType, status, oddsStatus, win and canCustom are plain ints whose setters accept any
     * value; unset, they read 0, which cannot be told apart from an explicit 0.
     */
    public int betType;
    public int gameId;
    public int id;
    public int limitBet;
    /**
     * odds is a double, and a decimal value such as 1.85 has no exact binary form, so the results
     * of arithmetic on it can differ from the decimal figure in the last digits; exact figures
     * need rounding or a decimal type.
     */
    public double odds;
    public String oddsName;
    public int oddsStatus;
    public String oddsTime;
    /**
     * playerId and teamId are strings, while gameId and betId above are ints.
     */
    public String playerId;
    public int status;
    public String teamId;
    public int win;
    public int canCustom;

    public int getBetId() {
        return betId;
    }

    public String getBetNum() {
        return betNum;
    }

    public String getBetOver() {
        return betOver;
    }

    public String getBetStart() {
        return betStart;
    }

    public String getBetTitle() {
        return betTitle;
    }

    public int getBetType() {
        return betType;
    }

    public int getCanCustom() {
        return canCustom;
    }

    public int getGameId() {
        return gameId;
    }

    public int getId() {
        return id;
    }

    public int getLimitBet() {
        return limitBet;
    }

    public double getOdds() {
        return odds;
    }

    public String getOddsName() {
        return oddsName;
    }

    public int getOddsStatus() {
        return oddsStatus;
    }

    public String getOddsTime() {
        return oddsTime;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getStatus() {
        return status;
    }

    public String getTeamId() {
        return teamId;
    }

    public int getWin() {
        return win;
    }

    public void setBetId(int betId) {
        this.betId = betId;
    }

    public void setBetNum(String betNum) {
        this.betNum = betNum;
    }

    public void setBetOver(String betOver) {
        this.betOver = betOver;
    }

    public void setBetStart(String betStart) {
        this.betStart = betStart;
    }

    public void setBetTitle(String betTitle) {
        this.betTitle = betTitle;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setCanCustom(int canCustom) {
        this.canCustom = canCustom;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitBet(int limitBet) {
        this.limitBet = limitBet;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setOddsName(String oddsName) {
        this.oddsName = oddsName;
    }

    public void setOddsStatus(int oddsStatus) {
        this.oddsStatus = oddsStatus;
    }

    public void setOddsTime(String oddsTime) {
        this.oddsTime = oddsTime;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setWin(int win) {
        this.win = win;
    }
}
