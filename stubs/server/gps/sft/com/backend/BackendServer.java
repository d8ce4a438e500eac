// Stand-in for the app's backend (tests and the start command only): an in-memory HTTP server on
// 127.0.0.1 seeded from /backend-seed.json, answering the paths of UrlConfig in the shapes the app's
// request classes send and its pojos read (written from this app's callers).
package gps.sft.com.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    private static final long MIN = 60000L, DAY = 86400000L;
    /** New-style paths whose body carries the token (GpsModel, HomeModel, OfflinCarListModel, AllcarFragment). */
    private static final Set<String> NEW_TOKEN = new HashSet<>(Arrays.asList("statistics", "offlineVehicle",
            "currentLocations", "getByLP", "getByDN", "nearbyGps", "gpsVehicleList"));

    private final HttpServer http;
    private final JSONObject db;
    private final Map<String, byte[]> files = new HashMap<>();

    private BackendServer(JSONObject db) throws IOException {
        this.db = db;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Loads /backend-seed.json and starts on 127.0.0.1 with a free port. */
    public static BackendServer start() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            JSONObject db = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            long now = System.currentTimeMillis();
            for (String k : new String[]{"clients", "vehicles", "devices", "drivers", "adjusts"}) {
                for (JSONObject o : list(db, k)) {
                    o.put("createTime", time(now, o.getIntValue("createdDaysAgo")));
                    if (o.containsKey("bindDaysAgo")) o.put("bindTime", time(now, o.getIntValue("bindDaysAgo")));
                }
            }
            return new BackendServer(db);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live store (seed plus whatever adds, edits, binds and uploads changed). */
    public JSONObject store() {
        return db;
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] in = readAll(ex.getRequestBody());
        if (path.startsWith("upload/")) {
            byte[] f;
            synchronized (db) {
                f = files.get(path.substring(7));
            }
            send(ex, f == null ? 404 : 200, "image/jpeg", f == null ? new byte[0] : f);
            return;
        }
        Object reply;
        try {
            synchronized (db) {
                if (path.equals("fileupload.php")) {
                    send(ex, 200, "text/plain;charset=UTF-8", upload(ex.getRequestHeaders().getFirst("Content-Type"), in).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject body = in.length == 0 ? new JSONObject() : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
                reply = route(path, body == null ? new JSONObject() : body, ex.getRequestHeaders().getFirst("token"));
            }
        } catch (RuntimeException e) {
            reply = err(500, "服务器数据错误:" + e);
        }
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** multipart/form-data with a part named "file": keeps the bytes, answers "upload/&lt;name&gt;". */
    private String upload(String contentType, byte[] in) {
        String all = new String(in, StandardCharsets.ISO_8859_1);
        int part = all.indexOf("name=\"file\"");
        if (contentType == null || !contentType.contains("boundary=") || part < 0) return "0";
        String boundary = "\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        int start = all.indexOf("\r\n\r\n", part) + 4;
        String name = "p" + (files.size() + 1) + ".jpg";
        files.put(name, Arrays.copyOfRange(in, start, all.indexOf(boundary, start)));
        return "upload/" + name;
    }

    // ---------------------------------------------------------------- routing

    private Object route(String path, JSONObject body, String headerToken) {
        boolean v1 = path.startsWith("v1/");
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject p = v1 ? body : obj(body.get("data"));
        if (v1 ? (NEW_TOKEN.contains(name) || p.containsKey("token")) && !tokenOk(p.getString("token"))
                : !name.equals("login") && !tokenOk(headerToken)) {
            return err(210, "该账号在其他设备登录，请重新登录");
        }
        int page = Math.max(1, v1 ? p.getIntValue("pNum") : body.getIntValue("p_page"));
        int size = v1 ? p.getIntValue("pSize") : body.getIntValue("p_num");
        if (size <= 0) size = 1000;
        JSONObject a = db.getJSONObject("account");
        switch ((v1 ? "v1/" : "") + name) {
            case "login": return login(p, a);
            case "upgrade_notice": {
                JSONObject n = db.getJSONObject("notice");
                return ok(n == null || !n.containsKey("content") ? new JSONObject() : n);
            }
            // ---- home
            case "v1/statistics": return ok(statistics(clients(p), p.containsKey("day") ? p.getIntValue("day") : 3));
            case "new_statistics": {
                long today = dayStart(0);
                JSONObject o = new JSONObject();
                o.put("newVehicle", count(list(db, "vehicles"), today));
                o.put("newClient", count(list(db, "clients"), today));
                o.put("newDevice", count(list(db, "devices"), today));
                return ok(o);
            }
            case "v1/offlineVehicle": return ok(offline(p, page, size));
            case "offline_confirm":
                db.put("offlineConfirmNum", p.getString("num"));
                return ok(new JSONObject());
            case "open_client_list": return ok(customers());
            case "v1/searchAlarmInfo": return ok(alarmList(p, page, size));
            case "report_waringDetails": return okPage(alarmDetails(p), page, size);
            case "waringVehicle_statistics": return ok(alarmCalendar(p));
            // ---- GPS tab
            case "v1/currentLocations": return ok(locations(clients(p), null, 0, 0, 0, p.containsKey("amount") ? p.getIntValue("amount") : 1000));
            case "v1/getByLP": return ok(locations(null, strings(p.get("deviceVehicles")), 0, 0, 0, 1000));
            case "v1/nearbyGps": return ok(locations(clients(p), null, p.getDoubleValue("lat"), p.getDoubleValue("lon"), p.getIntValue("distance"), p.getIntValue("amount")));
            case "v1/getByDN": {
                JSONObject o = new JSONObject();
                for (String dn : strings(p.get("deviceVehicles"))) {
                    JSONObject d = device(dn);
                    if (d != null) o.put(dn, carLocation(d));
                }
                return ok(o);
            }
            case "v1/gpsVehicleList": return ok(vehicleWebList(p, page, size));
            case "v1/deviceByLicensePlate": {
                JSONArray out = new JSONArray();
                JSONObject v = vehicleByPlate(p.getString("licensePlate"));
                for (JSONObject d : v == null ? Collections.<JSONObject>emptyList() : devicesOf(v.getString("id"))) {
                    out.add(with(new JSONObject(), "vehicleId", v.getString("id"), "deviceName", d.getString("deviceName"),
                            "deviceType", d.getString("deviceType"), "isOnline", online(d, ttl(p)) ? 1 : 2));
                }
                return ok(out);
            }
            case "v1/getDeviceList": return ok(deviceList(p, page, size));
            case "vehicle_SimpleInfo": return okPage(simpleSearch(p.getString("licensePlate")), page, size);
            case "vehicle_special": {
                JSONObject v = vehicle(p.getString("vehicleId"));
                if (v == null) return err(201, "车辆不存在");
                v.put("focus", "add".equals(p.getString("flag")));
                return ok(new JSONObject());
            }
            case "vehicle_validate": {
                JSONObject v = vehicle(p.getString("vehicleId"));
                if (v == null || v.getIntValue("hide") != 1 || !String.valueOf(v.get("pwd")).equals(p.getString("pwd"))) return err(201, "密码错误");
                return ok(new JSONObject());
            }
            case "location_vehicle_list": {
                Set<String> ids = "".equals(s(p, "clientId")) || "0".equals(s(p, "clientId")) ? subtree(a.getString("clientId")) : subtree(s(p, "clientId"));
                JSONArray out = new JSONArray();
                for (JSONObject v : list(db, "vehicles")) {
                    if (ids.contains(v.getString("clientId"))) out.add(with(new JSONObject(), "vehicleId", v.getString("id"), "licensePlate", v.getString("licensePlate")));
                }
                return ok(out);
            }
            // ---- one car
            case "v1/historyGpsInfo": {
                JSONArray out = new JSONArray();
                JSONObject d = device(p.getString("deviceName"));
                for (JSONObject pt : d == null ? Collections.<JSONObject>emptyList() : points(d.getString("deviceName"), time(p.getString("startTime")), time(p.getString("endTime")))) {
                    out.add(with(new JSONObject(), "gpsInfo", gpsInfo(d, pt), "vehicleInfo", vehicleInfo(d)));
                }
                return ok(with(new JSONObject(), "hisLocation", out));
            }
            case "v1/getSpot": return ok(stops(p.getString("deviceName"), time(p.getString("startTime")), time(p.getString("endTime"))));
            case "v1/calcMileage": return ok(mileageOfMonth(p.getString("deviceName"), p.getString("dateTime")));
            case "vehicle_info": {
                JSONObject d = device(p.getString("deviceName"));
                return d == null ? err(201, "设备不存在") : ok(record(d));
            }
            case "adjust_add": {
                if (device(p.getString("deviceName")) == null) return err(201, "设备不存在");
                db.getJSONArray("adjusts").add(with(copy(p), "status", p.getIntValue("status"), "createTime", System.currentTimeMillis()));
                return ok(new JSONObject());
            }
            // ---- more tab
            case "adjust_list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : newestFirst(list(db, "adjusts"))) {
                    if (matches(s(p, "keyword"), r.getString("licensePlate"), r.getString("deviceName"), r.getString("content"))) {
                        out.add(with(copy(r), "createTime", fmt(r.getLongValue("createTime"))));
                    }
                }
                return okPage(out, page, size);
            }
            case "userImage":
                a.put("imageUrl", p.getString("ImageUrl"));
                return ok(new JSONObject());
            case "resetpwd":
                if (!a.getString("userName").equals(p.getString("userName"))) return err(206, "用户不存在");
                if (!a.getString("pwd").equalsIgnoreCase(s(p, "oldPwd"))) return err(201, "原密码错误");
                if (s(p, "newPwd").isEmpty()) return err(201, "新密码不能为空");
                a.put("pwd", p.getString("newPwd"));
                return ok(new JSONObject());
            // ---- cars
            case "vehicle_list": {
                List<JSONObject> all = carList(p.containsKey("keyword") ? s(p, "keyword") : s(p, "licensePlate"), s(p, "isOnline"), s(p, "type"));
                JSONObject r = okPage(all, page, size);
                JSONArray rows = r.getJSONArray("data");
                long last = rows.isEmpty() ? 0 : rows.getJSONObject(rows.size() - 1).getLongValue("createTime");
                int num = 0;
                for (JSONObject c : all) {
                    if (last != 0 && sameDay(c.getLongValue("createTime"), last)) num++;
                }
                return with(r, "vehicleNum", num, "createTime", last);
            }
            case "vehicle_details": {
                JSONObject v = vehicle(p.getString("vehicleId"));
                return v == null ? err(201, "车辆不存在") : ok(carInfo(v));
            }
            case "vehicle_add": return addOrEdit(p, null);
            case "vehicle_edit": {
                JSONObject v = vehicle(p.getString("id"));
                return v == null ? err(201, "车辆不存在") : addOrEdit(p, v);
            }
            case "vehicle_images": {
                JSONArray ids = new JSONArray();
                for (String url : s(p, "vehicle_imglist").split(",")) {
                    if (url.trim().isEmpty()) continue;
                    int id = db.getJSONArray("images").size() + 1;
                    db.getJSONArray("images").add(with(new JSONObject(), "id", id, "url", url.trim()));
                    ids.add(id);
                }
                return ok(ids);
            }
            case "province": return ok(db.getJSONArray("provinces"));
            case "city": {
                JSONArray c = db.getJSONObject("cities").getJSONArray(s(p, "code"));
                return ok(with(new JSONObject(), "AreaInfo", c == null ? new JSONArray() : c));
            }
            case "open_insuranceCompany_list": return with(ok(with(new JSONObject(), "com_list", db.getJSONArray("insurers"))), "p_pages", 1);
            case "open_credit_list": return ok(with(new JSONObject(), "com_list", db.getJSONArray("finances")));
            case "brandInfo_list": return ok(with(new JSONObject(), "brand_list", db.getJSONArray("brands")));
            // ---- drivers and devices
            case "driver_list": return okPage(newestFirst(list(db, "drivers")), page, size);
            case "driver_add": {
                if (s(p, "name").isEmpty()) return err(201, "请填写司机姓名");
                if (!s(p, "phone").matches("\\d{11}")) return err(201, "请填写正确的11位手机号码");
                if (s(p, "identCard").length() != 18) return err(201, "请填写正确的18位身份证号码");
                if (s(p, "drivingLicense").isEmpty()) return err(201, "请选择驾照类型");
                if (s(p, "homeAddress").isEmpty()) return err(201, "请填写家庭住址");
                db.getJSONArray("drivers").add(with(copy(p), "id", String.valueOf(db.getJSONArray("drivers").size() + 1),
                        "createTime", System.currentTimeMillis()));
                return ok(new JSONObject());
            }
            case "vehicle_device_bind": return bind(p);
            default:
                return err(404, "接口不存在:" + path);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object login(JSONObject p, JSONObject a) {
        if (!"2".equals(s(p, "loginType"))) return err(201, "暂不支持验证码登录，请使用账号密码登录");
        if (!a.getString("userName").equals(s(p, "userName"))) return err(206, "用户不存在");
        if (!a.getString("pwd").equalsIgnoreCase(s(p, "pwd"))) return err(2120, "密码错误，请重新输入");
        String token = UUID.randomUUID().toString().replace("-", "");
        // Earlier tokens are never removed, so every past login stays valid. Code 210 here only
        // ever means a missing or unknown token, never a newer login elsewhere.
        db.getJSONArray("tokens").add(token);
        JSONObject u = new JSONObject();
        for (String k : new String[]{"clientId", "clientName", "userName", "imageUrl", "type", "qx"}) u.put(k, a.getString(k));
        u.put("app_token", token);
        u.put("childrenClientId", new ArrayList<>(subtree(a.getString("clientId"))));
        return ok(u);
    }

    private JSONObject statistics(Set<String> cl, int days) {
        long now = System.currentTimeMillis(), today = dayStart(0);
        int all = 0, online = 0, alarmed = 0, followed = 0, bound = 0, offline = 0, longOff = 0, wired = 0, wireless = 0;
        for (JSONObject v : list(db, "vehicles")) {
            if (!cl.contains(v.getString("clientId"))) continue;
            all++;
            boolean on = false, al = false;
            for (JSONObject d : devicesOf(v.getString("id"))) {
                on |= online(d, 300);
                for (JSONObject x : alarmsOf(d.getString("deviceName"))) al |= alarmTime(x, "start") >= today;
            }
            if (on) online++;
            if (al) alarmed++;
            if (v.getBooleanValue("focus")) followed++;
        }
        for (JSONObject d : list(db, "devices")) {
            if (!cl.contains(clientOf(d))) continue;
            if ("1".equals(d.getString("deviceType"))) wired++;
            if ("2".equals(d.getString("deviceType"))) wireless++;
            if (vehicle(d.getString("vehicleId")) == null) continue;
            bound++;
            if (!online(d, 300)) offline++;
            if (now - onlineTime(d) > days * DAY) longOff++;
        }
        return with(new JSONObject(), "allVehicles", all, "boundDevices", bound, "alarmVehicles", alarmed, "onlineVehicles", online,
                "offlineDevices", offline, "offline3Days", longOff, "followedVehicles", followed, "wiredDevices", wired, "wirelessDevices", wireless);
    }

    private JSONObject offline(JSONObject p, int page, int size) {
        Set<String> cl = clients(p);
        long now = System.currentTimeMillis(), ttl = ttl(p);
        String type = s(p, "deviceType");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : list(db, "devices")) {
            JSONObject v = vehicle(d.getString("vehicleId"));
            if (v == null || !cl.contains(v.getString("clientId")) || online(d, ttl)) continue;
            if (p.containsKey("day") && now - onlineTime(d) <= p.getIntValue("day") * DAY) continue;
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(d.getString("deviceType"))) continue;
            if (!matches(s(p, "keyword"), v.getString("licensePlate"), v.getString("ownerName"), d.getString("deviceName"))) continue;
            JSONObject info = with(new JSONObject(), "licensePlate", v.getString("licensePlate"), "ownerName", v.getString("ownerName"),
                    "deviceName", d.getString("deviceName"), "deviceType", d.getString("deviceType"), "lastTime", fmt(onlineTime(d)));
            JSONObject gps = with(new JSONObject(), "gpsTimes", fmt(onlineTime(d)), "aMapLat", d.getDoubleValue("lat"), "aMapLon", d.getDoubleValue("lng"));
            rows.add(with(new JSONObject(), "vehicleInfo", info, "gpsOpt", gps));
        }
        return with(new JSONObject(), "total", rows.size(), "context", page(rows, page, size));
    }

    private JSONArray customers() {
        JSONArray out = new JSONArray();
        Set<String> mine = subtree(db.getJSONObject("account").getString("clientId"));
        for (JSONObject c : list(db, "clients")) {
            if (!mine.contains(c.getString("id"))) continue;
            int n = 0;
            for (JSONObject v : list(db, "vehicles")) if (c.getString("id").equals(v.getString("clientId"))) n++;
            out.add(with(new JSONObject(), "id", c.getIntValue("id"), "parentId", c.getIntValue("parentId"),
                    "clientName", c.getString("clientName"), "vehicleNumber", n));
        }
        return out;
    }

    private JSONArray alarmList(JSONObject p, int page, int size) {
        Set<String> cl = clients(p);
        long from = p.containsKey("calcDate") ? time(p.getString("calcDate")) : dayStart(0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : alarmsNewestFirst()) {
            JSONObject d = device(x.getString("deviceName"));
            JSONObject v = vehicle(d == null ? null : d.getString("vehicleId"));
            long t = alarmTime(x, "start");
            if (v == null || !cl.contains(v.getString("clientId")) || t < from || t >= from + DAY) continue;
            if (!matches(s(p, "keyword"), v.getString("licensePlate"))) continue;
            rows.add(with(new JSONObject(), "vehicleInfo", vehicleInfo(d), "alarmInfoDTO", alarmInfo(x)));
        }
        return page(rows, page, size);
    }

    private List<JSONObject> alarmDetails(JSONObject p) {
        List<String> vids = Arrays.asList(s(p, "vehicleIds").split(","));
        List<String> codes = Arrays.asList(s(p, "warningCodes").split(","));
        Set<String> cl = s(p, "clidenId").isEmpty() || "0".equals(s(p, "clidenId")) ? subtree(db.getJSONObject("account").getString("clientId")) : subtree(s(p, "clidenId"));
        long from = p.containsKey("startTime") ? time(p.getString("startTime")) : 0, to = p.containsKey("endTime") ? time(p.getString("endTime")) : Long.MAX_VALUE;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : alarmsNewestFirst()) {
            JSONObject d = device(x.getString("deviceName"));
            JSONObject v = vehicle(d == null ? null : d.getString("vehicleId"));
            long t = alarmTime(x, "start");
            if (v == null || t < from || t > to || !cl.contains(v.getString("clientId"))) continue;
            if (!s(p, "vehicleIds").isEmpty() && !vids.contains(v.getString("id"))) continue;
            if (!s(p, "warningCodes").isEmpty() && !codes.contains(x.getString("alarmType"))) continue;
            rows.add(with(new JSONObject(), "licensePlate", v.getString("licensePlate"), "ownerName", v.getString("ownerName"),
                    "deviceName", d.getString("deviceName"), "timestamp", fmt(t), "warningContent", alarmName(x.getIntValue("alarmType")),
                    "lat", x.getString("lat"), "lng", x.getString("lng"), "address", ""));
        }
        return rows;
    }

    private JSONArray alarmCalendar(JSONObject p) {
        long from = time(p.getString("startTime")), to = time(p.getString("endTime"));
        Map<String, Integer> perDay = new java.util.TreeMap<>();
        for (JSONObject d : devicesOf(s(p, "vehicleId"))) {
            for (JSONObject x : alarmsOf(d.getString("deviceName"))) {
                long t = alarmTime(x, "start");
                if (t >= from && t <= to) perDay.merge(new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)), 1, Integer::sum);
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : perDay.entrySet()) out.add(with(new JSONObject(), "dateTime", e.getKey(), "wanringNum", e.getValue()));
        return out;
    }

    /** licensePlate → the CarLocationPojo of each located device; by clients (or plates), optionally within metres of a point. */
    private JSONObject locations(Set<String> cl, List<String> plates, double lat, double lon, int metres, int amount) {
        JSONObject out = new JSONObject(true);
        for (JSONObject v : list(db, "vehicles")) {
            if (out.size() >= amount) break;
            if (cl != null && !cl.contains(v.getString("clientId")) || plates != null && !plates.contains(v.getString("licensePlate"))) continue;
            JSONArray locs = new JSONArray();
            for (JSONObject d : devicesOf(v.getString("id"))) {
                if (metres <= 0 || distance(lat, lon, d.getDoubleValue("lat"), d.getDoubleValue("lng")) <= metres) locs.add(carLocation(d));
            }
            if (!locs.isEmpty()) out.put(v.getString("licensePlate"), locs);
        }
        return out;
    }

    private JSONObject vehicleWebList(JSONObject p, int page, int size) {
        Set<String> cl = clients(p);
        long ttl = ttl(p);
        int onlineCount = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : list(db, "vehicles")) {
            if (!cl.contains(v.getString("clientId")) || p.getBooleanValue("focus") && !v.getBooleanValue("focus")) continue;
            if (!matches(s(p, "keyword"), v.getString("licensePlate"), v.getString("ownerName"))) continue;
            boolean on = false;
            for (JSONObject d : devicesOf(v.getString("id"))) on |= online(d, ttl);
            if (on) onlineCount++;
            if (p.containsKey("isOnline") && p.getBooleanValue("isOnline") != on) continue;
            rows.add(with(new JSONObject(), "vehicleId", v.getString("id"), "licensePlate", v.getString("licensePlate"), "licenseColor", v.getString("chepaiColor"),
                    "ownerName", v.getString("ownerName"), "isOnline", on ? 1 : 2, "hide", v.getIntValue("hide"), "childInfoList", new JSONArray()));
        }
        int all = 0;
        for (JSONObject v : list(db, "vehicles")) {
            if (cl.contains(v.getString("clientId")) && (!p.getBooleanValue("focus") || v.getBooleanValue("focus"))
                    && matches(s(p, "keyword"), v.getString("licensePlate"), v.getString("ownerName"))) all++;
        }
        return with(new JSONObject(), "rowCount", all, "onlineCount", onlineCount, "veList", page(rows, page, size));
    }

    private JSONObject deviceList(JSONObject p, int page, int size) {
        Set<String> cl = clients(p);
        long from = p.containsKey("startTime") ? time(p.getString("startTime")) : 0, to = p.containsKey("endTime") ? time(p.getString("endTime")) : Long.MAX_VALUE;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : list(db, "devices")) {
            JSONObject v = vehicle(d.getString("vehicleId"));
            boolean on = online(d, 300);
            if (!cl.contains(clientOf(d)) || p.containsKey("isOnline") && p.getBooleanValue("isOnline") != on) continue;
            if (p.containsKey("deviceType") && !p.getString("deviceType").equals(d.getString("deviceType"))) continue;
            if (p.containsKey("bindStatus") && p.getIntValue("bindStatus") != (v == null ? 1 : 0)) continue;
            if (d.getLongValue("createTime") < from || d.getLongValue("createTime") > to) continue;
            if (!matches(s(p, "keyword"), d.getString("deviceName"), v == null ? null : v.getString("licensePlate"))) continue;
            JSONObject r = with(new JSONObject(), "deviceName", d.getString("deviceName"), "flowNumber", d.getString("flowNumber"),
                    "deviceType", d.getIntValue("deviceType"), "status", on ? 1 : 2);
            if (v != null) with(r, "vehicleId", v.getString("id"), "licensePlate", v.getString("licensePlate"));
            rows.add(r);
        }
        return with(new JSONObject(), "total", rows.size(), "deviceInfo", page(rows, page, size));
    }

    private List<JSONObject> simpleSearch(String key) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : list(db, "vehicles")) {
            if (!matches(key, v.getString("licensePlate"))) continue;
            List<JSONObject> ds = devicesOf(v.getString("id"));
            if (ds.isEmpty()) rows.add(with(new JSONObject(), "licensePlate", v.getString("licensePlate"), "deviceName", "", "vehicleId", v.getString("id")));
            for (JSONObject d : ds) {
                rows.add(with(new JSONObject(), "licensePlate", v.getString("licensePlate"), "deviceName", d.getString("deviceName"), "vehicleId", v.getString("id")));
            }
        }
        return rows;
    }

    /** Stops: runs of zero-speed points, from the first still point to the next moving one. */
    private JSONArray stops(String dn, long from, long to) {
        JSONArray out = new JSONArray();
        List<JSONObject> pts = points(dn, from, to);
        for (int i = 0; i < pts.size(); i++) {
            if (pts.get(i).getDoubleValue("speed") > 0) continue;
            int j = i;
            while (j + 1 < pts.size() && pts.get(j + 1).getDoubleValue("speed") == 0) j++;
            JSONObject first = pts.get(i), end = pts.get(Math.min(j + 1, pts.size() - 1));
            long secs = (end.getLongValue("t") - first.getLongValue("t")) / 1000;
            if (secs >= 60) {
                JSONObject ctx = with(new JSONObject(), "aMapLat", first.getDoubleValue("lat"), "aMapLon", first.getDoubleValue("lng"), "speed", 0);
                out.add(with(new JSONObject(), "alarmType", 10007, "state", "1", "alarmStartTime", fmt(first.getLongValue("t")),
                        "alarmEndTime", fmt(end.getLongValue("t")), "alarmTimeCount", secs, "alarmContext", ctx.toJSONString()));
            }
            i = j;
        }
        return out;
    }

    private JSONObject mileageOfMonth(String dn, String month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time(month));
        c.set(Calendar.DAY_OF_MONTH, 1);
        JSONObject out = new JSONObject(true);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        int m = c.get(Calendar.MONTH);
        while (c.get(Calendar.MONTH) == m && c.getTimeInMillis() <= System.currentTimeMillis()) {
            String day = f.format(c.getTime());
            long start = c.getTimeInMillis();
            JSONArray one = new JSONArray();
            one.add(with(new JSONObject(), "createDate", day, "mileage", Math.round(mileage(dn, start, start + DAY - 1))));
            out.put(day, one);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** The vehicle record of a device: car, loan and device fields (CarDetailInfp). */
    private JSONObject record(JSONObject d) {
        JSONObject v = vehicle(d.getString("vehicleId"));
        JSONObject r = v == null ? new JSONObject() : copy(v);
        r.remove("pwd");
        if (v != null) {
            with(r, "vehicleId", v.getString("id"), "clientName", name("clients", v.getString("clientId"), "clientName"),
                    "brand", name("brands", v.getString("brandId"), "name"), "loanMoney", v.getDoubleValue("loanMoney"),
                    "assessMoney", v.getDoubleValue("assessMoney"), "loanNum", v.getIntValue("loanNum"));
        }
        return with(r, "deviceName", d.getString("deviceName"), "deviceType", d.getString("deviceType"), "factory", d.getString("factory"),
                "model", d.getString("model"), "flowNumber", d.getString("flowNumber"), "protocol", d.getString("protocol"),
                "heartRate", d.getString("heartRate"), "createTime", d.getLongValue("createTime"));
    }

    /** isOnline: 1 online, 2 offline, 3 never reported; type: a device type the car has; "" or "0" for all. */
    private List<JSONObject> carList(String key, String isOnline, String type) {
        List<JSONObject> rows = new ArrayList<>();
        Set<String> mine = subtree(db.getJSONObject("account").getString("clientId"));
        for (JSONObject v : newestFirst(list(db, "vehicles"))) {
            if (!mine.contains(v.getString("clientId")) || !matches(key, v.getString("licensePlate"), v.getString("ownerName"), v.getString("phone"))) continue;
            int wired = 0, wireless = 0, adas = 0;
            boolean on = false, reported = false, typed = type.isEmpty() || "0".equals(type);
            for (JSONObject d : devicesOf(v.getString("id"))) {
                String t = d.getString("deviceType");
                on |= online(d, 300);
                reported |= d.containsKey("offlineMinutes");
                typed |= t.equals(type);
                if ("1".equals(t)) wired++;
                else if ("2".equals(t)) wireless++;
                else adas++;
            }
            String status = on ? "1" : reported ? "2" : "3";
            if (!typed || !isOnline.isEmpty() && !"0".equals(isOnline) && !isOnline.equals(status)) continue;
            List<String> imgs = images(v);
            rows.add(with(new JSONObject(), "id", v.getString("id"), "licensePlate", v.getString("licensePlate"), "ownerName", v.getString("ownerName"),
                    "phone", v.getString("phone"), "imageUrl", imgs.isEmpty() ? "" : imgs.get(0), "type", s(v, "type"),
                    "createTime", v.getLongValue("createTime"), "yjxWiredNum", wired, "trackerWiredNum", 0, "trackerWirelessNum", wireless, "momentaNum", adas));
        }
        return rows;
    }

    /** Vehicle details (CarInfo): the stored fields with the names of what the ids point at. */
    private JSONObject carInfo(JSONObject v) {
        JSONObject r = copy(v);
        r.remove("pwd");
        JSONArray imgs = new JSONArray();
        for (String url : images(v)) imgs.add(with(new JSONObject(), "url", url));
        JSONObject city = null;
        JSONArray cities = db.getJSONObject("cities").getJSONArray(s(v, "provinceId"));
        for (int i = 0; cities != null && i < cities.size(); i++) if (cities.getJSONObject(i).getString("codeIn").equals(v.getString("cityId"))) city = cities.getJSONObject(i);
        JSONObject province = null;
        for (JSONObject o : list(db, "provinces")) if (o.getString("codeIn").equals(v.getString("provinceId"))) province = o;
        return with(r, "type", s(v, "type"), "clientName", name("clients", v.getString("clientId"), "clientName"), "brand", name("brands", v.getString("brandId"), "name"),
                "insuranceCompanyName", name("insurers", v.getString("insuranceCompanyId"), "name"), "creditName", name("finances", v.getString("creditId"), "name"),
                "province", province == null ? "" : province.getString("name"), "city", city == null ? "" : city.getString("name"),
                "deviceNum", devicesOf(v.getString("id")).size(), "hide", v.getIntValue("hide"), "vehicleImagesList", imgs);
    }

    /** vehicle_add / vehicle_edit, checking what AddCarActivity checks. */
    private Object addOrEdit(JSONObject p, JSONObject v) {
        String plate = s(p, "licensePlate").toUpperCase();
        if (s(p, "clientId").isEmpty()) return err(201, "请选择所属客户");
        if (s(p, "brandId").isEmpty()) return err(201, "请选择车辆品牌");
        if (s(p, "ownerName").isEmpty()) return err(201, "请填写车主姓名");
        if (plate.isEmpty() && s(p, "VIN").isEmpty()) return err(201, "车牌号/车架号不能同时为空");
        if (!plate.isEmpty() && plate.length() < 3) return err(201, "车牌长度最少3位");
        if ("1".equals(s(p, "hide")) && s(p, "pwd").isEmpty()) return err(201, "隐藏密码不能为空");
        JSONObject same = vehicleByPlate(plate);
        if (!plate.isEmpty() && same != null && same != v) return err(201, "车牌号已存在");
        if (v == null) {
            int id = 100;
            for (JSONObject o : list(db, "vehicles")) id = Math.max(id, o.getIntValue("id"));
            v = with(new JSONObject(), "id", String.valueOf(id + 1), "createTime", System.currentTimeMillis(), "focus", false);
            db.getJSONArray("vehicles").add(v);
        }
        String id = v.getString("id");
        if (s(p, "vehicle_imglist").isEmpty()) p.remove("vehicle_imglist"); // the edit form sends none: the photos stay
        v.putAll(p);
        with(v, "id", id, "licensePlate", plate, "type", s(p, "type"), "hide", "1".equals(s(p, "hide")) ? 1 : 0);
        return ok(new JSONObject());
    }

    private Object bind(JSONObject p) {
        JSONObject d = device(p.getString("deviceName"));
        if (d == null) return err(201, "设备不存在");
        if (s(p, "vehicleId").isEmpty()) {
            if (vehicle(d.getString("vehicleId")) == null) return err(201, "该设备未绑定车辆");
            d.remove("vehicleId");
            return ok(new JSONObject());
        }
        JSONObject v = vehicle(p.getString("vehicleId"));
        if (v == null) return err(201, "车辆不存在");
        if (vehicle(d.getString("vehicleId")) != null && !"1".equals(s(p, "move"))) return err(201, "该设备已绑定其他车辆");
        with(d, "vehicleId", v.getString("id"), "clientId", v.getString("clientId"), "bindTime", System.currentTimeMillis());
        return ok(new JSONObject());
    }

    // ---------------------------------------------------------------- reply pieces

    /** CarLocationPojo of one device. */
    private JSONObject carLocation(JSONObject d) {
        JSONObject v = vehicle(d.getString("vehicleId"));
        JSONArray alarms = new JSONArray();
        for (JSONObject x : alarmsOf(d.getString("deviceName"))) if (alarmTime(x, "start") >= dayStart(0)) alarms.add(alarmInfo(x));
        JSONObject pt = with(new JSONObject(), "t", onlineTime(d), "lat", d.getDoubleValue("lat"), "lng", d.getDoubleValue("lng"),
                "speed", d.getDoubleValue("speed"), "dir", d.getIntValue("direction"), "fix", 1);
        return with(new JSONObject(), "focus", v != null && v.getBooleanValue("focus"), "power", d.getIntValue("power"), "alarmInfo", alarms,
                "mileage", with(new JSONObject(), "mileage", String.valueOf(Math.round(mileage(d.getString("deviceName"), dayStart(0), Long.MAX_VALUE)))),
                "onlineTime", onlineTime(d), "gpsInfo", gpsInfo(d, pt), "vehicleInfo", vehicleInfo(d), "geoAddress", new JSONArray());
    }

    /** VehicleInfoPojo of a device (device fields only when it is not bound). */
    private JSONObject vehicleInfo(JSONObject d) {
        JSONObject v = vehicle(d.getString("vehicleId"));
        JSONObject o = with(new JSONObject(), "deviceName", d.getString("deviceName"), "deviceType", d.getString("deviceType"),
                "clientName", name("clients", clientOf(d), "clientName"), "bindTime", d.getLongValue("bindTime"));
        if (v == null) return o;
        return with(o, "vehicleId", v.getString("id"), "licensePlate", v.getString("licensePlate"), "licenseColor", v.getString("chepaiColor"),
                "ownerName", v.getString("ownerName"), "ownerPhone", v.getString("phone"), "brandName", name("brands", v.getString("brandId"), "name"),
                "vehicleType", v.getIntValue("type"), "fuelType", v.getIntValue("fuelType"));
    }

    /** DeviceInfoPojo of a point {t, lat, lng, speed, dir, fix}; lat/lng are the map's (GCJ) coordinates. */
    private static JSONObject gpsInfo(JSONObject d, JSONObject pt) {
        double lat = pt.getDoubleValue("lat"), lng = pt.getDoubleValue("lng");
        // baiDuLat/baiDuLon are the map point shifted by fixed amounts. Converting GCJ-02 to BD-09
        // is a position-dependent transform, so these values drift from true Baidu coordinates.
        return with(new JSONObject(), "deviceName", d.getString("deviceName"), "gpsTimes", fmt(pt.getLongValue("t")), "isFix", pt.getIntValue("fix"),
                "speed", pt.getDoubleValue("speed"), "direction", pt.getIntValue("dir"), "aMapLat", lat, "aMapLon", lng,
                "latitude", lat - 0.0013, "longitude", lng - 0.0062, "baiDuLat", lat + 0.0060, "baiDuLon", lng + 0.0065);
    }

    private static JSONObject alarmInfo(JSONObject x) {
        return with(new JSONObject(), "alarmType", x.getIntValue("alarmType"), "alarmStartTime", fmt(alarmTime(x, "start")), "alarmEndTime", fmt(alarmTime(x, "end")));
    }

    private static String alarmName(int code) {
        switch (code) {
            case 14003: return "震动报警";
            case 14002: return "断电报警";
            case 14013: return "拆卸报警";
            case 10007: return "停车报警";
            default: return "其他报警";
        }
    }

    private static JSONObject ok(Object data) {
        return with(new JSONObject(), "code", 200, "msg", "成功", "data", data);
    }

    private static JSONObject okPage(List<JSONObject> rows, int page, int size) {
        return with(ok(page(rows, page, size)), "p_pages", (rows.size() + size - 1) / size);
    }

    private static JSONObject err(int code, String msg) {
        return with(new JSONObject(), "code", code, "msg", msg);
    }

    private static <T> JSONArray page(List<T> rows, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) out.add(rows.get(i));
        return out;
    }

    /** A shallow copy (new JSONObject(map) would share the map). */
    private static JSONObject copy(JSONObject o) {
        return new JSONObject(new java.util.LinkedHashMap<>(o));
    }

    private static JSONObject with(JSONObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---------------------------------------------------------------- store look-ups

    private static List<JSONObject> list(JSONObject db, String key) {
        JSONArray a = db.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private boolean tokenOk(String token) {
        return token != null && db.getJSONArray("tokens").contains(token);
    }

    private JSONObject vehicle(String id) {
        for (JSONObject v : list(db, "vehicles")) if (v.getString("id").equals(id)) return v;
        return null;
    }

    private JSONObject vehicleByPlate(String plate) {
        for (JSONObject v : list(db, "vehicles")) if (v.getString("licensePlate").equalsIgnoreCase(plate)) return v;
        return null;
    }

    private JSONObject device(String name) {
        for (JSONObject d : list(db, "devices")) if (d.getString("deviceName").equals(name)) return d;
        return null;
    }

    private List<JSONObject> devicesOf(String vehicleId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : list(db, "devices")) if (vehicleId != null && vehicleId.equals(d.getString("vehicleId"))) out.add(d);
        return out;
    }

    private String clientOf(JSONObject d) {
        JSONObject v = vehicle(d.getString("vehicleId"));
        return v != null ? v.getString("clientId") : d.getString("clientId");
    }

    private String name(String key, String id, String field) {
        for (JSONObject o : list(db, key)) if (o.getString("id").equals(id)) return o.getString(field);
        return "";
    }

    private List<String> images(JSONObject v) {
        List<String> out = new ArrayList<>();
        List<String> ids = Arrays.asList(s(v, "vehicle_imglist").split(","));
        for (JSONObject img : list(db, "images")) if (ids.contains(img.getString("id"))) out.add(img.getString("url"));
        return out;
    }

    /** A client and every client below it, as string ids. */
    private Set<String> subtree(String root) {
        Set<String> out = new java.util.LinkedHashSet<>();
        out.add(root);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JSONObject c : list(db, "clients")) if (out.contains(c.getString("parentId"))) grew |= out.add(c.getString("id"));
        }
        return out;
    }

    /** The "clientIds" filter (array or text) with the clients below them; the account's whole tree when absent. */
    private Set<String> clients(JSONObject p) {
        Set<String> out = new HashSet<>();
        for (String id : strings(p.get("clientIds"))) if (!id.isEmpty() && !"0".equals(id)) out.addAll(subtree(id));
        return out.isEmpty() ? subtree(db.getJSONObject("account").getString("clientId")) : out;
    }

    private List<JSONObject> alarmsOf(String deviceName) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : list(db, "alarms")) if (x.getString("deviceName").equals(deviceName)) out.add(x);
        return out;
    }

    private List<JSONObject> alarmsNewestFirst() {
        List<JSONObject> out = list(db, "alarms");
        out.sort((x, y) -> Long.compare(alarmTime(y, "start"), alarmTime(x, "start")));
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
        return rows;
    }

    /** The device's track points between from and to, oldest first, as {t, lat, lng, speed, dir, fix}. */
    private List<JSONObject> points(String deviceName, long from, long to) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject tr : list(db, "tracks")) {
            if (!tr.getString("deviceName").equals(deviceName)) continue;
            JSONArray pts = tr.getJSONArray("points");
            for (int i = 0; i < pts.size(); i++) {
                JSONArray a = pts.getJSONArray(i);
                long t = at(tr.getIntValue("daysAgo"), a.getString(0));
                if (t >= from && t <= to) out.add(with(new JSONObject(), "t", t, "lat", a.getDoubleValue(1), "lng", a.getDoubleValue(2),
                        "speed", a.getDoubleValue(3), "dir", a.getIntValue(4), "fix", a.getIntValue(5)));
            }
        }
        out.sort((x, y) -> Long.compare(x.getLongValue("t"), y.getLongValue("t")));
        return out;
    }

    /** Metres driven between from and to, over the fixed points. */
    private double mileage(String deviceName, long from, long to) {
        double m = 0;
        JSONObject last = null;
        for (JSONObject pt : points(deviceName, from, to)) {
            if (pt.getIntValue("fix") != 1) continue;
            if (last != null) m += distance(last.getDoubleValue("lat"), last.getDoubleValue("lng"), pt.getDoubleValue("lat"), pt.getDoubleValue("lng"));
            last = pt;
        }
        return m;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static long onlineTime(JSONObject d) {
        return System.currentTimeMillis() - d.getLongValue("offlineMinutes") * MIN;
    }

    /** A device that has never reported has no offlineMinutes and is never online. */
    private static boolean online(JSONObject d, long ttlSeconds) {
        return d.containsKey("offlineMinutes") && System.currentTimeMillis() - onlineTime(d) <= ttlSeconds * 1000;
    }

    private static long ttl(JSONObject p) {
        return p.containsKey("onlineTTL") ? p.getLongValue("onlineTTL") : 300;
    }

    private static int count(List<JSONObject> rows, long since) {
        int n = 0;
        for (JSONObject o : rows) if (o.getLongValue("createTime") >= since) n++;
        return n;
    }

    private static boolean matches(String key, String... values) {
        if (key == null || key.trim().isEmpty()) return true;
        for (String v : values) if (v != null && v.toUpperCase().contains(key.trim().toUpperCase())) return true;
        return false;
    }

    private static String s(JSONObject p, String key) {
        String v = p.getString(key);
        return v == null ? "" : v;
    }

    private static JSONObject obj(Object o) {
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    /** A JSON array or comma-separated text as strings. */
    private static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof JSONArray) for (Object x : (JSONArray) o) out.add(String.valueOf(x));
        else if (o != null) for (String x : o.toString().split(",")) out.add(x.trim());
        return out;
    }

    // ---------------------------------------------------------------- time

    private static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static long dayStart(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    /** A clock time "HH:mm:ss" daysAgo days before today. */
    private static long at(int daysAgo, String hms) {
        String[] f = hms.split(":");
        return dayStart(daysAgo) + (Integer.parseInt(f[0]) * 3600L + Integer.parseInt(f[1]) * 60L + Integer.parseInt(f[2])) * 1000;
    }

    private static long alarmTime(JSONObject x, String which) {
        return at(x.getIntValue("daysAgo"), x.getString(which));
    }

    /** Creation time of a seed row: 10:00 that day, or a few minutes ago for today. */
    private static long time(long now, int daysAgo) {
        return daysAgo == 0 ? Math.max(dayStart(0), now - 5 * MIN) : dayStart(daysAgo) + 10 * 3600000L;
    }

    /** "yyyy-MM-dd[ HH:mm:ss]", "yyyy-M-d" or "yyyyMMdd[HHmmss]" as local time. */
    private static long time(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        String t = text.trim();
        int[] f = new int[6];
        if (t.matches("\\d{8,14}")) {
            t = (t + "000000").substring(0, 14);
            for (int i = 0; i < 6; i++) f[i] = Integer.parseInt(i == 0 ? t.substring(0, 4) : t.substring(2 + 2 * i, 4 + 2 * i));
        } else {
            String[] parts = t.split("\\D+");
            for (int i = 0; i < 6 && i < parts.length; i++) f[i] = Integer.parseInt(parts[i]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(f[0], Math.max(0, f[1] - 1), Math.max(1, f[2]), f[3], f[4], f[5]);
        return c.getTimeInMillis();
    }

    private static boolean sameDay(long a, long b) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        return f.format(new Date(a)).equals(f.format(new Date(b)));
    }
}
