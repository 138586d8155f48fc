/*
 * Serves the app's REST calls from one JSON tree held in memory. The constructor reads and seeds
 * the data file. handle splits each request into path segments and parameters, then hands it to
 * route under the server's lock, and route dispatches to handlers that read or change the tree.
 * Tokens, uploads and the id counter sit beside the tree, and all of them are lost when the
 * process ends. Errors travel as HttpError and are answered as a JSON object with one Message key.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend (base path /kipapi/rest/), which cannot be had. It serves
 * the calls of sa.quateria.doctor.utils.RahaDelegates on 127.0.0.1 from data held in memory,
 * seeded at each start from stubs/server/data.json (system property backend.data overrides the
 * path). Every answer is computed from that data, and posts change it.
 *
 * Login takes the user's email as username, posted as a form. Every call but login and files/ needs the header
 * "Authorization: Bearer &lt;authToken&gt;". Times in the data are epoch milliseconds; the
 * fromDate parameters the app sends are seconds.
 */
public class BackendServer {

    private static final String BASE = "/kipapi/rest/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] PATIENT_KEYS = {"email", "username", "name", "gender", "group", "mrNumber", "dob", "createdDate", "modifiedDate"};
    private static final String[] PROFILE_KEYS = {"userId", "username", "name", "email", "gender", "specialty", "role", "createdDate"};
    private static final String[] PHR_KINDS = {"conditions", "allergies", "medications", "surgicalprocedures", "notes"};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final long now = System.currentTimeMillis();
    private final String baseUrl;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Media.File> files = new HashMap<>();
    private final Map<String, String> uploads = new HashMap<>();
    private int nextId = 1;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
        String path = System.getProperty("backend.data", "stubs/server/data.json");
        // Seeding runs before the loops below, so they already see epoch-millisecond dates and
        // file URLs. A missing file makes the constructor throw.
        data = (JsonObject) seed(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
        for (JsonObject p : list("patients")) {
            for (JsonElement v : p.getAsJsonArray("vitals")) {
                JsonObject vital = v.getAsJsonObject();
                vital.addProperty("id", "v" + nextId++);
                if (!vital.has("recordDate"))
                    vital.add("recordDate", vital.get("createdDate"));
            }
            for (JsonElement f : p.getAsJsonArray("forms")) {
                JsonObject form = f.getAsJsonObject();
                form.addProperty("patientId", p.get("email").getAsString());
                form.addProperty("createdDate", form.get("createdDate").getAsString());
                form.addProperty("modifiedDate", form.get("modifiedDate").getAsString());
            }
        }
        for (JsonObject m : list("messages")) {
            m.addProperty("id", "m" + nextId++);
            m.addProperty("sender", str(user("userId", str(m, "senderId")), "name"));
        }
        server.createContext(BASE, this::handle);
        server.setExecutor(executor);
    }

    /**
     * Starts a server with a fresh copy of the data on 127.0.0.1; port 0 takes a free port.
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        BackendServer backend = start(port);
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
        System.out.println("Logins (username = email / password, role, group):");
        for (JsonObject u : backend.list("users"))
            System.out.println("  " + str(u, "email") + " / " + str(u, "password") + "  " + str(u, "role") + "  " + str(u, "specialty"));
    }

    // ---- seeding

    /** Turns "xDaysAgo": n into "x": epoch ms and "file:NAME" into a URL of files/NAME. */
    private JsonElement seed(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                String key = en.getKey();
                if (key.endsWith("DaysAgo"))
                    out.addProperty(key.substring(0, key.length() - 7), now - (long) (en.getValue().getAsDouble() * 86400000L));
                else
                    out.add(key, seed(en.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray())
                out.add(seed(item));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("file:")) {
            String name = e.getAsString().substring(5);
            files.put(name, Media.generate(name));
            return new JsonPrimitive(baseUrl + "files/" + name);
        }
        return e;
    }

    // ---- HTTP

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            // Segments are split before decoding, so an encoded slash stays inside one segment. A
            // literal + is escaped first because URLDecoder would otherwise turn it into a space.
            String path = ex.getRequestURI().getRawPath().substring(BASE.length());
            List<String> seg = new ArrayList<>();
            for (String s : path.split("/"))
                if (!s.isEmpty())
                    seg.add(decode(s.replace("+", "%2B")));
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            byte[] in = readAll(ex.getRequestBody());
            // A form body replaces the query string entirely. String.valueOf turns a missing
            // header into "null", which never matches.
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded"))
                raw = new String(in, StandardCharsets.UTF_8);
            if (raw != null)
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0)
                        query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            if (!seg.isEmpty() && seg.get(0).equals("files") && seg.size() == 2) {
                Media.File f;
                synchronized (this) {
                    f = files.get(seg.get(1));
                }
                if (f == null)
                    throw new HttpError(404, "No such file");
                type = f.type;
                body = f.bytes;
            } else {
                JsonElement answer;
                // Routes and file lookups run under this object's monitor. The pool's threads
                // therefore overlap only on I/O, and the shared tree and maps are touched one
                // request at a time.
                synchronized (this) {
                    answer = route(ex.getRequestMethod(), seg, query, ex.getRequestHeaders().getFirst("Authorization"),
                            ex.getRequestHeaders().getFirst("Content-Type"), in);
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            body = message(e.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException
                | UnsupportedOperationException | NumberFormatException e) {
            status = 400;
            body = message("Unreadable request");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = message(e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- routes

    private JsonElement route(String method, List<String> seg, Map<String, String> q, String auth, String contentType, byte[] in) {
        String path = String.join("/", seg);
        if (method.equals("POST") && path.equals("login"))
            return login(q.get("username"), q.get("password"));
        // A token maps to a userId, and that user is looked up afresh on every call, so a token
        // stays valid as long as the process runs.
        JsonObject me = auth != null && auth.startsWith("Bearer ") ? user("userId", tokens.get(auth.substring(7))) : null;
        if (me == null)
            throw new HttpError(401, "Not logged in");
        String a = seg.size() > 0 ? seg.get(0) : "";
        String b = seg.size() > 1 ? seg.get(1) : null;
        String c = seg.size() > 2 ? seg.get(2) : null;
        String route = method + " " + a + (seg.size() > 1 ? "/" + (seg.size() == 2 ? "*" : "*/" + c) : "");
        if (seg.size() > 3)
            route = method + " " + a + "/*/*/" + seg.get(3);
        else if (a.equals("vitals") && "stats".equals(b) && seg.size() == 3)
            route = method + " vitals/stats/*";
        switch (route) {
            case "GET doctor":
                return pick(me, PROFILE_KEYS);
            case "POST doctor":
                return postProfile(me, body(in));
            case "GET doctor/*":
                // Because * matches any segment, the literal word is checked here. Anything else
                // falls through to the 404 at the end.
                if (!"ext".equals(b))
                    break;
                return pick(me, "userId", "phone", "address");
            case "POST device/*/registry":
                me.add("device", body(in));
                return success();
            case "GET patients":
                return patients(q.get("group"));
            case "GET patient/*":
                return pick(patient(b), PATIENT_KEYS);
            case "GET patient/*/ext":
                return pick(patient(b), "emergencyContact", "familyMembers");
            case "GET media/*/profilepic": {
                JsonObject o = new JsonObject();
                o.add("publicUrl", patient(b).get("profilePic"));
                return o;
            }
            case "GET media/*/labreports":
                return patient(b).get("labreports");
            case "POST media/*":
                if (!"upload".equals(b))
                    break;
                return upload(me, contentType, in);
            case "GET vitals/*/latest":
                return latestVitals(patient(b));
            case "GET vitals/*":
                return vitals(patient(b), q.get("vitalName"), q.get("fromDate"), q.get("source"));
            case "GET vitals/stats/*":
                return stats(c);
            case "GET clinicloud/*/*/downloadUrls":
                return downloadUrls(patient(b), c);
            case "GET phr/*/conditions":
            case "GET phr/*/allergies":
            case "GET phr/*/medications":
            case "GET phr/*/surgicalprocedures":
                return patient(b).get(c);
            case "GET phr/*/notes":
                return sorted(patient(b).getAsJsonArray("notes"), "modifiedDate");
            case "POST phr/*":
                if (!"medication".equals(b) && !"note".equals(b))
                    break;
                return addPhr(me, b, body(in));
            case "GET user/*":
                if (!"activity".equals(b))
                    break;
                return activity(me, q.get("fromDate"));
            case "GET messages":
                return messages("recipient", str(me, "email"));
            case "GET messages/*":
                if (!"sent".equals(b))
                    break;
                return messages("senderId", str(me, "userId"));
            case "POST message":
                return sendMessage(me, body(in));
            case "GET users":
                return users(me);
            case "GET healthalerts":
                return alerts(q.get("group"));
            case "GET alert/*/notes":
                return alert(b).get("notes");
            case "PUT alert/*/note":
                return addAlertNote(me, alert(b), body(in));
            case "PUT healthalert":
                return setAlertState(me, body(in));
            case "POST healthalert":
                return addAlert(me, body(in));
            case "GET articles":
                return sorted(data.getAsJsonArray("articles"), "createdDate");
            case "GET articles/*":
                return article(b);
            case "POST article":
                return addArticle(me, body(in));
            case "GET questionaire/*":
                if (!"patient".equals(b))
                    break;
                return forms(q.get("patientId"));
            case "PUT questionaire/*":
                if (!"update".equals(b))
                    break;
                return updateForm(me, body(in));
            default:
                break;
        }
        throw new HttpError(404, "Unknown path " + path);
    }

    // ---- users and profile

    private JsonElement login(String username, String password) {
        JsonObject u = user("email", username);
        if (u == null || password == null || !password.equals(str(u, "password")))
            throw new HttpError(401, "Invalid username or password");
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(u, "userId"));
        log(u, "Logged in");
        JsonObject o = new JsonObject();
        o.addProperty("authToken", token);
        o.addProperty("role", str(u, "role"));
        o.addProperty("userId", str(u, "userId"));
        return o;
    }

    private JsonElement postProfile(JsonObject me, JsonObject p) {
        for (String key : new String[]{"email", "username", "gender", "specialty"})
            if (str(p, key) != null && !str(p, key).isEmpty())
                me.addProperty(key, str(p, key));
        if ((str(p, "specialty") == null || str(p, "specialty").isEmpty()) && str(p, "group") != null && !str(p, "group").isEmpty())
            me.addProperty("specialty", str(p, "group"));
        log(me, "Updated the profile");
        return pick(me, PROFILE_KEYS);
    }

    private JsonElement users(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject u : list("users"))
            if (u != me)
                out.add(pick(u, "name", "email"));
        // ROLE_HEAD_NURSE sees every patient, while others see only patients whose group equals
        // their specialty, ignoring case. The caller is skipped by identity, which works because
        // list and user hand back the same stored objects.
        boolean all = "ROLE_HEAD_NURSE".equals(str(me, "role"));
        for (JsonObject p : list("patients"))
            if (all || str(p, "group").equalsIgnoreCase(str(me, "specialty")))
                out.add(pick(p, "name", "email"));
        return out;
    }

    private JsonElement activity(JsonObject me, String fromDate) {
        // fromDate is in seconds and the data is in milliseconds, so 1700000000 becomes
        // 1700000000000. When fromDate is absent, everything is returned.
        long from = fromDate == null ? 0 : Long.parseLong(fromDate) * 1000;
        JsonArray out = new JsonArray();
        for (JsonObject a : list("activity"))
            if (str(a, "userId").equals(str(me, "userId")) && a.get("modifiedDate").getAsLong() >= from)
                out.add(pick(a, "activity", "modifiedDate"));
        return sorted(out, "modifiedDate");
    }

    private void log(JsonObject user, String text) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", str(user, "userId"));
        a.addProperty("activity", text);
        a.addProperty("modifiedDate", System.currentTimeMillis());
        data.getAsJsonArray("activity").add(a);
    }

    // ---- patients, records and vitals

    private JsonElement patients(String group) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list("patients"))
            if (group == null || str(p, "group").equalsIgnoreCase(group))
                out.add(pick(p, PATIENT_KEYS));
        return out;
    }

    private JsonElement addPhr(JsonObject me, String kind, JsonObject item) {
        JsonObject p = patient(str(item, "patientId"));
        long time = System.currentTimeMillis();
        if (kind.equals("medication")) {
            item.addProperty("createdDate", time);
            p.getAsJsonArray("medications").add(item);
            log(me, "Added medication " + str(item, "name") + " for " + str(p, "name"));
        } else {
            if (str(item, "note") == null)
                throw new HttpError(400, "No note");
            if (!item.has("doctorName"))
                item.addProperty("doctorName", str(me, "name"));
            if (!item.has("modifiedDate"))
                item.addProperty("modifiedDate", time);
            p.getAsJsonArray("notes").add(item);
            log(me, "Added a note for " + str(p, "name"));
        }
        p.addProperty("modifiedDate", time);
        return success();
    }

    private JsonElement latestVitals(JsonObject p) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonElement e : p.getAsJsonArray("vitals")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject old = latest.get(str(v, "vitalName"));
            // Each vital name keeps its newest reading, in order of first appearance. On equal
            // createdDate the earlier reading stays.
            if (old == null || old.get("createdDate").getAsLong() < v.get("createdDate").getAsLong())
                latest.put(str(v, "vitalName"), v);
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : latest.values())
            out.add(v);
        return out;
    }

    private JsonElement vitals(JsonObject p, String name, String fromDate, String source) {
        long from = fromDate == null ? 0 : Long.parseLong(fromDate) * 1000;
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("vitals")) {
            JsonObject v = e.getAsJsonObject();
            if ((name == null || name.equalsIgnoreCase(str(v, "vitalName")))
                    && (source == null || source.equalsIgnoreCase(str(v, "source")))
                    && v.get("createdDate").getAsLong() >= from)
                out.add(v);
        }
        return sorted(out, "createdDate");
    }

    /** Counts the stored readings of a vital per range of statRanges (ranges without readings left out). */
    private JsonElement stats(String name) {
        JsonObject range = data.getAsJsonObject("statRanges").getAsJsonObject(name);
        if (range == null)
            throw new HttpError(404, "No statistics for " + name);
        JsonArray bounds = range.getAsJsonArray("bounds");
        int[] counts = new int[bounds.size() + 1];
        for (JsonObject p : list("patients"))
            for (JsonElement e : p.getAsJsonArray("vitals")) {
                JsonObject v = e.getAsJsonObject();
                String value = str(v, range.get("field").getAsString());
                if (!name.equals(str(v, "vitalName")) || value == null || value.isEmpty())
                    continue;
                int i = 0;
                // With bounds [90, 120] there are three slots. 85 counts under "<90", 90 and 119
                // under "90-120", and 120 or more under "120+", so a value equal to a bound goes
                // to the upper range.
                while (i < bounds.size() && Double.parseDouble(value) >= bounds.get(i).getAsDouble())
                    i++;
                counts[i]++;
            }
        JsonArray out = new JsonArray();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == 0)
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("range", i == 0 ? "<" + num(bounds.get(0))
                    : i == bounds.size() ? num(bounds.get(i - 1)) + "+"
                    : num(bounds.get(i - 1)) + "-" + num(bounds.get(i)));
            o.addProperty("count", counts[i]);
            out.add(o);
        }
        return out;
    }

    private static String num(JsonElement n) {
        double d = n.getAsDouble();
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private JsonElement downloadUrls(JsonObject p, String id) {
        for (JsonElement e : p.getAsJsonArray("vitals"))
            if (id.equals(str(e.getAsJsonObject(), "id")) && e.getAsJsonObject().has("mediaUrls")) {
                JsonObject o = new JsonObject();
                o.add("Content", e.getAsJsonObject().get("mediaUrls"));
                return o;
            }
        throw new HttpError(404, "No recording " + id);
    }

    private JsonElement forms(String patientId) {
        for (JsonObject p : list("patients"))
            if (str(p, "email").equalsIgnoreCase(patientId) || str(p, "username").equalsIgnoreCase(patientId))
                return p.get("forms");
        throw new HttpError(404, "No patient " + patientId);
    }

    private JsonElement updateForm(JsonObject me, JsonObject form) {
        for (JsonObject p : list("patients"))
            for (JsonElement e : p.getAsJsonArray("forms"))
                if (e.getAsJsonObject().get("id").getAsString().equals(str(form, "id"))) {
                    e.getAsJsonObject().add("staffRheumatologyQuestion", form.get("staffRheumatologyQuestion"));
                    e.getAsJsonObject().addProperty("modifiedDate", String.valueOf(System.currentTimeMillis()));
                    log(me, "Added clinical values to a form of " + str(p, "name"));
                    return success();
                }
        throw new HttpError(404, "No form " + str(form, "id"));
    }

    // ---- messages and files

    private JsonElement messages(String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list("messages"))
            if (value.equalsIgnoreCase(str(m, key)))
                out.add(m);
        return sorted(out, "createdDate");
    }

    private JsonElement sendMessage(JsonObject me, JsonObject m) {
        String to = str(m, "recipient");
        JsonObject r = user("userId", to) != null ? user("userId", to) : user("email", to);
        if (r == null)
            for (JsonObject p : list("patients"))
                if (str(p, "email").equalsIgnoreCase(to) || str(p, "username").equalsIgnoreCase(to))
                    r = p;
        if (r == null)
            throw new HttpError(400, "Unknown recipient " + to);
        JsonObject msg = new JsonObject();
        msg.addProperty("id", "m" + nextId++);
        msg.addProperty("senderId", str(me, "userId"));
        msg.addProperty("sender", str(me, "name"));
        msg.addProperty("recipient", str(r, "email"));
        msg.addProperty("title", str(m, "title"));
        msg.addProperty("body", str(m, "body"));
        msg.addProperty("createdDate", System.currentTimeMillis());
        msg.add("attachmentList", attachments(m.getAsJsonArray("attachmentList")));
        data.getAsJsonArray("messages").add(msg);
        log(me, "Sent a message to " + str(r, "name"));
        JsonObject o = success();
        o.addProperty("id", str(msg, "id"));
        return o;
    }

    /** Record ids of uploads become the URLs they are served at. */
    private JsonArray attachments(JsonArray ids) {
        JsonArray urls = new JsonArray();
        if (ids != null)
            for (JsonElement id : ids) {
                String url = uploads.get(id.getAsString());
                if (url == null && !id.getAsString().startsWith(baseUrl))
                    throw new HttpError(400, "Unknown attachment " + id.getAsString());
                urls.add(url != null ? url : id.getAsString());
            }
        return urls;
    }

    private JsonElement upload(JsonObject me, String contentType, byte[] in) {
        Media.File f = Media.part(contentType, in, "fileRef");
        if (f == null)
            throw new HttpError(400, "No part fileRef");
        String id = "r" + nextId++;
        // Characters other than letters, digits, dot, underscore and hyphen become _. The id
        // prefix keeps same-named uploads apart, as in r12-my_scan.pdf.
        String name = id + "-" + f.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, f);
        uploads.put(id, baseUrl + "files/" + name);
        log(me, "Uploaded " + f.name);
        JsonObject o = success();
        o.addProperty("recordId", id);
        return o;
    }

    // ---- health alerts

    private JsonElement alerts(String group) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list("healthalerts"))
            if ((group == null || group.equalsIgnoreCase(str(a, "group")))
                    && ("NEW".equals(str(a, "state")) || "WIP".equals(str(a, "state")))) {
                // The notes are removed from a copy, so the stored alert keeps them.
                JsonObject o = a.deepCopy();
                o.remove("notes");
                out.add(o);
            }
        return sorted(out, "createdDate");
    }

    private JsonObject alert(String id) {
        for (JsonObject a : list("healthalerts"))
            if (str(a, "id").equals(id))
                return a;
        throw new HttpError(404, "No alert " + id);
    }

    private JsonElement addAlertNote(JsonObject me, JsonObject alert, JsonObject note) {
        JsonObject n = new JsonObject();
        if (str(note, "remarks") == null)
            throw new HttpError(400, "No remarks");
        n.addProperty("remarks", str(note, "remarks"));
        n.addProperty("enteredBy", str(note, "enteredBy") != null ? str(note, "enteredBy") : str(me, "name"));
        n.addProperty("enteredOn", note.has("enteredOn") ? note.get("enteredOn").getAsLong() : System.currentTimeMillis());
        alert.getAsJsonArray("notes").add(n);
        alert.addProperty("state", "WIP");
        log(me, "Added a note to alert: " + str(alert, "desc"));
        return success();
    }

    private JsonElement setAlertState(JsonObject me, JsonObject body) {
        JsonObject alert = alert(str(body, "id"));
        if (str(body, "state") == null)
            throw new HttpError(400, "No state");
        alert.addProperty("state", str(body, "state"));
        log(me, "Set alert " + str(alert, "desc") + " to " + str(body, "state"));
        return success();
    }

    /** The app posts an alert as a remark; name, group, severity and patientId may come with it. */
    private JsonElement addAlert(JsonObject me, JsonObject body) {
        if (str(body, "remarks") == null && str(body, "desc") == null)
            throw new HttpError(400, "No remarks");
        JsonObject a = new JsonObject();
        a.addProperty("id", "a" + nextId++);
        a.addProperty("patientId", str(body, "patientId"));
        a.addProperty("name", str(body, "name") != null ? str(body, "name") : str(me, "name"));
        a.addProperty("group", str(body, "group") != null ? str(body, "group") : str(me, "specialty"));
        a.addProperty("desc", str(body, "desc") != null ? str(body, "desc") : str(body, "remarks"));
        a.addProperty("severity", str(body, "severity") != null ? str(body, "severity") : "LOW");
        a.addProperty("state", "NEW");
        a.addProperty("createdDate", body.has("enteredOn") ? body.get("enteredOn").getAsLong() : System.currentTimeMillis());
        a.add("notes", new JsonArray());
        data.getAsJsonArray("healthalerts").add(a);
        log(me, "Raised alert: " + str(a, "desc"));
        JsonObject o = success();
        o.addProperty("id", str(a, "id"));
        return o;
    }

    // ---- articles

    private JsonObject article(String id) {
        for (JsonObject a : list("articles"))
            if (str(a, "id").equals(id))
                return a;
        throw new HttpError(404, "No article " + id);
    }

    private JsonElement addArticle(JsonObject me, JsonObject a) {
        long time = System.currentTimeMillis();
        a.addProperty("id", "art" + nextId++);
        for (String key : new String[]{"createdBy", "modifiedBy"})
            if (str(a, key) == null)
                a.addProperty(key, str(me, "name"));
        if (str(a, "sharedWithGrp") == null)
            a.addProperty("sharedWithGrp", str(me, "specialty"));
        for (String key : new String[]{"createdDate", "modifiedDate"})
            if (!a.has(key) || a.get(key).getAsLong() == 0)
                a.addProperty(key, time);
        a.add("attachmentList", attachments(a.getAsJsonArray("attachmentList")));
        data.getAsJsonArray("articles").add(a);
        log(me, "Published article " + str(a, "notes"));
        JsonObject o = success();
        o.addProperty("id", str(a, "id"));
        return o;
    }

    // ---- helpers

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name))
            out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject user(String key, String value) {
        for (JsonObject u : list("users"))
            if (value != null && value.equalsIgnoreCase(str(u, key)))
                return u;
        return null;
    }

    private JsonObject patient(String email) {
        for (JsonObject p : list("patients"))
            if (str(p, "email").equalsIgnoreCase(email))
                return p;
        throw new HttpError(404, "No patient " + email);
    }

    private static JsonObject body(byte[] in) {
        JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
        if (!e.isJsonObject())
            throw new HttpError(400, "Expected a JSON object");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys)
            if (o.has(k))
                out.add(k, o.get(k));
        return out;
    }

    /** Newest first by the given time key. */
    private static JsonArray sorted(JsonArray items, final String key) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : items)
            l.add(e);
        Collections.sort(l, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement x, JsonElement y) {
                // Comparing y to x gives the newest first. Every item needs the key, or the
                // request fails.
                return Long.compare(y.getAsJsonObject().get(key).getAsLong(), x.getAsJsonObject().get(key).getAsLong());
            }
        });
        JsonArray out = new JsonArray();
        for (JsonElement e : l)
            out.add(e);
        return out;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "SUCCESS");
        return o;
    }
}
