/*
 * Stands in front of the app as its server. start swaps a handler into the single shared
 * HttpServer, and each exchange is decoded into a Request, recorded in arrival order, and answered
 * through the test's function. GET params come from the query and the answer goes back as plain
 * text. POSTs carry a session header and an encrypted data field, and their answer is encrypted.
 * close swaps in a handler that drops connections, and idleUntil runs the main looper while server
 * threads answer.
 */
package add.Native.com.admodule;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnotix.king.app.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * A small backend on the base_url's port for tests: decodes each request as the app encodes it
 * (session header, token header, encrypted form fields) and answers with the text of a function,
 * encrypted under Constants.thing3 for POSTs, as it is for GETs. One HTTP server serves the whole
 * JVM (kept in the system properties, so every Robolectric sandbox finds it); start() re-arms it.
 */
public class TestBackend {

    /** One decoded request. */
    public static class Request {
        /**
         * True only for GET. POSTs and any other method count as not GET.
         */
        public boolean get;
        /**
         * Value of the token header, or null when the request has none.
         */
        public String token;
        /**
         * Insertion-ordered, so params print in the order they were sent. Equality with any other
         * Map still compares by content.
         */
        public Map<String, String> params = new LinkedHashMap<>();
    }

    /** The decoded requests, in arrival order. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /**
     * Called on a server thread for each request; the text it returns becomes the body.
     */
    private final Function<Request, String> answer;

    private TestBackend(Function<Request, String> answer) {
        this.answer = answer;
    }

    /** Answers every request with answer(request) (null gives an empty body) until close(). */
    public static TestBackend start(Function<Request, String> answer) {
        TestBackend backend = new TestBackend(answer);
        HttpServer server = server();
        // createContext throws if the path is already bound, so the previous handler must be
        // removed first. This is how each test re-arms the shared server.
        server.removeContext("/");
        server.createContext("/", backend::handle);
        return backend;
    }

    /** Stops answering: later requests have their connection dropped. */
    public void close() {
        HttpServer server = server();
        server.removeContext("/");
        // HttpExchange::close ends the exchange without sending a response, so the client sees the
        // connection closed.
        server.createContext("/", HttpExchange::close);
    }

    /** Idles the main looper in 10 ms steps until the condition holds, or about 10 s. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 1000 rounds of a 10 ms sleep plus idle time give the limit of roughly 10 s. The
        // condition is checked after each idle, so callbacks posted to the main looper run before
        // it is tested.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and counts as failure.
                return false;
            }
        }
        return false;
    }

    private static synchronized HttpServer server() {
        // Synchronized, so two callers cannot both create a server and clash over the port.
        HttpServer server = (HttpServer) System.getProperties().get("test.backend.server");
        if (server == null) {
            try {
                // The port comes from the base_url string resource; for example, a base url ending
                // in :8080 gives 8080. A url without a port gives -1, which InetSocketAddress
                // rejects.
                int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
                // A backlog of 0 lets the system choose its default.
                server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Daemon threads never keep the JVM alive after the tests end. The cached pool lets
            // several exchanges run side by side.
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }));
            // Until a test calls start, requests have their connection dropped.
            server.createContext("/", HttpExchange::close);
            server.start();
            System.getProperties().put("test.backend.server", server);
        }
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.get = "GET".equals(exchange.getRequestMethod());
        request.token = exchange.getRequestHeaders().getFirst("token");
        // The body is read in full before answering, for GETs as well.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (request.get) {
            split(exchange.getRequestURI().getRawQuery(), "&", request.params, true);
        } else {
            // The session header is decrypted with Constants.thing. String.valueOf turns a missing
            // header into the text "null" instead of passing null on; the same holds for a missing
            // data field below.
            String session = Security.decrypt(String.valueOf(exchange.getRequestHeaders().getFirst("session")), Constants.thing);
            Map<String, String> form = new LinkedHashMap<>();
            split(body, "&", form, true);
            // The data field is decrypted with thing1 followed by the decrypted session. Its plain
            // text is key=value pairs joined by "::", with no URL decoding; for example,
            // "code=3::name=Ann" gives code→3 and name→Ann.
            split(Security.decrypt(String.valueOf(form.get("data")), Constants.thing1 + session), "::", request.params, false);
        }
        // Recorded before the answer is sent, so a test that has seen a callback always finds its
        // request in the list.
        requests.add(request);
        String text = answer.apply(request);
        // A null answer gives zero bytes; a GET answer goes out as its own text; a POST answer is
        // encrypted under thing3 first.
        byte[] out = text == null ? new byte[0]
                : (request.get ? text : Security.encrypt(text, Constants.thing3)).getBytes(StandardCharsets.UTF_8);
        // -1 tells HttpServer there is no body, whereas 0 would mean a chunked body of unknown
        // length.
        exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void split(String text, String separator, Map<String, String> into, boolean urlEncoded) {
        // A null or empty text adds nothing, so a GET without a query has no params.
        if (text == null || text.isEmpty()) {
            return;
        }
        // split takes a regex, but & and :: have no special meaning there, so both split
        // literally.
        for (String pair : text.split(separator)) {
            int eq = pair.indexOf('=');
            // Only the first = splits a pair, so "a=b=c" gives a→"b=c". A pair without = becomes a
            // key with an empty value, and a repeated key keeps its last value.
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(urlEncoded ? URLDecoder.decode(key, StandardCharsets.UTF_8) : key,
                    urlEncoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
    }
}
