// Stand-in for the app's REST data API and the Orchestra/Harbour endpoints, for tests and local runs; not the real back end.
package com.melvonix.android.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

import org.json.*;

/**
 * A small in-process HTTP server on 127.0.0.1.
 * <ul>
 * <li>{@code /api/data/<table>}: GET with filter/related/order/offset/limit, POST to add records,
 *     PATCH or PUT {@code /api/data/<table>/<uuid>} to update one; records come from the class-path
 *     resources {@code stubserver/<table>.json} and live in memory per server.</li>
 * <li>{@code /api/files/<uuid>}: the bytes of a {@code files} record ({@code stubserver/files/<filename>}).</li>
 * <li>{@code /orchestra/…} and {@code /harbour/…}: sessions, identities, profiles, installations,
 *     subscriptions and settings, all kept in memory.</li>
 * </ul>
 * Requests are handled one at a time (synchronized), so the store needs no further locking.
 */
public final class StubServer {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, JSONObject> identities = new LinkedHashMap<>();    // uuid -> identity (with challenge)
    private final Map<String, JSONObject> profiles = new HashMap<>();            // uuid -> profile
    private final Map<String, String> sessions = new HashMap<>();                // token -> profile uuid
    private final Map<String, JSONObject> installations = new HashMap<>();       // uuid -> installation
    private final List<JSONObject> subscriptions = new ArrayList<>();

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            StubServer server = new StubServer(http, executor);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live records of a table (loaded on first use; an unknown table starts empty). */
    public synchronized List<JSONObject> records(String table) {
        List<JSONObject> records = table(table);
        if (records == null) tables.put(table, records = new ArrayList<>());
        return records;
    }

    /** The activation code last sent to an identifier (printed here, as no message is sent); null once it is activated. */
    public synchronized String activationCode(String type, String identifier) {
        JSONObject identity = findIdentity(type, identifier);
        return identity == null || !identity.has("activation_code") ? null : identity.optString("activation_code");
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        String base = "http://127.0.0.1:" + server.port();
        System.out.println("Stand-in server (not the real back end) on " + base);
        System.out.println("  data API base URL:  " + base + "/api        (GET " + base + "/api/data/products, " + base + "/api/files/<uuid>)");
        System.out.println("  Orchestra base URL: " + base + "/orchestra");
        System.out.println("  Harbour base URL:   " + base + "/harbour");
        Thread.currentThread().join();
    }

    /** An error answered as {"error":{"code":…,"message":…}} (plus extra keys such as "identity"). */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JSONObject body = new JSONObject();

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            put(body, "code", code);
            put(body, "message", message);
        }

        HttpError with(String key, Object value) {
            put(body, key, value);
            return this;
        }
    }

    private record Reply(int status, String type, byte[] bytes) {
        static Reply json(int status, Object json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private record Request(String method, List<String> path, Map<String, List<String>> query, JSONObject body, String token, String host) {
        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = parse(exchange);
            synchronized (this) {
                reply = route(request);
            }
        } catch (HttpError e) {
            reply = Reply.json(e.status, object("error", e.body));
        } catch (RuntimeException e) {
            reply = Reply.json(500, object("error", object("code", "SERVER_ERROR", "message", String.valueOf(e))));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.bytes().length == 0 ? -1 : reply.bytes().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes());
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) path.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        Map<String, List<String>> query = decodeForm(exchange.getRequestURI().getRawQuery());
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject body = new JSONObject();
        try {
            if (contentType.contains("x-www-form-urlencoded") || (!text.isEmpty() && !text.startsWith("{") && !text.startsWith("["))) {
                for (Map.Entry<String, List<String>> e : decodeForm(text).entrySet()) put(body, e.getKey(), e.getValue().get(e.getValue().size() - 1));
            } else if (text.startsWith("[")) {
                put(body, "resource", new JSONArray(text));
            } else if (!text.isEmpty()) {
                body = new JSONObject(text);
            }
        } catch (JSONException e) {
            throw new HttpError(400, "BAD_REQUEST", "malformed JSON body: " + e.getMessage());
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        return new Request(exchange.getRequestMethod().toUpperCase(), path, query, body, token, host);
    }

    private static Map<String, List<String>> decodeForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private Reply route(Request request) {
        List<String> path = request.path();
        if (path.size() >= 2 && path.get(0).equals("api")) return api(request, path.subList(1, path.size()));
        if (path.size() >= 2 && (path.get(0).equals("orchestra") || path.get(0).equals("harbour"))) {
            return Reply.json(200, auth(request, String.join("/", path.subList(1, path.size()))));
        }
        throw new HttpError(404, "NOT_FOUND", "no such endpoint: " + request.method() + " /" + String.join("/", path));
    }

    private Reply api(Request request, List<String> path) {
        String method = request.method(), name = path.size() > 1 ? path.get(1) : "";
        if (path.get(0).equals("files") && path.size() == 2 && method.equals("GET")) return file(name);
        List<JSONObject> table = path.get(0).equals("data") ? table(name) : null;
        if (table == null && path.get(0).equals("data")) throw new HttpError(404, "NOT_FOUND", "no such table: " + name);
        if (table != null && path.size() == 2 && method.equals("GET")) return Reply.json(200, query(request, name, table));
        if (table != null && path.size() == 2 && method.equals("POST")) return Reply.json(200, create(request, name, table));
        if (table != null && path.size() == 3 && (method.equals("PATCH") || method.equals("PUT"))) {
            return Reply.json(200, update(request, name, table, path.get(2)));
        }
        throw new HttpError(404, "NOT_FOUND", "no such endpoint: " + method + " /api/" + String.join("/", path));
    }

    private JSONObject query(Request request, String name, List<JSONObject> table) {
        Filter.Node filter;
        try {
            filter = Filter.parse(joined(request, "filter", " AND "));
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "BAD_REQUEST", e.getMessage());
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject record : table) if (filter.test(record)) hits.add(record);
        Comparator<JSONObject> order = order(joined(request, "order", ","));
        if (order != null) hits.sort(order);

        int offset = number(request.param("offset"), 0, "offset");
        int limit = number(request.param("limit"), Integer.MAX_VALUE, "limit");
        List<JSONObject> page = hits.subList(Math.min(offset, hits.size()), (int) Math.min((long) offset + limit, hits.size()));
        List<String> related = new ArrayList<>();
        for (String relation : joined(request, "related", ",").split(",")) if (!relation.isBlank()) related.add(relation.trim());

        JSONArray resource = new JSONArray();
        for (JSONObject record : page) {
            JSONObject out = output(name, record, request.host());
            for (String relation : related) put(out, relation, related(name, record, relation, request.host()));
            resource.put(out);
        }
        JSONObject meta = object("count", hits.size());
        if (offset + page.size() < hits.size()) put(meta, "next", offset + page.size());
        return object("resource", resource, "meta", meta);
    }

    /** Repeated parameters are joined: filters with AND (each parenthesised), related/order with commas. */
    private static String joined(Request request, String name, String separator) {
        List<String> values = request.query().getOrDefault(name, List.of());
        if (values.size() == 1) return values.get(0);
        return values.stream().filter(v -> !v.isBlank()).map(v -> separator.equals(",") ? v : "(" + v + ")").reduce((a, b) -> a + separator + b).orElse("");
    }

    private static int number(String value, int fallback, String name) {
        if (value == null || value.isBlank()) return fallback;
        if (!value.trim().matches("\\d{1,9}")) throw new HttpError(400, "BAD_REQUEST", name + " must be a whole number >= 0, not '" + value + "'");
        return Integer.parseInt(value.trim());
    }

    /** "col [ASC|DESC], …" applied in order; null sorts first. */
    private static Comparator<JSONObject> order(String text) {
        Comparator<JSONObject> result = null;
        for (String part : text.split(",")) {
            if (part.isBlank()) continue;
            String[] words = part.trim().split("\\s+");
            boolean desc = words.length == 2 && words[1].equalsIgnoreCase("DESC");
            if (words.length > 2 || !words[0].matches("[A-Za-z_][A-Za-z0-9_]*") || (words.length == 2 && !desc && !words[1].equalsIgnoreCase("ASC"))) {
                throw new HttpError(400, "BAD_REQUEST", "malformed order '" + part.trim() + "'");
            }
            String column = words[0];
            Comparator<JSONObject> one = (a, b) -> Filter.compareNullsFirst(Filter.value(a, column), Filter.value(b, column));
            if (desc) one = one.reversed();
            result = result == null ? one : result.thenComparing(one);
        }
        return result;
    }

    /**
     * Related records for relation "<table>_by_<column>":
     * <ul>
     * <li>this table has &lt;column&gt;: the one &lt;table&gt; record it points at (an object, or null), matched on the
     *     longest ending of &lt;column&gt; that is a column there ({@code country_iso_alpha2} → {@code iso_alpha2},
     *     {@code base_unit_title} → {@code title}), else on {@code uuid};</li>
     * <li>&lt;table&gt; has &lt;column&gt;: the &lt;table&gt; records whose &lt;column&gt; is this record's uuid (an array);</li>
     * <li>&lt;column&gt; is a junction table: the &lt;table&gt; records linked through it by
     *     {@code <this singular>_uuid} and {@code <table singular>_uuid} (an array).</li>
     * </ul>
     */
    private Object related(String name, JSONObject record, String relation, String host) {
        int by = relation.indexOf("_by_");
        List<JSONObject> target = by > 0 ? table(relation.substring(0, by)) : null;
        if (target == null) throw new HttpError(400, "BAD_REQUEST", "unknown relation '" + relation + "'");
        String targetName = relation.substring(0, by), column = relation.substring(by + 4);
        if (hasColumn(table(name), column)) {
            String key = "uuid";
            String[] words = column.split("_");
            for (int i = words.length - 1; i >= 1; i--) {
                String ending = String.join("_", Arrays.copyOfRange(words, i, words.length));
                if (hasColumn(target, ending)) key = ending;
            }
            Object value = Filter.value(record, column);
            for (JSONObject candidate : target) if (same(Filter.value(candidate, key), value)) return output(targetName, candidate, host);
            return JSONObject.NULL;
        }
        JSONArray result = new JSONArray();
        Object uuid = Filter.value(record, "uuid");
        if (hasColumn(target, column)) {
            for (JSONObject candidate : target) if (same(Filter.value(candidate, column), uuid)) result.put(output(targetName, candidate, host));
            return result;
        }
        List<JSONObject> junction = table(column);
        if (junction == null) throw new HttpError(400, "BAD_REQUEST", "unknown relation '" + relation + "'");
        String from = singular(name) + "_uuid", to = singular(targetName) + "_uuid";
        for (JSONObject link : junction) {
            if (!same(Filter.value(link, from), uuid)) continue;
            for (JSONObject candidate : target) if (same(Filter.value(candidate, "uuid"), Filter.value(link, to))) result.put(output(targetName, candidate, host));
        }
        return result;
    }

    private static boolean hasColumn(List<JSONObject> table, String column) {
        return table != null && table.stream().anyMatch(record -> record.has(column));
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    private static String singular(String table) {
        return table.endsWith("ies") ? table.substring(0, table.length() - 3) + "y" : table.endsWith("s") ? table.substring(0, table.length() - 1) : table;
    }

    /** A copy for a response; file records get their absolute download URL. */
    private static JSONObject output(String table, JSONObject record, String host) {
        JSONObject copy = copy(record);
        if (table.equals("files")) put(copy, "url", "http://" + host + "/api/files/" + copy.optString("uuid"));
        return copy;
    }

    private JSONObject create(Request request, String name, List<JSONObject> table) {
        JSONArray items = request.body().optJSONArray("resource");
        if (items == null) items = new JSONArray().put(request.body());
        JSONArray stored = new JSONArray();
        String now = STAMP.format(Instant.now());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) throw new HttpError(400, "BAD_REQUEST", "each record must be a JSON object");
            JSONObject record = copy(item);
            if (record.optString("uuid").isBlank() || record.isNull("uuid")) put(record, "uuid", UUID.randomUUID().toString());
            if (find(table, record.optString("uuid")) != null) throw new HttpError(400, "BAD_REQUEST", "a record with uuid " + record.optString("uuid") + " already exists");
            if (record.optString("created_at").isBlank() || record.isNull("created_at")) put(record, "created_at", now);
            put(record, "updated_at", now);
            table.add(record);
            stored.put(output(name, record, request.host()));
        }
        return object("resource", stored);
    }

    private JSONObject update(Request request, String name, List<JSONObject> table, String uuid) {
        JSONObject record = find(table, uuid);
        if (record == null) throw new HttpError(404, "NOT_FOUND", "no " + name + " record with uuid " + uuid);
        JSONArray wrapped = request.body().optJSONArray("resource");
        JSONObject changes = wrapped != null && wrapped.optJSONObject(0) != null ? wrapped.optJSONObject(0) : request.body();
        merge(record, changes);
        put(record, "updated_at", STAMP.format(Instant.now()));
        return output(name, record, request.host());
    }

    private Reply file(String uuid) {
        JSONObject record = find(records("files"), uuid);
        String filename = record == null ? "" : record.optString("filename");
        InputStream in = filename.matches("[A-Za-z0-9_.-]+") ? StubServer.class.getClassLoader().getResourceAsStream("stubserver/files/" + filename) : null;
        if (in == null) throw new HttpError(404, "NOT_FOUND", "no file with uuid " + uuid);
        try (InputStream content = in) {
            return new Reply(200, record.optString("mimetype", "application/octet-stream"), content.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The table's live records, loaded from stubserver/<name>.json on first use; null when there is no such table. */
    private List<JSONObject> table(String name) {
        List<JSONObject> records = tables.get(name);
        if (records != null || !name.matches("[a-z0-9_]+")) return records;
        JSONArray array = resource(name);
        if (array == null) return null;
        records = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) records.add(array.optJSONObject(i));
        tables.put(name, records);
        return records;
    }

    private static JSONArray resource(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver/" + name + ".json")) {
            return in == null ? null : new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read stubserver/" + name + ".json", e);
        }
    }

    private static JSONObject find(List<JSONObject> table, String uuid) {
        for (JSONObject record : table) if (record.optString("uuid").equalsIgnoreCase(uuid)) return record;
        return null;
    }

    private JSONObject auth(Request request, String path) {
        JSONObject body = request.body();
        String[] p = path.split("/");
        switch (request.method() + " " + path) {
            case "POST anonymous/session": {
                JSONObject profile = newProfile(null);
                return object("session_token", newSession(profile.optString("uuid")), "profile", profile);
            }
            case "POST identity": return addIdentity(request, "true".equals(request.param("login")));
            case "POST identity/session": {
                JSONObject identity = lookup(body);
                if (!identity.optString("challenge").equals(body.optString("challenge"))) {
                    throw new HttpError(401, "INVALID_IDENTIFIER_OR_CHALLENGE", "The identifier or challenge is not correct.");
                }
                if (!identity.optBoolean("is_activated")) {
                    throw new HttpError(403, "IDENTITY_NOT_ACTIVATED", "The identity has not been activated.").with("identity", publicIdentity(identity));
                }
                String profile = identity.optString("user_profile_uuid");
                return signedIn(newSession(profile), profile);
            }
            case "DELETE identity/session":
                requireSession(request);
                sessions.remove(request.token());
                return object("success", true);
            case "POST identity/activate": {
                JSONObject identity = lookup(body);
                if (identity.optBoolean("is_activated") || !identity.optString("activation_code").equals(body.optString("activation_code"))) {
                    throw new HttpError(400, "INVALID_ACTIVATION_CODE", "The activation code is not correct.");
                }
                put(identity, "is_activated", true);
                identity.remove("activation_code");
                return publicIdentity(identity);
            }
            case "POST identity/activate/resend": {
                JSONObject identity = lookup(body);
                if (!identity.optBoolean("is_activated")) newActivationCode(identity);
                return object("success", true);
            }
            case "POST identity/reset": {
                JSONObject identity = lookup(body);
                put(identity, "challenge", randomHex(4));
                System.out.println("[stub server] temporary challenge for " + identity.optString("identifier") + ": " + identity.optString("challenge"));
                return object("success", true);
            }
            case "GET profiles/me": {
                String profile = requireSession(request);
                return put(copy(profiles.get(profile)), "identities", identitiesOf(profile));
            }
            case "POST installations": {
                String uuid = body.optString("uuid");
                if (uuid.isBlank()) throw new HttpError(400, "BAD_REQUEST", "an installation needs a uuid");
                JSONObject installation = installations.computeIfAbsent(lower(uuid), k -> {
                    System.out.println("[stub server] installation " + k + " created");
                    return object("uuid", k, "created_at", STAMP.format(Instant.now()));
                });
                merge(installation, body);
                String profile = request.token() == null ? null : sessions.get(request.token());
                if (profile != null) put(installation, "user_profile_uuid", profile);
                return put(installation, "updated_at", STAMP.format(Instant.now()));
            }
            case "GET data/installation_subscriptions": {
                if (!"subscriptionsByInstallation".equals(request.param("scope[name]"))) {
                    throw new HttpError(400, "BAD_REQUEST", "unknown scope '" + request.param("scope[name]") + "'");
                }
                JSONArray resource = new JSONArray();
                for (JSONObject s : subscriptions) if (same(s.opt("installation_uuid"), request.param("scope[params][installation_uuid]"))) resource.put(s);
                return object("resource", resource);
            }
            default: break;
        }
        if (request.method().equals("POST") && p.length == 3 && p[0].equals("identity") && p[2].equals("challenge")) {
            String profile = requireSession(request);
            JSONObject identity = identities.get(lower(p[1]));
            if (identity == null) throw new HttpError(404, "IDENTITY_NOT_FOUND", "No identity with uuid " + p[1] + ".");
            if (!identity.optString("user_profile_uuid").equals(profile)) throw new HttpError(403, "FORBIDDEN", "The identity belongs to another profile.");
            if (!identity.optString("challenge").equals(body.optString("old_challenge"))) {
                throw new HttpError(401, "INVALID_IDENTIFIER_OR_CHALLENGE", "The old challenge is not correct.");
            }
            if (body.optString("challenge").isEmpty()) throw new HttpError(400, "BAD_REQUEST", "the new challenge is empty");
            put(identity, "challenge", body.optString("challenge"));
            if ("true".equals(request.param("invalidate_sessions"))) {
                sessions.entrySet().removeIf(e -> e.getValue().equals(profile) && !e.getKey().equals(request.token()));
            }
            return object("success", true);
        }
        if (request.method().matches("PATCH|PUT") && p.length == 3 && path.startsWith("data/user_profiles/")) {
            String profile = requireSession(request);
            if (!profile.equalsIgnoreCase(p[2])) throw new HttpError(403, "FORBIDDEN", "Only the signed-in profile can be changed.");
            merge(profiles.get(profile), body);
            return copy(profiles.get(profile));
        }
        if (p.length >= 2 && p[0].equals("installations")) {
            JSONObject installation = installations.get(lower(p[1]));
            if (installation == null) throw new HttpError(404, "NOT_FOUND", "No installation with uuid " + p[1] + ".");
            if (request.method().matches("PATCH|PUT") && p.length == 2) {
                merge(installation, body);
                return put(installation, "updated_at", STAMP.format(Instant.now()));
            }
            if (request.method().equals("DELETE") && p.length == 3 && p[2].equals("user_profile_uuid")) {
                installation.remove("user_profile_uuid");
                return installation;
            }
            if (request.method().equals("POST") && p.length == 3 && p[2].equals("subscribe")) {
                if (body.optString("interest_type").isBlank() || body.optString("interest_uuid").isBlank()) {
                    throw new HttpError(400, "BAD_REQUEST", "interest_type and interest_uuid are required");
                }
                JSONObject subscription = object("installation_uuid", lower(p[1]), "subject_type", body.optString("interest_type"),
                        "subject_uuid", lower(body.optString("interest_uuid")));
                if (body.has("related")) put(subscription, "related", body.opt("related"));
                subscriptions.removeIf(s -> s.toString().equals(subscription.toString()));
                subscriptions.add(subscription);
                return object("success", true);
            }
        }
        if (request.method().equals("GET") && p.length <= 3 && path.startsWith("settings/Android")) {
            JSONArray settings = resource("settings");
            return object("resource", settings == null ? new JSONArray() : settings);
        }
        throw new HttpError(404, "NOT_FOUND", "no such endpoint: " + request.method() + " " + path);
    }

    private JSONObject addIdentity(Request request, boolean login) {
        JSONObject body = request.body();
        String type = lower(body.optString("type")), identifier = body.optString("identifier"), challenge = body.optString("challenge");
        if (type.isBlank() || identifier.isBlank() || challenge.isEmpty()) {
            throw new HttpError(400, "BAD_REQUEST", "type, identifier and challenge are required");
        }
        String uuid = lower(body.optString("uuid").isBlank() ? UUID.randomUUID().toString() : body.optString("uuid"));
        if (identities.containsKey(uuid) || findIdentity(type, identifier) != null) {
            throw new HttpError(409, "IDENTITY_TAKEN", "This " + type + " is already registered.");
        }
        String profile = lower(body.optString("user_profile_uuid"));
        String current = request.token() == null ? null : sessions.get(request.token());
        if (profile.isBlank()) profile = current != null ? current : newProfile(null).optString("uuid");
        if (!profiles.containsKey(profile)) newProfile(profile);
        JSONObject details = copy(body);
        for (String key : List.of("uuid", "identifier", "type", "challenge", "user_profile_uuid")) details.remove(key);
        merge(profiles.get(profile), details);

        JSONObject identity = object("uuid", uuid, "type", type, "identifier", identifier, "challenge", challenge, "user_profile_uuid", profile,
                "is_activated", !type.equals("email") && !type.equals("phone"));
        if (!identity.optBoolean("is_activated")) newActivationCode(identity);
        identities.put(uuid, identity);
        String token = !login && current != null && current.equals(profile) ? request.token() : newSession(profile);
        return signedIn(token, profile);
    }

    private JSONObject signedIn(String token, String profile) {
        return object("session_token", token, "profile", copy(profiles.get(profile)), "identities", identitiesOf(profile));
    }

    private JSONObject newProfile(String uuid) {
        JSONObject profile = object("uuid", uuid != null ? uuid : UUID.randomUUID().toString());
        profiles.put(profile.optString("uuid"), profile);
        return profile;
    }

    private String newSession(String profile) {
        String token = randomHex(24);
        sessions.put(token, profile);
        return token;
    }

    private String randomHex(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format(Locale.ROOT, "%02x", b));
        return hex.toString();
    }

    private String requireSession(Request request) {
        String profile = request.token() == null ? null : sessions.get(request.token());
        if (profile == null) throw new HttpError(401, "UNAUTHORIZED", "A valid session token is required.");
        return profile;
    }

    private void newActivationCode(JSONObject identity) {
        put(identity, "activation_code", String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        System.out.println("[stub server] activation code for " + identity.optString("identifier") + ": " + identity.optString("activation_code"));
    }

    private JSONObject lookup(JSONObject body) {
        JSONObject identity = findIdentity(lower(body.optString("type")), body.optString("identifier"));
        if (identity == null) throw new HttpError(404, "IDENTITY_NOT_FOUND", "No such identity.");
        return identity;
    }

    private JSONObject findIdentity(String type, String identifier) {
        for (JSONObject identity : identities.values()) {
            if (identity.optString("type").equals(type) && identity.optString("identifier").equalsIgnoreCase(identifier)) return identity;
        }
        return null;
    }

    private JSONArray identitiesOf(String profile) {
        JSONArray result = new JSONArray();
        for (JSONObject identity : identities.values()) if (identity.optString("user_profile_uuid").equals(profile)) result.put(publicIdentity(identity));
        return result;
    }

    private static JSONObject publicIdentity(JSONObject identity) {
        JSONObject copy = copy(identity);
        copy.remove("challenge");
        copy.remove("activation_code");
        return put(copy, "verified", identity.optBoolean("is_activated"));
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }

    private static JSONObject copy(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void merge(JSONObject target, JSONObject changes) {
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("uuid")) put(target, key, changes.opt(key));
        }
    }

    private static JSONObject put(JSONObject target, String key, Object value) {
        try {
            return target.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject object(Object... keysAndValues) {
        JSONObject result = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) put(result, (String) keysAndValues[i], keysAndValues[i + 1]);
        return result;
    }
}
