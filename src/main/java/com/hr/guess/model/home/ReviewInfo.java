/*
 * Bundles several kinds of data in one object: a string field, a map from string keys to Group
 * records, a list of GuessBean, and a list of lists of VideoListBean. Group in turn nests lists of
 * four small record types, TeamContinuewinBean, TeamFightBean, TeamOpponentBean and
 * TeamPlayersBean, each a flat set of public fields with plain accessors. Every setter stores the
 * reference it is given, so maps and lists are shared with the caller rather than copied, and
 * every reference field is null until set.
 */
package com.hr.guess.model.home;

import com.hr.guess.model.video.VideoListBean;
import com.hr.guess.rest.GsonDto;

import java.util.HashMap;
import java.util.List;

public class ReviewInfo extends GsonDto {

    public String guessForBetLimit;

    /**
     * Declared as HashMap rather than Map, so only a HashMap or a subclass of it can be assigned.
     * Its key iteration order is not defined, so code that shows entries in a fixed order must
     * sort the keys or look them up itself.
     */
    public HashMap<String,Group> gameInfo;
    public List<GuessBean> guessList;

    /**
     * A list of lists: each outer element is itself a list of VideoListBean, so readers need two
     * levels of indexing, for example videoList.get(0).get(2) for the third item of the first
     * group, and either level may be null or empty.
     */
    public List<List<VideoListBean>> videoList;

    public HashMap<String, Group> getGameInfo() {
        return gameInfo;
    }

    public String getGuessForBetLimit() {
        return guessForBetLimit;
    }

    public List<GuessBean> getGuessList() {
        return guessList;
    }

    public List<List<VideoListBean>> getVideoList() { return videoList;
    }

    public void setGameInfo(HashMap<String, Group> gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setGuessForBetLimit(String guessForBetLimit) { this.guessForBetLimit = guessForBetLimit;
    }

    public void setGuessList(List<GuessBean> guessList) {
        this.guessList = guessList;
    }

    public void setVideoList(List<List<VideoListBean>> videoList) { this.videoList = videoList;
    }

    /**
     * Static nested, so it can be created without an outer ReviewInfo; it holds four typed lists,
     * two wildcard lists and one int.
     */
    public static class Group extends GsonDto{
        /**
         * recentFightData and recentfutureData are List<?>, so elements come back as Object and
         * must be checked and cast before use, and nothing but null can be added through these
         * references.
         */
        public List<?> recentFightData;
        public List<?> recentfutureData;
        public List<TeamContinuewinBean> teamContinuewin;
        public List<TeamFightBean> teamFight;
        public List<TeamOpponentBean> teamOpponent;
        /**
         * Nested like videoList: an outer list whose elements are lists of TeamPlayersBean, so a
         * player is reached as teamPlayers.get(i).get(j).
         */
        public List<List<TeamPlayersBean>> teamPlayers;
        /**
         * teamWin is the only primitive here and reads 0 when unset, while every list field reads
         * null.
         */
        public int teamWin;


        public List<?> getRecentFightData() {
            return recentFightData;
        }

        public List<?> getRecentfutureData() {
            return recentfutureData;
        }

        public List<TeamContinuewinBean> getTeamContinuewin() {
            return teamContinuewin;
        }

        public List<TeamFightBean> getTeamFight() {
            return teamFight;
        }

        public List<TeamOpponentBean> getTeamOpponent() {
            return teamOpponent;
        }

        public List<List<TeamPlayersBean>> getTeamPlayers() {
            return teamPlayers;
        }

        public int getTeamWin() {
            return teamWin;
        }

        public void setRecentFightData(List<?> recentFightData) {
            this.recentFightData = recentFightData;
        }

        public void setRecentfutureData(List<?> recentfutureData) {
            this.recentfutureData = recentfutureData;
        }

        public void setTeamContinuewin(List<TeamContinuewinBean> teamContinuewin) {
            this.teamContinuewin = teamContinuewin;
        }

        public void setTeamFight(List<TeamFightBean> teamFight) {
            this.teamFight = teamFight;
        }

        public void setTeamOpponent(List<TeamOpponentBean> teamOpponent) {
            this.teamOpponent = teamOpponent;
        }

        public void setTeamPlayers(List<List<TeamPlayersBean>> teamPlayers) {
            this.teamPlayers = teamPlayers;
        }

        public void setTeamWin(int teamWin) {
            this.teamWin = teamWin;
        }

        /**
         * Holds two ints and a string team_id; both ints read 0 until set, and the setters accept
         * any value.
         */
        public static class TeamContinuewinBean extends GsonDto  {

            public int is_continue_win;
            public int num;
            public String team_id;

            public int getIs_continue_win() {
                return is_continue_win;
            }

            public int getNum() {
                return num;
            }

            public String getTeam_id() {
                return team_id;
            }

            public void setIs_continue_win(int is_continue_win) {
                this.is_continue_win = is_continue_win;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }
        }

        /**
         * Three int counters named fail, flat and win. Nothing here ties them together, so any
         * total or ratio is computed by the caller: for example, win 6, flat 1 and fail 3 give 6
         * wins out of 10.
         */
        public static class TeamFightBean extends GsonDto {

            public int fail;
            public int flat;
            public int win;

            public int getFail() {
                return fail;
            }

            public int getFlat() {
                return flat;
            }

            public int getWin() {
                return win;
            }

            public void setFail(int fail) {
                this.fail = fail;
            }

            public void setFlat(int flat) {
                this.flat = flat;
            }

            public void setWin(int win) {
                this.win = win;
            }
        }

        /**
         * Three strings, naturalTeam, restrainTeam and team_id, stored as given with no check that
         * they refer to existing teams.
         */
        public static class TeamOpponentBean  extends GsonDto  {

            public String naturalTeam;
            public String restrainTeam;
            public String team_id;

            public String getNaturalTeam() {
                return naturalTeam;
            }

            public String getRestrainTeam() {
                return restrainTeam;
            }

            public String getTeam_id() {
                return team_id;
            }

            public void setNaturalTeam(String naturalTeam) {
                this.naturalTeam = naturalTeam;
            }

            public void setRestrainTeam(String restrainTeam) {
                this.restrainTeam = restrainTeam;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }
        }

        /**
         * Ten string fields with plain accessors; even id and sn are strings, so any numeric
         * ordering on them needs parsing.
         */
        public static class TeamPlayersBean  extends GsonDto {

            public String country;
            public String country_name;
            public String id;
            public String match;
            public String name;
            public String photo;
            public String player_id;
            public String position;
            public String sn;
            public String team_id;

            public String getCountry() {
                return country;
            }

            public String getCountry_name() {
                return country_name;
            }

            public String getId() {
                return id;
            }

            public String getMatch() {
                return match;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPlayer_id() {
                return player_id;
            }

            public String getPosition() {
                return position;
            }

            public String getSn() {
                return sn;
            }

            public String getTeam_id() {
                return team_id;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCountry_name(String country_name) {
                this.country_name = country_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMatch(String match) {
                this.match = match;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPlayer_id(String player_id) {
                this.player_id = player_id;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }
        }
    }

}
