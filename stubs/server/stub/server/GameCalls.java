// Stands in for the app's backend (matches, guesses and bets).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static stub.server.StubServer.need;
import static stub.server.StubServer.str;

/**
 * Games (seeded with beginIn hours from the server's start), their guesses and the bets on them.
 * A game is "0" before it begins, "1" while it runs and "2" once {@link #finishGame} settled it.
 */
public class GameCalls {

    private static final String RECENT = "最近七天";
    private final StubServer server;
    private final AccountCalls accounts;
    private final WalletCalls wallet;

    GameCalls(StubServer server, AccountCalls accounts, WalletCalls wallet) {
        this.server = server;
        this.accounts = accounts;
        this.wallet = wallet;
        for (JsonElement e : server.table("games")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("beginTime", time(System.currentTimeMillis() + (long) (g.get("beginIn").getAsDouble() * 3600_000L)));
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String day(int fromToday) {
        return time(System.currentTimeMillis() + fromToday * 86_400_000L).substring(0, 10);
    }

    private static String status(JsonObject g) {
        if (g.has("finished")) return "2";
        return str(g, "beginTime").compareTo(time(System.currentTimeMillis())) > 0 ? "0" : "1";
    }

    private JsonObject game(String gameId) {
        JsonObject g = server.find("games", "gameId", gameId);
        if (g == null) throw new StubServer.Refused("比赛不存在");
        return g;
    }

    /** A game as the app reads it (GamesListBean), with its match, event and two teams. */
    JsonObject view(JsonObject g) {
        JsonObject match = server.find("matches", "matchId", str(g, "matchId"));
        JsonObject event = server.find("events", "eventId", str(match, "eventId"));
        JsonObject v = g.deepCopy();
        v.remove("finished");
        v.remove("gameInfo");
        v.remove("videos");
        v.addProperty("gameStatus", status(g));
        v.addProperty("matchName", str(match, "matchName"));
        v.addProperty("matchPic", str(match, "matchPic"));
        v.addProperty("eventId", str(event, "eventId"));
        v.addProperty("event", str(event, "event"));
        JsonArray teams = new JsonArray();
        for (String side : new String[]{"A", "B"}) {
            JsonObject t = server.find("teams", "teamId", str(g, "team" + side + "Id")).deepCopy();
            t.addProperty("score", str(g, "score" + side));
            teams.add(t);
        }
        v.add("teamsList", teams);
        return v;
    }

    /**
     * Games by category, event, match and date label, grouped as dataList > eventList > matchesList > gamesList;
     * with pageSize, only the games of page pageNum (from 1) of all those found.
     */
    private JsonObject competition(JsonObject p, boolean finished) {
        String cateId = str(p, "cateId"), eventId = str(p, "eventId"), matchId = str(p, "matchId"), date = str(p, "searchDate");
        long size = p.has("pageSize") ? p.get("pageSize").getAsLong() : Long.MAX_VALUE, found = 0;
        long first = p.has("pageSize") && p.has("pageNum") ? (p.get("pageNum").getAsLong() - 1) * size : 0;
        String from = finished ? day(-6) : day(0), to = finished ? day(0) : day(6);
        JsonArray dataList = new JsonArray();
        for (JsonElement c : server.table("categories")) {
            JsonObject cat = c.getAsJsonObject();
            if (!cateId.isEmpty() && !cateId.equals(str(cat, "dataId"))) continue;
            JsonArray eventList = new JsonArray();
            for (JsonElement e : server.table("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (!str(ev, "dataId").equals(str(cat, "dataId")) || !eventId.isEmpty() && !eventId.equals(str(ev, "eventId"))) continue;
                JsonArray matchesList = new JsonArray();
                for (JsonElement m : server.table("matches")) {
                    JsonObject match = m.getAsJsonObject();
                    if (!str(match, "eventId").equals(str(ev, "eventId"))) continue;
                    JsonArray games = new JsonArray();
                    for (JsonElement ge : server.table("games")) {
                        JsonObject g = ge.getAsJsonObject();
                        String d = str(g, "beginTime").substring(0, 10);
                        boolean inDate = date.isEmpty() || (date.equals(RECENT) ? (finished ? d.compareTo(from) >= 0 : d.compareTo(to) <= 0) : d.equals(date));
                        if (str(g, "matchId").equals(str(match, "matchId")) && status(g).equals("2") == finished && inDate
                                && (matchId.isEmpty() || matchId.equals(str(match, "matchId"))) && found++ >= first && found <= first + size) {
                            games.add(view(g));
                        }
                    }
                    JsonObject mv = match.deepCopy();
                    mv.add("gamesList", games);
                    matchesList.add(mv);
                }
                JsonObject evv = ev.deepCopy();
                evv.add("matchesList", matchesList);
                eventList.add(evv);
            }
            JsonObject cv = cat.deepCopy();
            cv.add("eventList", eventList);
            dataList.add(cv);
        }
        JsonArray dates = new JsonArray();
        dates.add(RECENT);
        for (int i = 0; i < 7; i++) dates.add(day(finished ? -i : i));
        JsonObject r = new JsonObject();
        r.add("dataList", dataList);
        r.add("dateList", dates);
        return r;
    }

    public JsonObject getMatchDataList(JsonObject p) {
        return competition(p, false);
    }

    public JsonObject getMatchDataEndList(JsonObject p) {
        return competition(p, true);
    }

    public JsonArray getMatchDataByGameId(JsonObject p) {
        JsonArray list = new JsonArray();
        JsonObject g = server.find("games", "gameId", need(p, "gameId", "请输入比赛编号"));
        if (g != null) list.add(view(g));
        return list;
    }

    private JsonArray guesses(String gameId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("guesses")) if (str(e.getAsJsonObject(), "gameId").equals(gameId)) list.add(e);
        return list;
    }

    public JsonObject getGameDataDetail(JsonObject p) {
        JsonObject g = game(need(p, "gameId", "缺少比赛"));
        JsonObject r = new JsonObject();
        r.addProperty("guessForBetLimit", str(server.db, "guessForBetLimit"));
        r.add("gameInfo", g.has("gameInfo") ? g.get("gameInfo") : new JsonObject());
        r.add("guessList", guesses(str(g, "gameId")));
        JsonArray videos = new JsonArray(), rows = new JsonArray();
        if (g.has("videos")) {
            for (JsonElement e : g.getAsJsonArray("videos")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("url", server.host + str(row, "url"));
                rows.add(row);
            }
        }
        videos.add(rows);
        r.add("videoList", videos);
        return r;
    }

    public JsonObject getLiveDataDetail(JsonObject p) {
        JsonObject g = game(need(p, "gameId", "缺少比赛"));
        JsonObject r = new JsonObject();
        r.addProperty("guessForBetLimit", str(server.db, "guessForBetLimit"));
        JsonArray games = new JsonArray();
        games.add(view(g));
        r.add("gamesList", games);
        r.add("guessList", guesses(str(g, "gameId")));
        return r;
    }

    /**
     * Statistics per match (all, or matchId): its specials, its games that began (newest first is
     * the app's sort) and its teams scored by the special (specialId, or the first): "1" games
     * won, "2" maps won (the sum of the team's scores).
     */
    public JsonArray getSpecialDataList(JsonObject p) {
        String matchId = str(p, "matchId"), specialId = str(p, "specialId");
        if (specialId.isEmpty()) specialId = str(server.table("specials").get(0).getAsJsonObject(), "specialId");
        JsonArray list = new JsonArray();
        for (JsonElement m : server.table("matches")) {
            JsonObject match = m.getAsJsonObject();
            if (!matchId.isEmpty() && !matchId.equals(str(match, "matchId"))) continue;
            JsonArray specials = new JsonArray(), games = new JsonArray();
            for (JsonElement s : server.table("specials")) {
                JsonObject sv = s.getAsJsonObject().deepCopy();
                sv.add("matchId", match.get("matchId"));
                specials.add(sv);
            }
            Map<String, Integer> scores = new LinkedHashMap<>();
            for (JsonElement ge : server.table("games")) {
                JsonObject g = ge.getAsJsonObject();
                if (!str(g, "matchId").equals(str(match, "matchId")) || status(g).equals("0")) continue;
                JsonObject v = view(g);
                int a = Integer.parseInt(str(g, "scoreA")), b = Integer.parseInt(str(g, "scoreB"));
                for (int i = 0; i < 2; i++) {
                    JsonObject t = v.getAsJsonArray("teamsList").get(i).getAsJsonObject();
                    t.addProperty("teamScore", i == 0 ? a : b);
                    int points = specialId.equals("1") ? (status(g).equals("2") && (i == 0 ? a > b : b > a) ? 1 : 0) : (i == 0 ? a : b);
                    scores.merge(str(t, "teamId"), points, Integer::sum);
                }
                games.add(v);
            }
            JsonArray teams = new JsonArray();
            for (Map.Entry<String, Integer> e : scores.entrySet()) {
                JsonObject t = server.find("teams", "teamId", e.getKey()).deepCopy();
                t.addProperty("score", e.getValue());
                teams.add(t);
            }
            JsonObject d = match.deepCopy();
            d.add("specialList", specials);
            d.add("gamesList", games);
            d.add("teamList", teams);
            list.add(d);
        }
        return list;
    }

    /** The guess item of an id with the guess it belongs to, as {guess, item}. */
    private JsonObject[] item(String id) {
        for (JsonElement e : server.table("guesses")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("guessItemList")) {
                if (str(i.getAsJsonObject(), "id").equals(id)) return new JsonObject[]{e.getAsJsonObject(), i.getAsJsonObject()};
            }
        }
        throw new StubServer.Refused("竞猜项不存在");
    }

    /**
     * A bet of betFry 科豆 on a guess item at the odds shown. Type 1 pays from 科豆 only, type 2 from
     * 科豆 and then 豆芽分. Odds that moved answer ODDS_CHANGED with the new odds; data is the bet id.
     */
    public String doBet(JsonObject p) {
        JsonObject user = accounts.user(str(p, "userId"));
        JsonObject[] gi = item(need(p, "id", "请选择竞猜项"));
        JsonObject guess = gi[0], item = gi[1];
        JsonObject g = game(str(guess, "gameId"));
        if (status(g).equals("2") || item.get("status").getAsInt() == 1 || item.get("oddsStatus").getAsInt() != 1) {
            throw new StubServer.Refused("该竞猜已封盘");
        }
        String odds = String.valueOf(item.get("odds").getAsDouble());
        if (Double.parseDouble(need(p, "odds", "缺少赔率")) != item.get("odds").getAsDouble()) {
            throw new StubServer.Refused(StubServer.ODDS_CHANGED, "赔率已变化，最新赔率 " + odds, odds);
        }
        int fry = p.has("betFry") ? p.get("betFry").getAsInt() : 0;
        if (fry <= 0) throw new StubServer.Refused("请输入投注科豆");
        if (fry > Integer.parseInt(str(server.db, "guessForBetLimit"))) throw new StubServer.Refused("超出单笔投注限额");
        double fromFry = "2".equals(str(p, "type")) ? Math.min(fry, user.get("memberFry").getAsDouble()) : fry;
        int id = server.nextId("bets");
        String order = "BT" + System.currentTimeMillis() + id;
        if ((fry - fromFry) > user.get("memberPoints").getAsDouble() || fromFry > user.get("memberFry").getAsDouble()) {
            throw new StubServer.Refused("余额不足,请充值");
        }
        wallet.move(user, "memberFry", -fromFry, "bet", "竞猜投注", order);
        if (fry > fromFry) wallet.move(user, "memberPoints", -(fry - fromFry), "bet", "竞猜投注", order);
        JsonObject bet = new JsonObject();
        bet.addProperty("id", id);
        bet.addProperty("uid", user.get("id").getAsInt());
        bet.addProperty("gameId", str(g, "gameId"));
        bet.addProperty("guessItemId", item.get("id").getAsInt());
        bet.addProperty("betId", str(guess, "betId"));
        bet.addProperty("betTitle", str(guess, "betTitle"));
        bet.addProperty("betType", str(p, "type"));
        bet.addProperty("fry", fry);
        bet.addProperty("odds", item.get("odds").getAsDouble());
        bet.addProperty("oddsName", str(item, "oddsName"));
        bet.addProperty("unOddsName", String.valueOf(Math.round(fry * item.get("odds").getAsDouble())));
        bet.addProperty("orderNumber", order);
        bet.addProperty("addTime", AccountCalls.now());
        bet.addProperty("status", 0);
        bet.addProperty("win", 0);
        server.table("bets").add(bet);
        return String.valueOf(id);
    }

    /** A bet as the app reads it (MyGuessListBean), with its game's teams and state. */
    private JsonObject betView(JsonObject bet) {
        JsonObject g = view(game(str(bet, "gameId")));
        JsonObject v = bet.deepCopy();
        for (String f : new String[]{"beginTime", "bo", "matchId", "matchName", "matchPic", "event", "gameStatus", "haveRoll", "scoreA", "scoreB", "teamAId", "teamBId"}) {
            if (g.has(f)) v.add(f, g.get(f));
        }
        v.add("teamList", g.get("teamsList"));
        return v;
    }

    /** The user's bets of a status (omitted: all), newest first, a page at a time. */
    public JsonArray getBettingDateList(JsonObject p) {
        String uid = str(accounts.user(str(p, "userId")), "id"), status = str(p, "status");
        JsonArray all = new JsonArray();
        for (JsonElement e : wallet.rowsOf("bets", "uid", uid)) {
            if (status.isEmpty() || status.equals(str(e.getAsJsonObject(), "status"))) all.add(betView(e.getAsJsonObject()));
        }
        return StubServer.page(all, p);
    }

    public JsonObject getBettingDataDetail(JsonObject p) {
        JsonObject bet = server.find("bets", "id", need(p, "id", "缺少竞猜记录"));
        if (bet == null) throw new StubServer.Refused("竞猜记录不存在");
        return betView(bet);
    }

    // ---- for tests: the game's course ----

    /** Sets a guess item's odds. */
    public void setOdds(int itemId, double odds) {
        synchronized (server) {
            item(String.valueOf(itemId))[1].addProperty("odds", odds);
        }
    }

    /**
     * Ends a game with its score and settles its bets: an item of the winning team wins (status 1,
     * fry x odds 豆芽分 credited), any other loses (status 2); a draw cancels and refunds (status 3).
     */
    public void finishGame(String gameId, int scoreA, int scoreB) {
        synchronized (server) {
            JsonObject g = game(gameId);
            g.addProperty("scoreA", String.valueOf(scoreA));
            g.addProperty("scoreB", String.valueOf(scoreB));
            g.addProperty("finished", true);
            String winner = scoreA == scoreB ? null : str(g, scoreA > scoreB ? "teamAId" : "teamBId");
            for (JsonElement e : server.table("bets")) {
                JsonObject bet = e.getAsJsonObject();
                if (!str(bet, "gameId").equals(gameId) || bet.get("status").getAsInt() != 0) continue;
                JsonObject user = server.find("users", "id", str(bet, "uid"));
                JsonObject item = item(str(bet, "guessItemId"))[1];
                item.addProperty("status", 1);
                if (winner == null) {
                    bet.addProperty("status", 3);
                    wallet.move(user, "memberFry", bet.get("fry").getAsDouble(), "bet", "竞猜取消退还", str(bet, "orderNumber"));
                } else if (winner.equals(str(item, "teamId"))) {
                    bet.addProperty("status", 1);
                    bet.addProperty("win", 1);
                    wallet.move(user, "memberPoints", Math.round(bet.get("fry").getAsDouble() * bet.get("odds").getAsDouble()), "bet", "竞猜奖励", str(bet, "orderNumber"));
                } else {
                    bet.addProperty("status", 2);
                }
            }
        }
    }
}
