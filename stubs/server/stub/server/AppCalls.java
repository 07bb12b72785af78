// Stands in for the app's backend (the app-level calls: update check, user-sync reports, help, notices).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.StubServer.need;
import static stub.server.StubServer.str;

/** The update check, the user-sync service, the help list and the notices. */
public class AppCalls {

    private final StubServer server;
    /** The user-sync reports received, in order: a copy of each body plus "event" (login/logout). */
    public final List<JsonObject> userSyncReports = new ArrayList<>();

    AppCalls(StubServer server) {
        this.server = server;
    }

    /** The latest version of the app of the given appType, with the URL its APK is downloaded from. */
    public JsonObject appVision(JsonObject p) {
        JsonObject latest = server.db.getAsJsonObject("appVersion");
        if (!str(latest, "appType").equals(need(p, "appType", "缺少应用类型"))) throw new StubServer.Refused("暂无该应用的版本信息");
        JsonObject info = latest.deepCopy();
        info.remove("apkFile");
        info.addProperty("downloadurl", server.host + "/download/" + str(latest, "apkName"));
        return info;
    }

    public Object http_login(JsonObject p) {
        return report("login", p);
    }

    public Object http_logout(JsonObject p) {
        return report("logout", p);
    }

    private Object report(String event, JsonObject p) {
        need(p, "user_id", "缺少用户");
        JsonObject r = p.deepCopy();
        r.addProperty("event", event);
        userSyncReports.add(r);
        return null;
    }

    /** The help entries; linkurl is the page this server serves for each. */
    public JsonArray gethelplist(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("helpList")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.addProperty("linkurl", server.host + "/site/app/helpview?id=" + str(h, "pageId"));
            list.add(h);
        }
        return list;
    }

    /** A page of the notices of a type (0 all, 1 announcements, 2 notifications) for the user, newest first. */
    public JsonArray getNotices(JsonObject p) {
        String uid = str(p, "uid"), type = str(p, "type");
        JsonArray all = new JsonArray();
        JsonArray notices = server.table("notices");
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject n = notices.get(i).getAsJsonObject();
            boolean forUser = str(n, "uid").isEmpty() || str(n, "uid").equals(uid);
            if (forUser && (type.isEmpty() || type.equals("0") || type.equals(str(n, "type")))) all.add(n);
        }
        return StubServer.page(all, p);
    }
}
