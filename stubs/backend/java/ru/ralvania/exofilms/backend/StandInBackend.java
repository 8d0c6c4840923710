/*
 * Stands in for the app's backend API and its direct-link video service,
 * which can't be reached here. Test code only.
 *
 * One in-process HTTP server on 127.0.0.1 answers both bases, /api/ and /links/.
 * Its data comes from stubs/backend/films.json (relative to the working directory).
 */
package ru.ralvania.exofilms.backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInBackend {
    private static final int PAGE_SIZE = 2;
    private static final String[] FILTERS = {"person_id", "country_id", "genre_id"};

    /** One entry per request received: the raw path, plus "?query" when there is one. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Headers of the last request received under /api/. */
    public volatile Headers lastHeaders;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final SecureRandom random = new SecureRandom();
    private final List<JsonObject> films = new ArrayList<>();
    private JsonArray users;
    private byte[] placeholder;
    private HttpServer server;
    private ExecutorService executor;
    private String root;

    public void start() {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/backend/films.json"), UTF_8)) {
            JsonObject data = new JsonParser().parse(in).getAsJsonObject();
            for (JsonElement film : data.getAsJsonArray("films")) {
                films.add(film.getAsJsonObject());
            }
            users = data.getAsJsonArray("users");
            placeholder = Files.readAllBytes(Paths.get("stubs/backend/placeholder.png"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    public String backendUrl() {
        return root + "api/";
    }

    public String linksUrl() {
        return root + "links/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            boolean get = ex.getRequestMethod().equals("GET");
            if (path.startsWith("/api/")) {
                lastHeaders = ex.getRequestHeaders();
                api(ex, path.substring("/api/".length()), query, get);
            } else if (get && path.startsWith("/links/ajax/video/")) {
                String id = decodePath(path.substring("/links/ajax/video/".length()));
                if (find("mobi_link_id", id) == null) {
                    text(ex, 404, "Видео не найдено");
                } else {
                    json(ex, obj("url", root + "video/" + id + ".lq.mp4", "images", new JsonArray()));
                }
            } else if (get && path.startsWith("/images/")) {
                send(ex, 200, "image/png", placeholder);
            } else {
                text(ex, 404, "Не найдено");
            }
        } catch (RuntimeException e) {
            text(ex, 500, e.toString());
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, String query, boolean get) throws IOException {
        String token = ex.getRequestHeaders().getFirst("x-access-token");
        if (token != null && !tokens.contains(token)) {
            text(ex, 401, "Недействительный токен");
        } else if (get && path.equals("films/")) {
            filmList(ex, parseForm(query));
        } else if (get && path.startsWith("film/")) {
            JsonObject film = find("id", decodePath(path.substring("film/".length())));
            if (film == null) {
                text(ex, 404, "Фильм не найден");
            } else {
                json(ex, full(film));
            }
        } else if (get && path.startsWith("nsearch/")) {
            search(ex, decodePath(path.substring("nsearch/".length())).toLowerCase(Locale.ROOT));
        } else if (ex.getRequestMethod().equals("POST") && path.equals("user/login")) {
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            Map<String, String> form = parseForm(body.hasNext() ? body.next() : "");
            for (JsonElement user : users) {
                if (user.getAsJsonObject().get("login").getAsString().equals(form.get("login"))
                        && user.getAsJsonObject().get("password").getAsString().equals(form.get("password"))) {
                    String newToken = new BigInteger(130, random).toString(32);
                    tokens.add(newToken);
                    json(ex, obj("user_token", newToken));
                    return;
                }
            }
            text(ex, 401, "Неверный логин или пароль");
        } else {
            text(ex, 404, "Не найдено");
        }
    }

    private void filmList(HttpExchange ex, Map<String, String> q) throws IOException {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject film : films) {
            if ((!q.containsKey("person_id") || hasId(people(film), q.get("person_id")))
                    && (!q.containsKey("country_id") || hasId(film.getAsJsonArray("countries"), q.get("country_id")))
                    && (!q.containsKey("genre_id") || hasId(film.getAsJsonArray("genres"), q.get("genre_id")))) {
                hits.add(film);
            }
        }
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, hits.size()); i++) {
            list.add(brief(hits.get(i)));
        }
        String next = "";
        if (page * PAGE_SIZE < hits.size()) {
            next = root + "api/films/?page=" + (page + 1);
            for (String name : FILTERS) {
                next += q.containsKey(name) ? "&" + name + "=" + URLEncoder.encode(q.get(name), "UTF-8") : "";
            }
        }
        json(ex, obj("films", list, "next_page", next));
    }

    private void search(HttpExchange ex, String word) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        Map<String, JsonObject> persons = new LinkedHashMap<>();
        for (JsonObject film : films) {
            if (film.get("title_rus").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                found.add(brief(film));
            }
            for (JsonObject person : people(film)) {
                if (person.get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    persons.putIfAbsent(person.get("id").getAsString(),
                            obj("id", person.get("id"), "name", person.get("name")));
                }
            }
        }
        json(ex, obj("films", found, "persons", persons.values()));
    }

    private JsonObject find(String field, String value) {
        for (JsonObject film : films) {
            if (film.get(field).getAsString().equals(value)) {
                return film;
            }
        }
        return null;
    }

    /** Everyone in the film, in any role (actor, director, producer). */
    private static List<JsonObject> people(JsonObject film) {
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<String, JsonElement> role : film.getAsJsonObject("persons").entrySet()) {
            for (JsonElement person : role.getValue().getAsJsonArray()) {
                result.add(person.getAsJsonObject());
            }
        }
        return result;
    }

    private static boolean hasId(Iterable<? extends JsonElement> items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject brief(JsonObject film) {
        return obj("id", film.get("id"), "title_rus", film.get("title_rus"), "big_cover", absolute(film, "big_cover"));
    }

    /** The whole film, the image and trailer paths it has turned into absolute URLs on this server. */
    private JsonObject full(JsonObject film) {
        JsonObject copy = film.deepCopy();
        for (String key : new String[] {"big_cover", "backdrop", "trailer"}) {
            if (copy.has(key)) {
                copy.addProperty(key, absolute(copy, key));
            }
        }
        JsonObject kp = copy.getAsJsonObject("trailer_kp");
        for (String key : kp == null ? new String[0] : new String[] {"hd", "sd", "low"}) {
            if (kp.has(key)) {
                kp.addProperty(key, absolute(kp, key));
            }
        }
        return copy;
    }

    /** The path under the key as an absolute URL on this server ("" stays ""). */
    private String absolute(JsonObject o, String key) {
        String path = o.has(key) ? o.get(key).getAsString() : "";
        return path.isEmpty() || path.startsWith("http") ? path : root + path;
    }

    /** Builds a JSON object from alternating keys and values. */
    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** A form body or query string as a map; empty values count as absent. */
    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> result = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            String value = nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8");
            if (!value.isEmpty()) {
                result.put(URLDecoder.decode(nameValue[0], "UTF-8"), value);
            }
        }
        return result;
    }

    /** Decodes a path segment: %XX escapes as UTF-8, while '+' stays a plus. */
    private static String decodePath(String segment) throws IOException {
        return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
    }

    private void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    private static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
