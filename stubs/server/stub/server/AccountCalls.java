// Stands in for the app's backend (the account calls: SMS codes, login, registration, passwords, profile).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static stub.server.StubServer.need;
import static stub.server.StubServer.str;

/**
 * Accounts. The user id travels as uid, userId or id; the SMS code sent to a phone is kept until it
 * is used (a test reads it with {@link #smsCode}).
 */
public class AccountCalls {

    private final StubServer server;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    AccountCalls(StubServer server) {
        this.server = server;
    }

    /** The code last sent to this phone and not used yet, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user of an id, or a refusal. */
    JsonObject user(String id) {
        JsonObject u = id.isEmpty() ? null : server.find("users", "id", id);
        if (u == null) throw new StubServer.Refused(StubServer.DENIED, "请先登录");
        return u;
    }

    /** The user as the app sees it: everything but the password. */
    static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        return v;
    }

    private void checkCode(String mobile, JsonObject p) {
        String code = need(p, "code", "请输入验证码");
        if (!code.equals(smsCodes.get(mobile))) throw new StubServer.Refused("验证码错误");
        smsCodes.remove(mobile);
    }

    private static String mobile(JsonObject p) {
        String mobile = need(p, "mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new StubServer.Refused("手机号格式不正确");
        return mobile;
    }

    /** Sends a code to the phone (here: to the log, standing in for the SMS gateway); data is 1 when the phone has an account, else 0. */
    public int sendRegMsg(JsonObject p) {
        String mobile = mobile(p);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("stub server: SMS code for " + mobile + ": " + code);
        return server.find("users", "mobile", mobile) == null ? 0 : 1;
    }

    /** type 1: mobile + password; type 2: mobile + SMS code. */
    public JsonObject Login(JsonObject p) {
        String mobile = mobile(p);
        JsonObject u = server.find("users", "mobile", mobile);
        if ("2".equals(str(p, "type"))) {
            if (u == null) throw new StubServer.Refused("该手机号未注册");
            checkCode(mobile, p);
        } else if (u == null || !str(u, "password").equals(need(p, "password", "请输入密码"))) {
            throw new StubServer.Refused("手机号或密码错误");
        }
        if (u.get("memberState").getAsInt() != 0) throw new StubServer.Refused("账号已冻结");
        u.addProperty("memberLoginnum", u.get("memberLoginnum").getAsInt() + 1);
        u.addProperty("memberLogintime", now());
        u.addProperty("memberLoginIp", "127.0.0.1");
        return view(u);
    }

    /** A new account for a phone with a valid code and an existing user's invite code. */
    public JsonObject register(JsonObject p) {
        String mobile = mobile(p);
        if (server.find("users", "mobile", mobile) != null) throw new StubServer.Refused("该手机号已注册");
        JsonObject promoter = server.find("users", "invitecode", need(p, "inviteCode", "请输入邀请码"));
        if (promoter == null) throw new StubServer.Refused("邀请码无效");
        checkCode(mobile, p);
        JsonObject grade = server.table("grades").get(0).getAsJsonObject();
        int id = server.nextId("users");
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id));
        u.addProperty("mobile", mobile);
        u.addProperty("password", "");
        u.addProperty("membername", "用户" + mobile.substring(7));
        u.addProperty("realname", "");
        u.addProperty("idenum", "");
        u.addProperty("icstate", 0);
        u.addProperty("avatar", "");
        u.addProperty("birthday", "");
        u.addProperty("email", "");
        u.addProperty("sex", 1);
        u.addProperty("invitecode", "GS" + (1000 + id));
        u.addProperty("promoterid", str(promoter, "id"));
        u.addProperty("gradeId", grade.get("id").getAsInt());
        u.addProperty("gradename", str(grade, "gradename"));
        u.addProperty("memberGrowth", 0);
        u.addProperty("memberFry", 0);
        u.addProperty("memberPoints", 0);
        u.addProperty("frozenFry", 0);
        u.addProperty("frozenPoints", 0);
        u.addProperty("memberState", 0);
        u.addProperty("memberAddtime", now());
        u.addProperty("memberLoginnum", 1);
        u.addProperty("memberLogintime", now());
        u.addProperty("memberLoginIp", "127.0.0.1");
        server.table("users").add(u);
        return view(u);
    }

    /** A new password for the phone's account, with an SMS code. */
    public Object getPassword(JsonObject p) {
        String mobile = mobile(p);
        JsonObject u = server.find("users", "mobile", mobile);
        if (u == null) throw new StubServer.Refused("该手机号未注册");
        String password = need(p, "password", "请输入新密码");
        checkCode(mobile, p);
        u.addProperty("password", password);
        return null;
    }

    public Object updatePassword(JsonObject p) {
        JsonObject u = user(str(p, "uid"));
        if (!str(u, "password").equals(str(p, "password"))) throw new StubServer.Refused("原密码错误");
        u.addProperty("password", need(p, "newpassword", "请输入新密码"));
        return null;
    }

    /** Moves the account to a new phone, with the code sent to that phone. */
    public Object changeMobile(JsonObject p) {
        JsonObject u = user(str(p, "uid"));
        String mobile = mobile(p);
        if (server.find("users", "mobile", mobile) != null) throw new StubServer.Refused("该手机号已注册");
        checkCode(mobile, p);
        u.addProperty("mobile", mobile);
        return null;
    }

    public JsonObject getuserbaseinfo(JsonObject p) {
        return view(user(str(p, "uid")));
    }

    /** Changes the one profile field sent. */
    public Object updateMember(JsonObject p) {
        JsonObject u = user(str(p, "id"));
        String[][] fields = {{"memberName", "membername"}, {"memberEmail", "email"}, {"memberBirthday", "birthday"}, {"memberAvatar", "avatar"}};
        for (String[] f : fields) {
            if (p.has(f[0])) u.addProperty(f[1], str(p, f[0]));
        }
        if (p.has("memberSex")) u.addProperty("sex", "1".equals(str(p, "memberSex")) ? 1 : 0);
        return null;
    }

    /** Keeps the picture sent as the user's avatar, served by this server. */
    public JsonObject updateMemberAvatar(JsonObject p) {
        JsonObject u = user(str(p, "userId"));
        JsonArray image = p.getAsJsonArray("image");
        if (image == null || image.size() == 0) throw new StubServer.Refused("请选择图片");
        byte[] bytes = new byte[image.size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = image.get(i).getAsByte();
        String path = "/avatar/" + str(u, "id") + "-" + System.nanoTime() + ".jpg";
        server.files.put(path, bytes);
        u.addProperty("avatar", server.host + path);
        return new JsonObject();
    }

    /** Records the real name and ID-card number (18 characters, the last a digit or X). */
    public StubServer.Answer idcardVerifys(JsonObject p) {
        JsonObject u = user(str(p, "uid"));
        String realname = need(p, "realname", "请输入真实姓名");
        String idcard = need(p, "idcard", "请输入身份证号").toUpperCase();
        if (!idcard.matches("\\d{17}[\\dX]")) throw new StubServer.Refused("身份证号格式不正确");
        u.addProperty("realname", realname);
        u.addProperty("idenum", idcard);
        u.addProperty("icstate", 1);
        return new StubServer.Answer("认证成功", null);
    }

    /** The user's grade from the growth points, with the growth left to the next grade. */
    public JsonObject getusergrade(JsonObject p) {
        JsonObject u = user(str(p, "uid"));
        int growth = u.get("memberGrowth").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("growth", growth);
        result.add("gradelist", server.table("grades"));
        for (JsonElement e : server.table("grades")) {
            JsonObject g = e.getAsJsonObject();
            if (growth >= g.get("greatethan").getAsInt() && growth < g.get("lessthan").getAsInt()) {
                result.addProperty("gradename", str(g, "gradename"));
                result.addProperty("lessthan", g.get("lessthan").getAsInt());
                result.addProperty("distance", g.get("lessthan").getAsInt() - growth);
            }
        }
        return result;
    }
}
