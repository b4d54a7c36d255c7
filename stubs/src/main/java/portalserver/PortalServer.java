// Stand-in for the portal server: a small HTTP server that answers the app's portal calls from
// data held in memory, seeded from stubs/portal-data.json. The app posts JSON envelopes to
// /portal/gateway naming the call by apiId or url; the answer is {status, msg, data: {data_0}}.
// Start: mvn -q compile exec:java -Dexec.mainClass=portalserver.PortalServer [-Dportal.port=18080]
package portalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class PortalServer {
    static final String OK = "1";
    static final String FAIL = "0";
    /** register: the phone or id number is known; confirmFlag 1 updates that user. */
    static final String REGISTERED = "2";
    static final String BAD_TOKEN = "401";

    interface Handler {
        Object handle(JSONObject req, JSONObject body, JSONObject user, HttpExchange ex) throws Exception;
    }

    /**
     * An answer other than plain success with a payload.
     */
    static class Reply {
        final String status;
        final String msg;
        final Object data;

        Reply(String status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    private final JSONObject db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger nextSid = new AtomicInteger(2000);
    private final String publicKey;

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("portal.port", 18080);
        start(port, Paths.get(System.getProperty("portal.data", "stubs/portal-data.json")));
        System.out.println("portal server on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts a server on port (0: any free port) with the data of dataFile.
     */
    public static HttpServer start(int port, Path dataFile) throws Exception {
        PortalServer portal = new PortalServer(JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", portal::serve);
        server.start();
        return server;
    }

    PortalServer(JSONObject db) throws Exception {
        this.db = db;
        publicKey = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
        db.getJSONObject("files").forEach((path, text) -> files.put(path, text.toString().getBytes(StandardCharsets.UTF_8)));
        byte[] image = png();
        files.put(db.getString("banner"), image);
        for (JSONObject applet : list("applets")) {
            files.put(applet.getString("logoPath"), image);
            if (!"1".equals(applet.getString("appletType"))) {
                files.put(applet.getString("filePath"), wgt(applet.getString("appletId"), applet.getString("appletVersion")));
            }
        }
        for (JSONObject group : list("msgGroups")) {
            files.put("file/" + group.getString("msgGroupLogo"), image);
        }
        routeAll();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = files.get(path.substring(1));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            Reply reply;
            if (path.endsWith("/portal/gateway")) {
                reply = dispatch(JSON.parseObject(new String(in, StandardCharsets.UTF_8)), ex);
            } else if (path.endsWith("/portal/abcdef")) {
                reply = call(this::abcdef, null, JSON.parseObject(new String(in, StandardCharsets.UTF_8)), null, ex);
            } else if (path.endsWith("/portal/register")) {
                reply = call(this::register, null, JSON.parseObject(new String(in, StandardCharsets.UTF_8)), null, ex);
            } else if (path.endsWith("/portal/upload")) {
                reply = upload(ex, in);
            } else {
                send(ex, 404, new byte[0]);
                return;
            }
            JSONObject data = new JSONObject();
            data.put("data_0", reply.data);
            JSONObject out = new JSONObject();
            out.put("status", reply.status);
            out.put("msg", reply.msg);
            out.put("data", data);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /**
     * Finds the call named by the envelope's apiId, or by the path of its url, and checks the
     * token that all but the open calls must carry.
     */
    private synchronized Reply dispatch(JSONObject req, HttpExchange ex) throws Exception {
        String name = req.getString("apiId");
        if (name == null && req.getString("url") != null) {
            name = URI.create(req.getString("url")).getPath().replaceFirst("^/+", "");
        }
        Handler open = openRoutes.get(name);
        Handler handler = open != null ? open : routes.get(name);
        if (handler == null) {
            return new Reply(FAIL, "未知接口：" + name, null);
        }
        JSONObject user = tokens.get(token(req));
        if (open == null && user == null) {
            return new Reply(BAD_TOKEN, "登录已失效，请重新登录", null);
        }
        return call(handler, req, req.get("body") instanceof JSONObject ? req.getJSONObject("body") : null, user, ex);
    }

    private static Reply call(Handler handler, JSONObject req, JSONObject body, JSONObject user, HttpExchange ex) throws Exception {
        Object result = handler.handle(req, body == null ? new JSONObject() : body, user, ex);
        return result instanceof Reply ? (Reply) result : new Reply(OK, "成功", result);
    }

    private static String token(JSONObject req) {
        JSONArray apiHeader = req.getJSONArray("apiHeader");
        if (apiHeader != null) {
            for (int i = 0; i < apiHeader.size(); i++) {
                if ("Authorization".equals(apiHeader.getJSONObject(i).getString("headerKey"))) {
                    return apiHeader.getJSONObject(i).getString("value");
                }
            }
        }
        JSONObject headers = req.getJSONObject("headers");
        return headers == null ? null : headers.getString("Authorization");
    }

    /**
     * Multipart: the part "file" is the photo, the part "request" the url envelope with the token.
     * The new path goes back in msg.
     */
    private synchronized Reply upload(HttpExchange ex, byte[] in) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : new String(in, StandardCharsets.ISO_8859_1).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split > 0 && name > 0 && name < split) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        JSONObject user = parts.containsKey("request") ? tokens.get(token(JSON.parseObject(new String(parts.get("request"), StandardCharsets.UTF_8)))) : null;
        if (user == null) {
            return new Reply(BAD_TOKEN, "登录已失效，请重新登录", null);
        }
        if (!parts.containsKey("file")) {
            return new Reply(FAIL, "没有文件", null);
        }
        String path = "photo/" + user.getString("sid") + "-" + nextSid.incrementAndGet() + ".jpg";
        files.put("file/" + path, parts.get("file"));
        user.put("photoPath", path);
        return new Reply(OK, path, null);
    }

    // ---- calls ----

    private Object abcdef(JSONObject req, JSONObject body, JSONObject none, HttpExchange ex) {
        JSONObject plain = new JSONObject();
        try {
            plain.put("ab", new String(Base64.getDecoder().decode(body.getString("ab")), StandardCharsets.UTF_8));
            plain.put("cd", new String(Base64.getDecoder().decode(body.getString("cd")), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return new Reply(FAIL, "用户名或密码格式错误", null);
        }
        return plain;
    }

    /**
     * A new person joins the address book; a phone or id number already known is refused
     * unless confirmFlag is 1, which updates that person.
     */
    private synchronized Object register(JSONObject req, JSONObject body, JSONObject none, HttpExchange ex) {
        String phone = body.getString("mobilePhone");
        String identityId = body.getString("identityId");
        JSONObject created = first("users", u -> phone != null && phone.equals(u.getString("mobilePhone"))
                || identityId != null && identityId.equals(u.getString("identityId")));
        if (created != null && body.getIntValue("confirmFlag") != 1) {
            return new Reply(REGISTERED, "该用户已注册", null);
        }
        if (created == null) { // a new outside user: first login with the initial password sets permissions
            created = new JSONObject();
            created.put("sid", String.valueOf(nextSid.incrementAndGet()));
            created.put("upcUserId", phone);
            created.put("password", "Cj123456!");
            created.put("loginStatus", "-2");
            db.getJSONArray("users").add(created);
        }
        created.put("userNameCn", body.getString("userNameCn"));
        created.put("identityId", identityId);
        created.put("mobilePhone", phone);
        created.put("orgSid", body.getString("orgSid"));
        created.put("sex", body.getString("sex"));
        return null;
    }

    private void routeAll() {
        openRoutes.put("ms/login/login", this::login);
        openRoutes.put("app.company.search", (req, body, user, ex) ->
                orgs(o -> contains(o.getString("orgShortName"), body.getString("tenantName"))));
        openRoutes.put("madpApp.ms.org.findOrg", (req, body, user, ex) -> orgs(o -> o.getString("relatedParties").equals(body.getString("relatedParties"))
                && contains(o.getString("orgShortName"), body.getString("orgShortNameConditionLike"))));
        openRoutes.put("/madp-app/ms/msg/sendMsg", (req, body, user, ex) -> body.getString("phone") == null || !body.getString("phone").matches("1\\d{10}")
                ? new Reply(FAIL, "手机号格式错误", null) : null);
        openRoutes.put("/madp-app/encrypt/rsaEncryption/getPublicKey", (req, body, user, ex) -> new JSONObject(Map.of("publicKey", publicKey)));

        routes.put("ms.portalGroup.binding", (req, body, user, ex) -> set(user, "pushClientId", body.getString("deviceId")));
        routes.put("msMgt.appOperateLog.add", this::log);
        routes.put("msMgt.appletOperateLog.add", this::log);
        routes.put("madppApp.ms.user.setOutUserPermissions", (req, body, user, ex) -> {
            user.put("outPermissions", body.getString("permissions"));
            return set(user, "loginStatus", OK);
        });
        routes.put("dg-lms-app.lms-bd-driver.reg", (req, body, user, ex) -> set(user, "logisticsDriver", true));
        routes.put("app.user.changePwd", (req, body, user, ex) -> {
            if (!Objects.equals(user.getString("password"), body.getString("passwordOld"))) {
                return new Reply(FAIL, "原密码错误", null);
            }
            user.put("password", body.getString("passwordNew"));
            return set(user, "loginStatus", OK);
        });
        // The body is an array of records; the user named by the first one's sid is locked.
        routes.put("ac/user/lockUser", (req, body, user, ex) -> {
            String sid = req.getJSONArray("body").getJSONObject(0).getString("sid");
            JSONObject locked = first("users", u -> u.getString("sid").equals(sid));
            if (locked == null) {
                return new Reply(FAIL, "用户不存在", null);
            }
            tokens.values().removeIf(u -> u == locked);
            return set(locked, "validFlag", "0");
        });

        routes.put("ms/user/photo", (req, body, user, ex) -> user.getString("photoPath") == null ? "" : user.getString("photoPath"));
        routes.put("app.mine.device.bind", (req, body, user, ex) -> devices(user).contains(body.getString("deviceId"))
                ? new Reply(FAIL, "设备已绑定", null) : add(devices(user), body.getString("deviceId")));
        // Logout unbinds too, so a device that is not bound unbinds without a complaint; the user
        // is named by its sid.
        routes.put("app.mine.device.unbind", (req, body, user, ex) -> {
            if (!user.getString("sid").equals(body.getString("userId"))) {
                return new Reply(FAIL, "用户不符", null);
            }
            devices(user).remove(body.getString("deviceId"));
            return null;
        });
        routes.put("app.mine.bind.state", (req, body, user, ex) -> {
            JSONObject mine = new JSONObject();
            mine.put("appVersionNew", db.getJSONObject("version").getString("releaseVersion"));
            mine.put("bindingFlag", !devices(user).isEmpty());
            return mine;
        });
        routes.put("app.version.update", (req, body, user, ex) -> db.getJSONObject("version"));

        routes.put("ms/workstand/init", (req, body, user, ex) -> list("homeGroups").stream().map(g -> {
            JSONObject group = copy(g);
            group.put("appletList", applets(ex, a -> g.getString("sid").equals(a.getString("groupSid"))));
            return group;
        }).collect(Collectors.toList()));
        routes.put("app.applet.search", (req, body, user, ex) -> applets(ex, a -> contains(a.getString("appletName"), body.getString("appletNameConditionLike"))));
        routes.put("ms/app/bannerPath", (req, body, user, ex) -> db.getString("banner"));
        routes.put("msMgt.applet.permissions", (req, body, user, ex) -> {
            JSONArray permissions = db.getJSONObject("appletPermissions").getJSONArray(body.getJSONObject("data").getJSONObject("param_0").getString("appCode"));
            return permissions == null ? new JSONArray() : permissions;
        });
        routes.put("ac_approval_getPermissionAppletTodoCount", (req, body, user, ex) -> list("applets").stream().map(a -> {
            JSONObject count = new JSONObject();
            count.put("appletId", a.getString("appletId"));
            count.put("toDoCount", messages(user, m -> !read(m) && a.getString("sid").equals(group(m.getString("msgGroupSid")).getString("appSid"))).size());
            return count;
        }).collect(Collectors.toList()));

        routes.put("app.msg.group.list", (req, body, user, ex) -> list("msgGroups").stream().map(g -> {
            List<JSONObject> all = messages(user, m -> g.getString("sid").equals(m.getString("msgGroupSid")));
            JSONObject item = copy(g);
            item.put("msgGroupSid", g.getString("sid"));
            item.put("msgGroupCount", String.valueOf(all.size()));
            item.put("unReadCount", all.stream().filter(m -> !read(m)).count());
            if (!all.isEmpty()) {
                item.put("pushContent", all.get(0).getString("pushContent"));
            }
            return item;
        }).collect(Collectors.toList()));
        routes.put("ms.pushmsg.getMsgGroupLs", (req, body, user, ex) -> list("msgGroups").stream().map(g -> {
            JSONObject item = new JSONObject();
            item.put("msgGroup", g);
            item.put("todoFlag", g.getIntValue("todoFlag"));
            item.put("totalMsgCount", String.valueOf(messages(user, m -> !read(m) && g.getString("sid").equals(m.getString("msgGroupSid"))).size()));
            return item;
        }).collect(Collectors.toList()));
        routes.put("ms.pushmsg.getPushInvokeLs", (req, body, user, ex) -> list("invokes").stream()
                .filter(i -> i.getString("msgGroupSid").equals(body.getString("msgGroupSid"))).map(i -> {
                    JSONObject invoke = copy(i);
                    JSONObject g = group(i.getString("msgGroupSid"));
                    invoke.put("msgGroupName", g.getString("msgGroupName"));
                    invoke.put("msgGroupLogo", g.getString("msgGroupLogo"));
                    JSONObject item = new JSONObject();
                    item.put("invokePush", invoke);
                    item.put("totalMsgCount", String.valueOf(messages(user, m -> !read(m) && i.getString("sid").equals(m.getString("pushMsgSid"))).size()));
                    return item;
                }).collect(Collectors.toList()));
        routes.put("app.msg.list", (req, body, user, ex) -> {
            List<JSONObject> found = messages(user, m -> m.getString("msgGroupSid").equals(body.getString("msgGroupSid"))
                    && (body.getString("readFlag") == null || !read(m))
                    && (body.getString("pushMsgSid") == null || body.getString("pushMsgSid").equals(m.getString("pushMsgSid")))
                    && (contains(m.getString("pushContent"), body.getString("pushContent")) || contains(m.getString("msgName"), body.getString("pushContent"))));
            int page = body.getIntValue("page");
            int limit = body.getIntValue("limit");
            List<JSONObject> items = found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit));
            JSONObject result = new JSONObject();
            result.put("items", items);
            result.put("page", page);
            result.put("limit", limit);
            result.put("results", items.size());
            result.put("total", found.size());
            return result;
        });
        routes.put("madpApp.ms.push.updateReadFlag", (req, body, user, ex) -> {
            List<JSONObject> found = messages(user, m -> m.getString("sid").equals(body.getString("msgSid")));
            if (found.isEmpty()) {
                return new Reply(FAIL, "消息不存在", null);
            }
            found.get(0).put("readFlag", "Y");
            return found.get(0);
        });
        routes.put("ms.push.history.saveHistory", (req, body, user, ex) -> markRead(user, m -> m.getString("msgGroupSid").equals(body.getString("msgGroupSid"))));
        routes.put("ms.push.history.markAllRead", (req, body, user, ex) -> markRead(user, m -> true));

        routes.put("app.contract.search", (req, body, user, ex) -> addressBook(null, null,
                people(u -> contains(u.getString("userNameCn"), body.getString("params")) || contains(u.getString("mobilePhone"), body.getString("params"))
                        || contains(u.getString("workNo"), body.getString("params")))));
        routes.put("app.contract.mydept", (req, body, user, ex) -> {
            JSONObject org = first("orgs", o -> o.getString("orgId").equals(body.getString("orgId")) || o.getString("sid").equals(body.getString("orgId")));
            return org == null ? new Reply(FAIL, "组织不存在", null) : addressBook(List.of(org), depts(org.getString("sid")), null);
        });
        routes.put("msMgt/addressBook/addressBookData", (req, body, user, ex) -> {
            String sid = body.getString("orgSid");
            return first("depts", d -> d.getString("sid").equals(sid)) != null
                    ? addressBook(null, null, people(u -> sid.equals(u.getString("deptSid")))) : addressBook(null, depts(sid), null);
        });
        routes.put("app.contract.collect.list", (req, body, user, ex) -> people(u -> collected(user).contains(u.getString("sid"))));
        routes.put("app.contract.collect.add", (req, body, user, ex) -> collected(user).contains(body.getString("collectUserSid"))
                ? new Reply(FAIL, "已收藏", null) : add(collected(user), body.getString("collectUserSid")));
        routes.put("app.contract.collect.remove", (req, body, user, ex) -> collected(user).remove(body.getString("collectUserSid"))
                ? null : new Reply(FAIL, "未收藏", null));
    }

    /**
     * Checks the password. Status -2 (outside user, first login) and -3 (password must change)
     * still log in and carry the user.
     */
    private Object login(JSONObject req, JSONObject body, JSONObject none, HttpExchange ex) {
        JSONObject user = first("users", u -> Objects.equals(u.getString("upcUserId"), body.getString("username")));
        if (user == null || user.getString("password") == null || !user.getString("password").equals(body.getString("password"))) {
            return new Reply(FAIL, "用户名或密码错误", null);
        }
        if ("0".equals(user.getString("validFlag"))) {
            return new Reply(FAIL, "账号已注销", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JSONObject vo = copy(user);
        vo.remove("password");
        vo.put("loginId", user.getString("upcUserId"));
        vo.put("token", token);
        vo.put("upcUserDeptId", user.getString("deptSid"));
        JSONObject org = first("orgs", o -> o.getString("sid").equals(user.getString("orgSid")));
        vo.put("orgShortName", org == null ? null : org.getString("orgShortName"));
        return new Reply(user.getString("loginStatus"), "登录成功", vo);
    }

    private Object log(JSONObject req, JSONObject body, JSONObject user, HttpExchange ex) {
        body.put("apiId", req.getString("apiId"));
        db.computeIfAbsent("logs", k -> new JSONArray());
        db.getJSONArray("logs").add(body);
        return null;
    }

    // ---- data ----

    private List<JSONObject> list(String key) {
        return db.getJSONArray(key).stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    private static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    private static Object set(JSONObject o, String key, Object value) {
        o.put(key, value);
        return null;
    }

    private static Object add(JSONArray array, Object value) {
        array.add(value);
        return null;
    }

    private JSONObject first(String key, Predicate<JSONObject> test) {
        return list(key).stream().filter(test).findFirst().orElse(null);
    }

    private static boolean contains(String value, String part) {
        return part == null || part.isEmpty() || value != null && value.contains(part);
    }

    private static boolean read(JSONObject message) {
        return "Y".equals(message.getString("readFlag"));
    }

    private JSONObject group(String sid) {
        return first("msgGroups", g -> g.getString("sid").equals(sid));
    }

    /**
     * The user's messages that pass test, newest first.
     */
    private List<JSONObject> messages(JSONObject user, Predicate<JSONObject> test) {
        return list("messages").stream().filter(m -> user.getString("upcUserId").equals(m.getString("userId")) && test.test(m))
                .sorted((a, b) -> Long.compare(b.getLongValue("sid"), a.getLongValue("sid"))).collect(Collectors.toList());
    }

    private Object markRead(JSONObject user, Predicate<JSONObject> test) {
        messages(user, test).forEach(m -> m.put("readFlag", "Y"));
        return null;
    }

    private List<JSONObject> orgs(Predicate<JSONObject> test) {
        return list("orgs").stream().filter(test).collect(Collectors.toList());
    }

    private List<JSONObject> depts(String orgSid) {
        return list("depts").stream().filter(d -> d.getString("orgSid").equals(orgSid)).map(d -> {
            JSONObject dept = copy(d);
            dept.put("userCount", people(u -> d.getString("sid").equals(u.getString("deptSid"))).size());
            return dept;
        }).collect(Collectors.toList());
    }

    /**
     * People as the address book shows them: no password, with their organisation and department.
     */
    private List<JSONObject> people(Predicate<JSONObject> test) {
        return list("users").stream().filter(u -> !"0".equals(u.getString("validFlag")) && test.test(u)).map(u -> {
            JSONObject person = copy(u);
            person.remove("password");
            JSONObject org = first("orgs", o -> o.getString("sid").equals(u.getString("orgSid")));
            JSONObject dept = first("depts", d -> d.getString("sid").equals(u.getString("deptSid")));
            person.put("orgShortName", org == null ? null : org.getString("orgShortName"));
            person.put("deptName", dept == null ? null : dept.getString("deptName"));
            return person;
        }).collect(Collectors.toList());
    }

    private static JSONObject addressBook(List<JSONObject> orgs, List<JSONObject> depts, List<JSONObject> users) {
        JSONObject book = new JSONObject();
        book.put("orgs", orgs);
        book.put("depts", depts);
        book.put("users", users);
        return book;
    }

    /**
     * Applets that pass test; a web applet's relative page becomes an address on this server.
     */
    private List<JSONObject> applets(HttpExchange ex, Predicate<JSONObject> test) {
        return list("applets").stream().filter(test).map(a -> {
            JSONObject applet = copy(a);
            if ("1".equals(a.getString("appletType")) && !a.getString("filePath").startsWith("http")) {
                applet.put("filePath", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + a.getString("filePath"));
            }
            return applet;
        }).collect(Collectors.toList());
    }

    private JSONArray devices(JSONObject user) {
        return (JSONArray) user.computeIfAbsent("devices", k -> new JSONArray());
    }

    private JSONArray collected(JSONObject user) {
        return (JSONArray) db.getJSONObject("collections").computeIfAbsent(user.getString("sid"), k -> new JSONArray());
    }

    // ---- files ----

    /**
     * A mini-program package: a zip whose manifest.json names the applet and its version.
     */
    private static byte[] wgt(String appId, String version) throws IOException {
        JSONObject manifest = new JSONObject();
        manifest.put("id", appId);
        manifest.put("version", new JSONObject(Map.of("name", version)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html><body>" + appId + " " + version + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * The picture served for logos and the banner: one solid colour.
     */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x2F80ED);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
