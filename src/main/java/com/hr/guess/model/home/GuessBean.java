/*
 * Describes one entry with an int betId and gameId, a title, an Object id and a list of
 * GuessItemListBean, each reachable through a public field or a plain accessor pair.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

import java.util.List;

public class GuessBean extends GsonDto {

    public int betId;
    public String betTitle;
    public int gameId;
    /**
     * id is an Object, unlike the int ids in GuessItemListBean, so readers must check its runtime
     * type; it is null until set.
     */
    public Object id;
    public int num;
    public String riskLevel;
    public int game_status_type;
    /**
     * Held by reference and null until set; each GuessItemListBean carries its own betId and
     * gameId, and nothing here keeps those in step with this object's values.
     */
    public List<GuessItemListBean> guessItemList;

    public int getBetId() {
        return betId;
    }

    public String getBetTitle() {
        return betTitle;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGame_status_type() {
        return game_status_type;
    }

    public List<GuessItemListBean> getGuessItemList() {
        return guessItemList;
    }

    public Object getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setBetId(int betId) {
        this.betId = betId;
    }

    public void setBetTitle(String betTitle) {
        this.betTitle = betTitle;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGame_status_type(int game_status_type) {
        this.game_status_type = game_status_type;
    }

    public void setGuessItemList(List<GuessItemListBean> guessItemList) {
        this.guessItemList = guessItemList;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }


}
