// Stands in for the app's cloud web services: the device cloud (cloud-server.example .../Service.ashx, form POSTs
// with a zg-app-cmd header), the colour-share service (support.service.example .../ZJ001.ashx) and the account API
// (api.service.example/WebMagicHome/api/, JSON). Not a rebuilt sign-in or light server: users, sessions (cookie "sid"),
// bindings and authorisations live in memory; a DataCommand's hex bytes go over TCP to port 5577 of the stand-in light
// with that MAC (found by the HF-A11ASSISTHREAD discovery on UDP 48899) and the light's reply comes back as hex.
// Run: java stubs/web/WebStandIn.java [port=8089] [lights broadcast=10.55.0.255]   (JDK 17, listens on 127.0.0.1)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handlers share these static collections without locks; HttpServer with no executor set runs
 * exchanges one at a time on its dispatcher thread. Nothing is saved, so a restart loses all
 * state.
 */
public class WebStandIn {
    /**
     * users maps UserID to password, sessions maps a sid to its UserID, and lights maps an
     * upper-case MAC to the IP that answered discovery.
     */
    static final Map<String, String> users = new HashMap<>(), sessions = new HashMap<>(), lights = new HashMap<>();
    static final List<String[]> binds = new ArrayList<>(); // {UniID, UserID, MAC, module JSON}
    static final Map<String, String> modules = new LinkedHashMap<>(); // MAC -> module JSON authorised on the device cloud
    static final List<Map<String, String>> userDevices = new ArrayList<>(); // phones authorised per MAC ("Mac" key)
    static final Map<String, String> colors = new HashMap<>();
    /**
     * devId is the DevID of the latest Login and is shared by every caller, so another phone's
     * Login changes what OnlineDevices and RenameUserDevice act on.
     */
    static String broadcast = "10.55.0.255", devId = "";
    /**
     * One counter feeds bind (B), generated UniID (U) and colour (C) IDs, so after B1 and C2 comes
     * U3.
     */
    static int next = 1;

    public static void main(String[] a) throws IOException {
        if (a.length > 1) broadcast = a[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", a.length > 0 ? Integer.parseInt(a[0]) : 8089), 0);
        server.createContext("/", ex -> {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), path = ex.getRequestURI().getPath();
                // Paths ending in .ashx go to the device cloud; any other path names an account
                // action by the text after /api/, and without /api/ the substring starts at index
                // 4.
                String reply = path.endsWith(".ashx") ? device(ex.getRequestHeaders().getFirst("zg-app-cmd"), form(body))
                        : account(ex, path.substring(path.indexOf("/api/") + 5), body, form(ex.getRequestURI().getRawQuery()));
                // Errors travel in the JSON body with HTTP 200; only exceptions give another
                // status.
                byte[] out = (reply == null ? err(404, "unknown path " + path) : reply).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            } catch (Exception e) {
                e.printStackTrace();
                ex.sendResponseHeaders(500, -1);
            }
            ex.close();
        });
        server.start();
        System.out.println("web stand-in on " + server.getAddress());
    }

    /** Account API (WebMagicHome/api/...): register, sign in, bindings of the signed-in user. */
    static String account(HttpExchange ex, String action, String json, Map<String, String> query) {
        String user = js(json, "UserID"), pwd = js(json, "Password"), mac = query.getOrDefault("macAddress", "").toUpperCase();
        // A missing Cookie header becomes the text "null", which the sid pattern does not match,
        // leaving me null.
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie")), me = null;
        Matcher c = Pattern.compile("sid=([^;]+)").matcher(cookie);
        if (c.find()) me = sessions.get(c.group(1));
        switch (action) {
            case "User001/PostRegisterUser":
                if (users.containsKey(user)) return err(100, "account already registered");
                users.put(user, pwd);
                return ok("");
            case "User001/PostLoginForUser":
                // An unknown UserID gives users.get null, and equals(null) is false, so it fails
                // like a wrong password.
                if (!pwd.equals(users.get(user))) return err(100, "wrong account or password");
                String sid = UUID.randomUUID().toString();
                sessions.put(sid, user);
                // Each login adds a new sid; older sids of the same user stay valid.
                ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
                return ok("");
            case "User001/PostResetPassword":
                return users.containsKey(user) ? ok("") : err(100, "unknown account");
            case "AB004/PostUpdateDeviceName":
                return pwd.equals(users.get(user)) ? ok("") : err(100, "wrong account or password");
        }
        // An action in neither switch gets this 401 when signed out but the 404 error body when
        // signed in, from the null returned below.
        if (me == null) return err(401, "not signed in");
        switch (action) {
            case "AB004/PostBindMeWithModel":
            case "AB004/PostBindMeWithModelAES":
                // Takes the first "Module" object with no braces inside; a nested object does not
                // match and gives error 2.
                Matcher m = Pattern.compile("\"Module\"\\s*:\\s*(\\{[^{}]*\\})").matcher(json);
                if (!m.find()) return err(2, "no module");
                // me is assigned twice, so it is not effectively final; owner, self and id are
                // copies that the lambdas can capture.
                String module = m.group(1), bindMac = js(module, "MacAddress").toUpperCase(), owner = me;
                binds.removeIf(b -> b[1].equals(owner) && b[2].equals(bindMac));
                binds.add(new String[]{"B" + next++, me, bindMac, module});
                return ok("");
            case "AB004/GetMyBindModuleItems":
                StringJoiner list = new StringJoiner(",", "[", "]");
                // Discovery refreshes IsOnline first and adds at least a second, since it ends
                // only on a receive timeout.
                discover();
                for (String[] b : binds) if (b[1].equals(me)) list.add(online(b[3]));
                return ok(list.toString());
            case "AB004/GetBindedUserListByMacAddress":
                StringJoiner accounts = new StringJoiner(",", "[", "]");
                for (String[] b : binds)
                    if (b[2].equals(mac)) accounts.add("{\"UniID\":" + q(b[0]) + ",\"UserID\":" + q(b[1]) + ",\"UserName\":" + q(b[1]) + "}");
                return ok(accounts.toString());
            case "AB004/GetUnBindMeByMacAddress":
                String self = me;
                return binds.removeIf(b -> b[1].equals(self) && b[2].equals(mac)) ? ok("") : err(3, "not bound");
            case "AB004/PostUnBindUserByAssociateUniID":
                // UserID may hold a bind ID or a user, so {"UserID":"B2",...} removes binding B2
                // for that MAC.
                String id = user, lightMac = js(json, "MacAddress").toUpperCase();
                return binds.removeIf(b -> (b[0].equals(id) || b[1].equals(id)) && b[2].equals(lightMac)) ? ok("") : err(3, "not bound");
        }
        return null;
    }

    /** Device cloud (Service.ashx) and colour share (ZJ001.ashx): form parameters, command in zg-app-cmd. */
    static String device(String cmd, Map<String, String> p) throws IOException {
        String mac = p.getOrDefault("MacAddress", "").toUpperCase();
        StringJoiner list = new StringJoiner(",", "[", "]");
        // A missing zg-app-cmd header becomes "null" and falls to the unknown-command error
        // instead of throwing.
        switch (String.valueOf(cmd)) {
            case "Login":
                devId = p.getOrDefault("DevID", "");
                return ok("");
            case "OnlineDevices": // the lights this phone (DevID of the Login) is authorised for
                discover();
                modules.forEach((k, v) -> {
                    // A module is listed only if an authorisation has this MAC and the current
                    // devId; before any Login, devId is empty.
                    if (userDevices.stream().anyMatch(x -> x.get("Mac").equals(k) && x.get("DeviceID").equals(devId))) list.add(online(v));
                });
                return ok(list.toString());
            case "AuthorizationDevice":
            case "AuthorizationDeviceNew":
                String module = p.getOrDefault("Module", "{}"), ud = p.getOrDefault("UserDevice", "{}");
                String m = js(module, "MacAddress").toUpperCase(), dev = js(ud, "DeviceID");
                modules.put(m, module);
                userDevices.removeIf(d -> d.get("Mac").equals(m) && d.get("DeviceID").equals(dev));
                Map<String, String> d = new LinkedHashMap<>();
                for (String k : new String[]{"UniID", "DeviceID", "DevType", "DevName", "Spec"}) d.put(k, js(ud, k));
                // A missing UniID gets a generated one, e.g. U4.
                if (d.get("UniID").isEmpty()) d.put("UniID", "U" + next++);
                d.put("Mac", m);
                userDevices.add(d);
                return ok("");
            case "RenameUserDevice":
                userDevices.stream().filter(x -> x.get("DeviceID").equals(devId)).forEach(x -> x.put("DevName", p.getOrDefault("DevName", "")));
                return ok("");
            case "GetAuthUserDevice":
                for (Map<String, String> x : userDevices)
                    if (x.get("Mac").equals(mac)) {
                        StringJoiner o = new StringJoiner(",", "{", "}");
                        // Values, including Spec, are all written as JSON strings in insertion
                        // order, without the Mac key.
                        x.forEach((k, v) -> { if (!k.equals("Mac")) o.add(q(k) + ":" + q(v)); });
                        list.add(o.toString());
                    }
                return ok(list.toString());
            case "RemoveAuthorizationByDeviceUniID":
                String uid = p.getOrDefault("DeviceUniID", "");
                userDevices.removeIf(x -> x.get("Mac").equals(mac) && (x.get("UniID").equals(uid) || x.get("DeviceID").equals(uid)));
                return ok("");
            case "RemoveAuthorizationForCurrent":
                userDevices.removeIf(x -> x.get("Mac").equals(mac) && x.get("DeviceID").equals(devId));
                return ok("");
            case "GenerateCustomColorID":
                String colorId = "C" + next++;
                colors.put(colorId, p.getOrDefault("DataHex", ""));
                return ok(colorId);
            case "DataCommand":
                // A non-numeric ResponseCount throws and gives a 500; the default 0 reads nothing
                // and returns an empty Result.
                return relay(mac, p.getOrDefault("Data", ""), Integer.parseInt(p.getOrDefault("ResponseCount", "0")));
        }
        return err(404, "unknown command " + cmd);
    }

    /** Sends the hex bytes to the light with that MAC on TCP 5577 and returns its reply of `count` bytes as hex. */
    static String relay(String mac, String hex, int count) throws IOException {
        // A cached IP stays in use until a failed exchange removes it; discovery runs only for
        // unknown MACs.
        if (!lights.containsKey(mac)) discover();
        String ip = lights.get(mac);
        if (ip == null) return err(2, "device offline");
        // Two hex digits make each byte, e.g. "0A1B" gives 0x0A, 0x1B; an odd last digit is
        // dropped.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, 5577), 3000);
            s.setSoTimeout(3000);
            s.getOutputStream().write(data);
            // readNBytes waits for count bytes or end of stream; a three-second read timeout
            // throws into the catch, which drops the light's IP.
            byte[] r = s.getInputStream().readNBytes(count);
            // A short reply keeps the cached IP; only an IOException removes it.
            if (r.length < count) return err(3, "the light sent " + r.length + " of " + count + " bytes");
            StringBuilder sb = new StringBuilder();
            for (byte b : r) sb.append(String.format("%02X", b));
            return ok(sb.toString());
        } catch (IOException e) {
            lights.remove(mac);
            return err(3, "no reply from the light: " + e.getMessage());
        }
    }

    /** The module JSON with IsOnline set by whether its light answers the discovery. */
    static String online(String module) {
        // Only an IsOnline key with a word value is rewritten. Discovery never clears lights, so a
        // light stays online here until a relay to it fails.
        return module.replaceFirst("\"IsOnline\"\\s*:\\s*\\w+", "\"IsOnline\":" + lights.containsKey(js(module, "MacAddress").toUpperCase()));
    }

    /** Asks the lights' network who is there and keeps each reply's MAC -> IP. */
    static void discover() {
        // Sends one broadcast, then reads replies until a receive waits a full second; that
        // timeout ends in the empty catch, keeping what was gathered.
        try (DatagramSocket u = new DatagramSocket()) {
            u.setBroadcast(true);
            u.setSoTimeout(1000);
            byte[] m = "HF-A11ASSISTHREAD".getBytes(StandardCharsets.US_ASCII), b = new byte[256];
            u.send(new DatagramPacket(m, m.length, InetAddress.getByName(broadcast), 48899));
            while (true) {
                DatagramPacket p = new DatagramPacket(b, b.length);
                u.receive(p);
                String[] f = new String(b, 0, p.getLength(), StandardCharsets.US_ASCII).trim().split(",");
                // Replies are read as IP,MAC,...; one with fewer than two fields is ignored.
                if (f.length > 1) lights.put(f[1].toUpperCase(), f[0]);
            }
        } catch (IOException doneOrNoNetwork) {
        }
    }

    /**
     * Pairs without '=' or with an empty name are skipped, both sides are URL-decoded, a repeated
     * name keeps its last value, and null gives an empty map.
     */
    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    /** The value of the first "key" in a JSON text (string unescaped, other values as written), or "". */
    static String js(String json, String key) {
        // Matches the key's first occurrence anywhere, nested objects included; an unquoted value
        // runs up to a comma, brace, bracket or whitespace, and null gives "".
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\]\\s]*))").matcher(json);
        if (!m.find()) return "";
        if (m.group(1) == null) return m.group(2).equals("null") ? "" : m.group(2);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < m.group(1).length(); i++) {
            char ch = m.group(1).charAt(i);
            if (ch == '\\') {
                ch = m.group(1).charAt(++i);
                if (ch == 'u') {
                    ch = (char) Integer.parseInt(m.group(1).substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (ch == 'n') ch = '\n';
            }
            b.append(ch);
        }
        return b.toString();
    }

    static String q(String s) {
        // Backslashes are doubled first so the ones added for quotes and newlines stay single.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static String ok(String result) {
        // Result is always a JSON string, so lists built above go out quoted and the client must
        // parse that text again.
        return "{\"OK\":true,\"Result\":" + q(result) + ",\"err_code\":0,\"err_msg\":\"\"}";
    }

    static String err(int code, String msg) {
        return "{\"OK\":false,\"Result\":\"\",\"err_code\":" + code + ",\"err_msg\":" + q(msg) + "}";
    }
}
