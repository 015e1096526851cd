// Stand-in for the app's server and for TMDB (neither can be had here): one small HTTP server on
// this machine, on the port of ApiKeys.serverUrl. Every answer is computed from the request and
// from data.json beside this file.
package standin;

import com.garmevia.vhdmoviesonline2023.ApiKeys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    private static HttpServer server;
    private static JSONObject data;

    /**
     * Starts the server once; a server already listening on the port (from another test sandbox)
     * is used as it is.
     */
    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/standin/data.json")), StandardCharsets.UTF_8));
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", URI.create(ApiKeys.serverUrl).getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /**
     * The JSON (or SubRip) answer for a request, or null for 404.
     */
    static Object answer(String path, Map<String, String> query) throws JSONException {
        if (path.equals("/")) {
            return new JSONObject().put("status", "ok");
        }
        if (path.equals("/settings")) {
            return data.getJSONObject("settings");
        }
        if (path.equals("/api")) {
            if (query.containsKey("ads")) {
                return new JSONObject().put("STREAME", new JSONObject().put("icklan", new JSONArray().put(data.getJSONObject("ads"))));
            }
            if (query.containsKey("privacy")) {
                return streame(new JSONArray().put(new JSONObject().put("app_privacy_policy", data.getString("privacy"))));
            }
            if (query.containsKey("categories")) {
                return streame(data.getJSONArray("categories"));
            }
            // latest, category, stream and search: the matching movies, newest first
            String keyword = query.containsKey("search") ? query.get("search").replace('*', ' ').toLowerCase() : null;
            JSONArray movies = data.getJSONArray("movies");
            JSONArray found = new JSONArray();
            for (int i = movies.length() - 1; i >= 0; i--) {
                JSONObject movie = movies.getJSONObject(i);
                if (query.containsKey("latest")
                        || movie.getString("cat_id").equals(query.get("category"))
                        || movie.getString("id").equals(query.get("stream"))
                        || keyword != null && movie.getString("channel_title").toLowerCase().contains(keyword)) {
                    found.put(movie);
                }
            }
            return streame(found);
        }
        if (path.startsWith("/3/movie/")) {
            String[] parts = path.substring("/3/movie/".length()).split("/");
            JSONArray movies = data.getJSONArray("tmdb");
            JSONArray results = new JSONArray();
            for (int i = 0; i < movies.length(); i++) {
                JSONObject movie = movies.getJSONObject(i);
                // Every /3/movie/popular request gets all tmdb entries in one list, each cut to
                // five fields, and the query is ignored. TMDB checks api_key and returns twenty
                // results per page, with page and total fields.
                if (parts[0].equals("popular")) {
                    results.put(new JSONObject(movie, new String[]{"id", "title", "poster_path", "backdrop_path", "overview"}));
                } else if (parts.length == 2 && movie.getString("id").equals(parts[0])) {
                    if (parts[1].equals("videos")) {
                        return new JSONObject().put("id", movie.getInt("id")).put("results", movie.getJSONArray("videos"));
                    }
                    if (parts[1].equals("credits")) {
                        // Only cast is returned here; TMDB's credits also carry a crew list.
                        return new JSONObject().put("id", movie.getInt("id")).put("cast", movie.getJSONArray("cast"));
                    }
                }
            }
            // Here, movie details (/3/movie/{id}), other subpaths and unknown ids all get a 404
            // whose body is the text null. TMDB serves details and answers an unknown id with a
            // JSON status object.
            return parts[0].equals("popular") ? new JSONObject().put("results", results) : null;
        }
        // a subtitle's SubRip text, by the path of its sub_url
        JSONArray movies = data.getJSONArray("movies");
        for (int i = 0; i < movies.length(); i++) {
            JSONArray subtitles = movies.getJSONObject(i).getJSONArray("subtitles");
            for (int j = 0; j < subtitles.length(); j++) {
                JSONObject subtitle = subtitles.getJSONObject(j);
                if (subtitle.has("srt") && URI.create(subtitle.getString("sub_url")).getPath().equals(path)) {
                    return subtitle.getString("srt");
                }
            }
        }
        return null;
    }

    private static JSONObject streame(JSONArray items) throws JSONException {
        return new JSONObject().put("STREAME", items);
    }
}
