/*
 * Data holder for one match: id, name, picture url and status as strings, plus its games.
 * gamesList has no default and is null until filled, so check it before iterating.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

import java.util.List;

/**
 * One match (tournament) with its games. gameStatus: "0" not started, "1" live, "2" finished.
 */
public class MatchesListBean extends GsonDto {

    public String matchId;
    public String matchName;
    public String matchPic;
    public String gameStatus;
    public List<GamesListBean> gamesList;

    public String getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchPic() {
        return matchPic;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public List<GamesListBean> getGamesList() {
        return gamesList;
    }
}
