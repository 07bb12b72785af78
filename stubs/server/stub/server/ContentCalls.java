// Stands in for the app's backend (home page, news and videos).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

/** The home page (banners, matches with open games, news, live games), the news and the videos. */
public class ContentCalls {

    private final StubServer server;
    private final GameCalls games;

    ContentCalls(StubServer server, GameCalls games) {
        this.server = server;
        this.games = games;
    }

    /** Rows of a seed table with "page" turned into a redirectUrl this server serves. */
    private JsonArray linked(String table, String eventId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (!eventId.isEmpty() && !eventId.equals(str(o, "eventId"))) continue;
            if (o.has("page")) o.addProperty("redirectUrl", server.host + "/site/app/helpview?id=" + str(o.remove("page").getAsJsonObject(), "id"));
            list.add(o);
        }
        return list;
    }

    public JsonObject getIndexDataList(JsonObject p) {
        JsonArray matchList = new JsonArray(), liveList = new JsonArray();
        for (JsonElement m : server.table("matches")) {
            JsonObject match = m.getAsJsonObject().deepCopy();
            JsonArray open = new JsonArray();
            for (JsonElement e : server.table("games")) {
                JsonObject g = games.view(e.getAsJsonObject());
                if (!str(g, "matchId").equals(str(match, "matchId")) || str(g, "gameStatus").equals("2")) continue;
                open.add(g);
                if (str(g, "gameStatus").equals("1") && e.getAsJsonObject().has("liveUrl")) {
                    JsonObject live = new JsonObject();
                    live.add("id", g.get("id"));
                    live.addProperty("gameId", Integer.parseInt(str(g, "gameId")));
                    live.addProperty("gameStatus", 1);
                    live.add("matchName", g.get("matchName"));
                    live.add("event", g.get("event"));
                    live.add("liveName", g.get("matchName"));
                    live.addProperty("url", server.host + str(e.getAsJsonObject(), "liveUrl"));
                    live.addProperty("pictureUrl", "");
                    liveList.add(live);
                }
            }
            if (open.size() == 0) continue;
            match.add("gamesList", open);
            match.add("gameStatus", open.get(0).getAsJsonObject().get("gameStatus"));
            matchList.add(match);
        }
        JsonArray news = linked("news", "");
        JsonObject r = new JsonObject();
        r.add("bannerList", linked("banners", ""));
        r.add("matchList", matchList);
        r.add("newsList", news);
        r.add("liveList", liveList);
        r.addProperty("pageNum", "1");
        r.addProperty("pageSize", String.valueOf(news.size()));
        r.addProperty("rows", String.valueOf(news.size()));
        r.addProperty("total", String.valueOf(news.size()));
        r.addProperty("totalPage", "1");
        r.addProperty("isMore", "0");
        return r;
    }

    public JsonObject getNewsDataList(JsonObject p) {
        JsonObject r = new JsonObject();
        r.add("bannerList", linked("banners", ""));
        r.add("newsList", page(linked("news", ""), p));
        return r;
    }

    /** Videos, of one event when eventId is given, with the events that have videos. */
    public JsonObject getVideoDataList(JsonObject p) {
        JsonArray events = new JsonArray();
        for (JsonElement e : server.table("events")) {
            if (linked("videos", str(e.getAsJsonObject(), "eventId")).size() > 0) events.add(e);
        }
        JsonObject r = new JsonObject();
        r.add("videoList", page(linked("videos", str(p, "eventId")), p));
        r.add("eventsList", events);
        return r;
    }
}
