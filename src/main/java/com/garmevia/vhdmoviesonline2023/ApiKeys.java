package com.garmevia.vhdmoviesonline2023;

/**
 * The server's address parts. Index 1 is the server address, 2 the API path; the others name the
 * request (4 settings, 5 privacy, 6 ad ids, 3 categories, 7 latest, 8 category by id, 9 stream by
 * id, 12 search). tmdbUrl is where the movie database requests go.
 */
public class ApiKeys {

    public static String serverUrl = "http://localhost:18080/";
    public static String tmdbUrl = serverUrl + "3/movie/";
    public static String token = "demo";
    public static String category = "all";
    public static String urlSuffix = "&format=json";

    private static ApiKeys instance;

    private final String[] keys = {"", "", "api?", "categories&wzilnsaovbqj=", "settings",
            "privacy&wzilnsaovbqj=", "ads&wzilnsaovbqj=", "latest&wzilnsaovbqj=", "category=",
            "stream=", "", "", "search="};

    public static ApiKeys getInstance() {
        if (instance == null) {
            instance = new ApiKeys();
        }
        return instance;
    }

    public String getApiKey(int index) {
        return index == 1 ? serverUrl : keys[index];
    }
}
