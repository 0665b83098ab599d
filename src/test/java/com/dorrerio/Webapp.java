package com.dorrerio;

import java.net.CookieManager;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.util.regex.Pattern;

/** Test helper: requests to the webapp that cargo deployed in Tomcat 9, and reads of the test database. */
public final class Webapp {

    public static final String URL = System.getProperty("nsecom.url", "http://localhost:8080/nsecom/");
    public static final int PORT = URI.create(URL).getPort();
    public static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    /** A browser-like client: keeps its cookies (the session) and follows redirects. */
    public static HttpClient browser() {
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL)
                .connectTimeout(Duration.ofSeconds(10)).build();
    }

    public static HttpResponse<String> get(String path, String... headers) throws Exception {
        return get(CLIENT, path, headers);
    }

    public static HttpResponse<String> get(HttpClient client, String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(URL + path)).timeout(Duration.ofSeconds(60));
        if (headers.length > 0)
            request.headers(headers);
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** How often text stands in Tomcat's output (the cargo output file), once it has stopped growing. */
    public static int logCount(String text) throws Exception {
        Path log = Path.of(System.getProperty("tomcat.log", "target/cargo/tomcat.log"));
        long size;
        do {
            size = Files.size(log);
            Thread.sleep(300);
        } while (Files.size(log) != size);
        return Files.readString(log, StandardCharsets.ISO_8859_1).split(Pattern.quote(text), -1).length - 1;
    }

    public static String cookie(HttpResponse<?> response, String name) {
        return response.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith(name + "="))
                .map(c -> c.substring(name.length() + 1).split(";")[0]).findFirst().orElse(null);
    }

    public static String query(String sql) throws SQLException {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
             Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public static void update(String sql) throws SQLException {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
             Statement st = con.createStatement()) {
            st.executeUpdate(sql);
        }
    }
}
