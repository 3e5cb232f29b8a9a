// Replacement for the app's own server: the paths of network/Api.java on the JDK HttpServer, state in memory, seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson GSON_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final List<String> PHOTO_TAGS = Arrays.asList("SFZ", "JSZ", "XSZ", "BXDD", "CLZQ", "CLYQ", "CLZH", "CLYH", "CLJH");
    private static final Pattern DAMAGE_TAG = Pattern.compile("CLXH_0[1-8]");
    // The same ID number patterns as RealNameActivity.
    private static final Pattern ID18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
    private static final Pattern ID15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
    private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5·A-Za-z]{2,20}");
    private static final Pattern MONEY = Pattern.compile("\\d+(\\.\\d{1,2})?");
    private static final Pattern API_PATH = Pattern.compile("(user|main|location|task|wallet)/\\w+");
    private static final int PAGE_SIZE = 10;
    private static final String YJS = "YJS_", YTJ = "YTJ_", SHBG = "SHBG", DONE = "DONE";

    static class Setting {
        int power;
        int acc_power;
        String address = "";
        String point = "";
        List<List<String>> time = new ArrayList<>();
    }

    static class User {
        String telphone, password, realname = "", cardno = "", face = "";
        BigDecimal money = BigDecimal.ZERO;
        Setting setting = new Setting();
        transient String uid, token, point;
        transient int faces, approved, rejected;
        transient List<Map<String, String>> log = new ArrayList<>(), cards = new ArrayList<>();
    }

    /** The fields of the app's OrderBean that a push carries; transient fields stay on the server. */
    static class Order {
        int mid, datetime;
        String MSGTYPE, title, content, tid, type, type_name, arise_point, arise_address, arise_nearby;
        String vehicle_model, license_plate, remark, custom_name, custom_telphone;
        long arise_datetime;
        double distance, reward;
        transient String owner, status = "", reason, note;
        transient long doneAt;
        transient List<String> photos = new ArrayList<>();
    }

    static class Seed {
        List<User> users;
        LinkedHashMap<String, String> bankList;
        JsonObject home, release;
        Map<String, String> pages;
        JsonArray cause;
        List<Order> orders;
    }

    private final HttpServer http;
    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> tasks = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq, cardSeq;

    private StubServer(int port) throws IOException {
        seed = GSON.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) {
            u.uid = String.valueOf(1001 + users.size());
            users.put(u.uid, u);
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port, 0 for a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://localhost:" + server.port() + "/");
    }

    /** Sets the version user/start and main/start offer as a number written as given (1.10 stays 1.10), so a newer one opens the app's update dialog. */
    public synchronized void setReleaseVersion(String version) {
        seed.release.addProperty("version", new BigDecimal(version));
    }

    /**
     * Makes a new order at point ("lon lat"; null takes the next seeded order's point) for the
     * user with this phone and returns its JSON, the payload a push carries.
     */
    public synchronized String dispatch(String telphone, String point) {
        User u = users.values().stream().filter(x -> x.telphone.equals(telphone)).findFirst().orElse(null);
        if (u == null) throw new IllegalArgumentException("unknown telphone " + telphone);
        Order o = GSON.fromJson(GSON.toJson(seed.orders.get(seq % seed.orders.size())), Order.class);
        if (point != null) {
            if (point(point) == null) throw new IllegalArgumentException("bad point " + point);
            o.arise_point = point;
        }
        o.mid = ++seq;
        o.tid = "T" + (10000 + seq);
        o.MSGTYPE = "order";
        o.arise_datetime = System.currentTimeMillis() / 1000;
        o.datetime = (int) o.arise_datetime;
        o.title = o.type_name;
        o.content = o.arise_address;
        double[] from = point(u.point != null ? u.point : u.setting.point);
        o.distance = from == null ? 0 : Math.round(metres(from, point(o.arise_point)) / 10) / 100.0;
        tasks.put(o.tid, o);
        return GSON.toJson(o);
    }

    /** Approves a submitted task: pays its reward into the owner's wallet. False if no such submitted task. */
    public synchronized boolean approve(String tid) {
        Order o = tasks.get(tid);
        if (o == null || !YTJ.equals(o.status)) return false;
        User u = users.get(o.owner);
        o.status = DONE;
        o.doneAt = System.currentTimeMillis();
        u.approved++;
        u.money = u.money.add(BigDecimal.valueOf(o.reward));
        addLog(u, "+", BigDecimal.valueOf(o.reward));
        return true;
    }

    /** Rejects a submitted task with a reason the app shows; the surveyor can upload and submit again. */
    public synchronized boolean reject(String tid, String reason) {
        Order o = tasks.get(tid);
        if (o == null || !YTJ.equals(o.status)) return false;
        o.status = SHBG;
        o.reason = reason == null || reason.isEmpty() ? "资料不全，请重新收集" : reason;
        users.get(o.owner).rejected++;
        return true;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
            Form f = new Form(ex, ex.getRequestBody().readAllBytes());
            String name = path.substring(path.indexOf('/') + 1);
            if (path.startsWith("files/") && files.containsKey(name)) {
                send(ex, 200, "image/jpeg", files.get(name));
            } else if (path.startsWith("img/") && name.endsWith(".png")) {
                send(ex, 200, "image/png", png(name));
            } else if (path.startsWith("page/") && seed.pages.containsKey(name)) {
                String t = seed.pages.get(name);
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                        + "</title></head><body><h1>" + t + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("download/") && path.equals(seed.release.get("update_url").getAsString())) {
                send(ex, 200, "application/vnd.android.package-archive",
                        ("update package " + seed.release.get("version")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("admin/")) {
                admin(ex, path, f);
            } else if (path.equals("user/login")) {
                sendJson(ex, login(f, base));
            } else if (!API_PATH.matcher(path).matches()) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            } else {
                User u = users.get(f.get("uid"));
                if (u == null || u.token == null || !u.token.equals(f.get("token"))) {
                    sendJson(ex, "{\"code\":900102}");
                } else {
                    String reply = api(path, u, f, base);
                    if (reply == null) send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                    else sendJson(ex, reply);
                }
            }
        } catch (RuntimeException e) {
            // The app treats any status but 200 as a broken connection, so a bad field answers a plain failure.
            e.printStackTrace();
            sendJson(ex, reply(1, String.valueOf(e), null));
        }
    }

    private void admin(HttpExchange ex, String path, Form f) throws IOException {
        String tid = f.get("tid");
        boolean done;
        switch (path) {
            case "admin/dispatch":
                try {
                    sendJson(ex, dispatch(f.get("telphone"), f.get("point")));
                } catch (IllegalArgumentException e) {
                    send(ex, 400, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
                return;
            case "admin/approve":
                done = approve(tid);
                break;
            case "admin/reject":
                done = reject(tid, f.get("reason"));
                break;
            default:
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
        }
        sendJson(ex, done ? reply(0, null) : reply(1, "no submitted task " + tid, null));
    }

    private String login(Form f, String base) {
        User u = users.values().stream().filter(x -> x.telphone.equals(f.get("telphone"))).findFirst().orElse(null);
        if (u == null || !u.password.equals(f.get("password"))) return reply(101002, "wrong phone or password", null);
        u.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("token", u.token);
        data.put("uid", u.uid);
        data.put("pushid", "surveyor_" + u.uid);
        data.put("realname", u.realname);
        data.put("cardno", u.cardno);
        data.put("face", u.face.isEmpty() ? "" : base + u.face);
        data.put("face_min", data.get("face"));
        return reply(0, data);
    }

    /** Answers one logged-in call; null for an unknown path. */
    private String api(String path, User u, Form f, String base) {
        Order o = tasks.get(String.valueOf(f.get("tid")));
        boolean mine = o != null && u.uid.equals(o.owner) && !DONE.equals(o.status);
        switch (path) {
            case "user/logout": {
                u.token = null;
                Map<String, String> data = new LinkedHashMap<>();
                data.put("uid", u.uid);
                data.put("realname", u.realname);
                return reply(0, data);
            }
            case "user/newpassword":
                if (!u.password.equals(f.get("oldpassword"))) return reply(114001, "wrong old password", null);
                if (f.get("newpassword") == null || f.get("newpassword").length() < 6) return reply(114002, "new password too short", null);
                u.password = f.get("newpassword");
                return reply(0, null);
            case "user/realnameVerify": {
                String name = f.get("realname"), no = f.get("cardno");
                if (!u.realname.isEmpty()) return reply(105003, "already verified", null);
                if (name == null || !NAME.matcher(name).matches()) return reply(105001, "bad name", null);
                if (no == null || !ID18.matcher(no).matches() && !ID15.matcher(no).matches()) return reply(105002, "bad ID number", null);
                u.realname = name;
                u.cardno = no;
                return reply(0, null);
            }
            case "user/face": {
                byte[] image = f.files.get("uploadfile");
                if (image == null || image.length == 0) return reply(103001, "no image", null);
                String file = "face_" + u.uid + "_" + (++u.faces) + ".jpg";
                files.put(file, image);
                u.face = "files/" + file;
                Map<String, String> data = new LinkedHashMap<>();
                data.put("face_uri", base + u.face);
                data.put("face_min_uri", base + u.face);
                return reply(0, data);
            }
            case "user/start": {
                JsonObject data = new JsonObject();
                data.add("release", absolute(seed.release, base));
                data.addProperty("dns_server", "");
                data.add("bankList", GSON.toJsonTree(seed.bankList));
                return reply(0, data);
            }
            case "main/start": {
                JsonObject data = absolute(seed.home, base).getAsJsonObject();
                List<Order> done = finished(u);
                data.addProperty("task_count", String.valueOf(done.size()));
                data.addProperty("task_allreward", String.format("%.2f", done.stream().mapToDouble(x -> x.reward).sum()));
                data.addProperty("task_rate", u.approved + u.rejected == 0 ? 0 : Math.round(1000.0 * u.approved / (u.approved + u.rejected)) / 10.0);
                data.add("setting", GSON.toJsonTree(u.setting));
                data.addProperty("dns_server", "");
                data.add("release", absolute(seed.release, base));
                return reply(0, data);
            }
            case "user/setting": {
                if (point(f.get("point")) == null) return reply(111001, "bad point", null);
                Setting s = new Setting();
                s.power = "1".equals(f.get("power")) ? 1 : 0;
                s.acc_power = "1".equals(f.get("acc_power")) ? 1 : 0;
                s.address = f.get("address") == null ? "" : f.get("address");
                s.point = f.get("point");
                for (String row : f.all("time[]")) s.time.add(Arrays.asList(row.split(",", 2)));
                u.setting = s;
                return reply(0, null);
            }
            case "location/renew":
                if (point(f.get("point")) == null) return reply(112001, "bad point", null);
                u.point = f.get("point");
                return reply(0, null);
            case "task/grab":
                if (o == null) return reply(207001, "no such task", null);
                if (point(f.get("point")) == null) return reply(207002, "bad point", null);
                if (mine) return reply(0, null);
                if (o.owner != null) return reply(207003, "already taken", null);
                if (unsolved(u) != null) return reply(207005, "another task in progress", null);
                o.owner = u.uid;
                o.status = YJS;
                return reply(0, null);
            case "task/arrive": {
                if (!mine) return reply(206001, "not your task", null);
                double[] at = point(f.get("point"));
                if (at == null || metres(at, point(o.arise_point)) > 200) return reply(206002, "not at the site", null);
                return reply(0, null);
            }
            case "task/upload": {
                String tag = String.valueOf(f.get("tag"));
                byte[] image = f.files.get("uploadfile");
                if (!mine || YTJ.equals(o.status)) return reply(208001, "not an open task of yours", null);
                if (!PHOTO_TAGS.contains(tag) && !DAMAGE_TAG.matcher(tag).matches()) return reply(208002, "bad tag", null);
                if (image == null || image.length == 0) return reply(208003, "no image", null);
                files.put(o.tid + "_" + tag + ".jpg", image);
                if (!o.photos.contains(tag)) o.photos.add(tag);
                return reply(0, null);
            }
            case "task/submit":
                if (!mine || YTJ.equals(o.status)) return reply(209001, "not an open task of yours", null);
                if (!o.photos.containsAll(PHOTO_TAGS)) return reply(209002, "photos missing", null);
                o.status = YTJ;
                o.note = f.get("note");
                return reply(0, status(o, base));
            case "task/status":
                if (o == null || !u.uid.equals(o.owner)) return reply(205001, "task invalid", null);
                return DONE.equals(o.status) ? reply(0, status(o, base)) : reply(205002, o.status, status(o, base));
            case "task/cause": {
                JsonObject data = new JsonObject();
                data.add("cause", seed.cause);
                return reply(0, data);
            }
            case "task/cancel":
                if (f.get("reason") == null || f.get("reason").trim().isEmpty()) return reply(219003, "reason missing", null);
                if (!mine) return reply(219001, "not your task", null);
                o.owner = null;
                o.status = "";
                o.photos.clear();
                return reply(0, null);
            case "task/unsolved":
                return unsolved(u) == null ? reply(210001, "no task in progress", null) : reply(0, unsolved(u));
            case "task/finished":
                return reply(0, page(finished(u), f));
            case "wallet/info": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("money", u.money);
                return reply(0, data);
            }
            case "wallet/log": {
                List<Map<String, String>> rows = page(u.log, f);
                return rows.isEmpty() ? reply(0, JsonNull.INSTANCE) : reply(0, rows);
            }
            case "wallet/cardList":
                return reply(0, u.cards);
            case "wallet/addCard": {
                String bank = f.get("bank"), no = f.get("cardno");
                if (bank == null || !seed.bankList.containsKey(bank)) return reply(213001, "bad bank", null);
                if (no == null || !no.matches("\\d{16,19}")) return reply(213002, "bad card number", null);
                if (u.cards.stream().anyMatch(c -> c.get("cardno").equals(no))) return reply(213003, "card already added", null);
                Map<String, String> card = new LinkedHashMap<>();
                card.put("id", String.valueOf(++cardSeq));
                card.put("bank", bank);
                card.put("bank_name", seed.bankList.get(bank));
                card.put("cardno", no);
                u.cards.add(card);
                return reply(0, null);
            }
            case "wallet/delCard":
                return u.cards.removeIf(c -> c.get("id").equals(f.get("id"))) ? reply(0, null) : reply(214001, "no such card", null);
            case "wallet/extract": {
                String money = f.get("money");
                if (u.cards.stream().noneMatch(c -> c.get("id").equals(f.get("id")))) return reply(215001, "bad card", null);
                if (money == null || !MONEY.matcher(money).matches() || new BigDecimal(money).compareTo(BigDecimal.ONE) < 0) {
                    return reply(215002, "bad amount", null);
                }
                if (new BigDecimal(money).compareTo(u.money) > 0) return reply(215004, "balance too low", null);
                u.money = u.money.subtract(new BigDecimal(money));
                addLog(u, "-", new BigDecimal(money));
                return reply(0, null);
            }
            default:
                return null;
        }
    }

    private Order unsolved(User u) {
        return tasks.values().stream().filter(x -> u.uid.equals(x.owner) && !DONE.equals(x.status)).findFirst().orElse(null);
    }

    /** The user's approved tasks, newest approval first. */
    private List<Order> finished(User u) {
        return tasks.values().stream().filter(x -> u.uid.equals(x.owner) && DONE.equals(x.status))
                .sorted(Comparator.comparingLong((Order x) -> x.doneAt).reversed()).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> all, Form f) {
        int page = f.get("page") == null ? 0 : Math.max(0, Integer.parseInt(f.get("page")));
        return new ArrayList<>(all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE)));
    }

    /** The app's TaskSubmitBean: the status, and what a share of the finished task carries. */
    private JsonObject status(Order o, String base) {
        JsonObject data = new JsonObject();
        if (!DONE.equals(o.status)) data.addProperty("status", o.status);
        data.addProperty("status_name", YJS.equals(o.status) ? "已接单" : YTJ.equals(o.status) ? "审核中" : SHBG.equals(o.status) ? o.reason : "审核通过");
        data.addProperty("share_title", seed.pages.get("share"));
        data.addProperty("share_content", o.type_name + "：" + o.arise_address);
        data.addProperty("share_link", base + "page/share");
        data.addProperty("share_pic", base + "files/" + o.tid + "_CLZQ.jpg");
        return data;
    }

    private void addLog(User u, String type, BigDecimal money) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.put("type", type);
        row.put("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        u.log.add(0, row);
    }

    /** A copy of the seed object with each relative *_uri and *_url made absolute on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            boolean link = (x.getKey().endsWith("_uri") || x.getKey().endsWith("_url")) && x.getValue().isJsonPrimitive();
            o.add(x.getKey(), link ? new JsonPrimitive(base + x.getValue().getAsString()) : absolute(x.getValue(), base));
        }
        return o;
    }

    /** The envelope {"code","result","data"}; data is left out when null and written as null when JsonNull. */
    private static String reply(int code, String result, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("result", result == null ? "ok" : result);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON_NULLS.toJson(o);
    }

    private static String reply(int code, Object data) {
        return reply(code, null, data);
    }

    /** "lon lat" as {lon, lat}, or null when it is not one. */
    private static double[] point(String s) {
        try {
            String[] p = s.split(" ");
            double lon = Double.parseDouble(p[0]), lat = Double.parseDouble(p[1]);
            return p.length == 2 && Math.abs(lon) <= 180 && Math.abs(lat) <= 90 ? new double[]{lon, lat} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Haversine distance in metres. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A plain placeholder picture, one solid colour chosen by its name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
