/*
 * Gives the integration tests one way to reach the deployed webapp over HTTP, to read its server
 * log and to run SQL on the test database. The tests call these static helpers directly and share
 * the single CLIENT. That client keeps no cookies and follows no redirects, while browser() builds
 * a client with its own session for each call.
 */
package com.dorrerio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.jupiter.api.function.Executable;

/** Test helper: requests to the webapp that cargo deployed in Tomcat 9, its output, and the test database. */
public final class Webapp {

    /**
     * Set the nsecom.url property to test a different deployment; the value must end in a slash,
     * because paths are appended without one.
     */
    public static final String URL = System.getProperty("nsecom.url", "http://localhost:8080/nsecom/");
    /**
     * getPort gives -1 when the URL names no explicit port, and the tests build callback URLs from
     * this value.
     */
    public static final int PORT = URI.create(URL).getPort();
    /**
     * HttpClient follows no redirects by default, so tests using this client see 302 responses and
     * their Location headers.
     */
    public static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    /** A browser-like client: keeps its cookies (the session) and follows redirects. */
    public static HttpClient browser() {
        // Every call makes a new CookieManager, so two browser() clients never share a session.
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL)
                .connectTimeout(Duration.ofSeconds(10)).build();
    }

    public static HttpResponse<String> get(String path) throws Exception {
        return get(CLIENT, path);
    }

    public static HttpResponse<String> get(HttpClient client, String path) throws Exception {
        // Each request may take up to 60 s; a slower answer makes send throw HttpTimeoutException.
        HttpRequest request = HttpRequest.newBuilder(URI.create(URL + path)).timeout(Duration.ofSeconds(60)).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /** How often text stands in Tomcat's output (the cargo output file), once it has stopped growing. */
    public static int logCount(String text) throws Exception {
        Path log = Path.of(System.getProperty("tomcat.log", "target/cargo/tomcat.log"));
        long size;
        // The loop waits until the file size is the same before and after a 300 ms pause, so lines
        // still being written are counted too.
        do {
            size = Files.size(log);
            Thread.sleep(300);
        } while (Files.size(log) != size);
        // The limit of -1 keeps trailing empty pieces, so the piece count minus one is the
        // occurrence count; for example "aXbX" splits on X into a, b and an empty piece, giving 2.
        // ISO-8859-1 decodes any byte without error, and Pattern.quote makes regex characters in
        // the text literal.
        return Files.readString(log, StandardCharsets.ISO_8859_1).split(Pattern.quote(text), -1).length - 1;
    }

    /** What main prints on System.out while it runs. */
    public static String printed(Executable main) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush pushes every println into the buffer at once. The finally block restores the
        // real System.out even when main throws, and the exception then propagates to the test.
        System.setOut(new PrintStream(bytes, true));
        try {
            main.execute();
        } finally {
            System.setOut(out);
        }
        // The bytes are decoded with the platform default charset.
        return bytes.toString();
    }

    public static String cookie(HttpResponse<?> response, String name) {
        // Takes the first Set-Cookie header that starts with name= and keeps the value up to the
        // first ';'; for example "CARTID=Cart12; Path=/" gives "Cart12", and no matching header
        // gives null.
        return response.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith(name + "="))
                .map(c -> c.substring(name.length() + 1).split(";")[0]).findFirst().orElse(null);
    }

    /** The test database, as the postgres superuser. */
    static Connection database() throws SQLException {
        // Every call opens a new connection to the local test database, and the callers close it.
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
    }

    public static String query(String sql) throws SQLException {
        try (Connection con = database(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // Returns the first column of the first row as a string, or null when the query yields
            // no rows.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public static void update(String sql) throws SQLException {
        try (Connection con = database(); Statement st = con.createStatement()) {
            // JDBC connections start in auto-commit mode, so the change is visible to the webapp
            // as soon as this returns.
            st.executeUpdate(sql);
        }
    }
}
