/*
 * Groups a string field with two lists, one of GamesListBean and one of GuessBean, behind public
 * fields and plain accessors.
 */
package com.hr.guess.model;

import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.GuessBean;
import com.hr.guess.rest.GsonDto;

import java.util.List;

public class LiveGuessBaen extends GsonDto {

    public String guessForBetLimit;
    /**
     * The setters store the list reference passed in without copying it, so later changes made by
     * the caller show through the getters; both lists stay null until assigned.
     */
    public List<GamesListBean> gamesList;
    public List<GuessBean> guessList;

    public List<GamesListBean> getGamesList() {
        return gamesList;
    }

    public String getGuessForBetLimit() {
        return guessForBetLimit;
    }

    public List<GuessBean> getGuessList() {
        return guessList;
    }

    public void setGamesList(List<GamesListBean> gamesList) {
        this.gamesList = gamesList;
    }

    public void setGuessForBetLimit(String guessForBetLimit) {
        this.guessForBetLimit = guessForBetLimit;
    }

    public void setGuessList(List<GuessBean> guessList) {
        this.guessList = guessList;
    }
}
