/*
 * Robolectric tests for MultiCallbackHandler, whose constructor kind and argument pick the job:
 * kind 0 with a TransportBackend sends an upload request, and kind 0 with a WorkInitializer
 * reschedules work. Kinds 25, 26 and 27 read metrics, remove old events and upload metrics against
 * a SQLite event store. Uploads go to a local HttpServer whose path chooses the reply status and
 * whether the reply is gzipped. The server's handler stores the inflated request body and the API
 * key header in received. The store tests share the fake clock now, so moving it changes both what
 * counts as old and where a new metrics window starts.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import cct.TransportBackend;
import cct.UploadRequest;
import cct.UploadResponse;
import cctmodel.LogBatch;
import com.sun.net.httpserver.HttpServer;
import eventstore.SqliteEventStore;
import eventstore.StoreConfig;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import metrics.DropReason;
import metrics.MetricsReport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.MetricsUploader;
import scheduling.WorkInitializer;
import transportmodel.TransportTarget;

@RunWith(RobolectricTestRunner.class)
public class LogUploadAndEventStoreTest {
    private HttpServer server;
    /**
     * Holds only the last request's body and API key header; the key is null when the header was
     * not sent.
     */
    private final Map<String, String> received = new HashMap<>();
    /**
     * Milliseconds read by the event store through its clock lambda; starts at 10,000.
     */
    private long now = 10_000;

    @After
    public void stop() {
        // Port 0 servers are per test, so each one is stopped here to free its port.
        if (server != null) server.stop(0);
    }

    // Answers /<status>[/gzip] with that status; 200 bodies carry the next-request delay.
    private String serve() throws Exception {
        // Port 0 lets the system pick a free port, which serve returns in the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request body is inflated, so the client must gzip it; a plain body makes
            // GZIPInputStream throw and the exchange fails.
            byte[] body = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
            received.put("body", new String(body, StandardCharsets.UTF_8));
            received.put("key", exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            String[] path = exchange.getRequestURI().getPath().split("/");
            // "/200/gzip" splits into "", "200" and "gzip", so index 1 is the status and a third
            // part turns on gzip.
            int status = Integer.parseInt(path[1]);
            byte[] out = "{\"nextRequestWaitMillis\": 4321}".getBytes(StandardCharsets.UTF_8);
            if (path.length > 2) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // try-with-resources closes the gzip stream and writes its trailer before the
                // bytes are read out.
                try (OutputStream gz = new GZIPOutputStream(zipped)) { gz.write(out); }
                out = zipped.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            if (status != 200) {
                // The Location header is set on every non-200 reply, which the 307 case reads as
                // its redirect target.
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1:1/moved");
                out = new byte[0];
            }
            // -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown length.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static UploadResponse send(String url, List<Object> logs, String key) throws Exception {
        // A new handler and backend per call, so no state carries over between requests.
        return new MultiCallbackHandler(0, new TransportBackend(5000)).sendRequest(new UploadRequest(new URL(url), new LogBatch(logs), key));
    }

    @Test
    public void sendRequestPostsTheGzippedBatchAndReadsTheDelay() throws Exception {
        String base = serve();
        Map<String, Object> log = new HashMap<>();
        log.put("source", "app");
        // The "/gzip" path makes the reply gzipped, so the handler must inflate it to read
        // nextRequestWaitMillis 4321.
        UploadResponse response = send(base + "/200/gzip", Collections.singletonList(log), "k-1");
        assertEquals(200, response.code);
        assertEquals(4321L, response.nextRequestMillis);
        // The batch is sent as JSON under logRequest, with each map kept as one object.
        assertEquals("{\"logRequest\":[{\"source\":\"app\"}]}", received.get("body"));
        assertEquals("k-1", received.get("key"));
    }

    @Test
    public void sendRequestStatusBranches() throws Exception {
        String base = serve();
        List<Object> logs = Collections.singletonList(1);
        // Without gzip the same delay is read from the plain body, and a null key sends no API key
        // header.
        UploadResponse plain = send(base + "/200", logs, null);
        assertEquals(4321L, plain.nextRequestMillis);
        assertNull(received.get("key"));
        // A 307 reply yields its Location header as redirectUrl.
        UploadResponse redirect = send(base + "/307", logs, null);
        assertEquals(307, redirect.code);
        assertEquals(new URL("http://127.0.0.1:1/moved"), redirect.redirectUrl);
        // A non-200 reply has no body, so nextRequestMillis stays 0.
        UploadResponse failed = send(base + "/503", logs, null);
        assertEquals(503, failed.code);
        assertEquals(0L, failed.nextRequestMillis);
        // A bare Object in the batch gives 400 even though the path asks the server for 200.
        assertEquals(400, send(base + "/200", Collections.singletonList(new Object()), null).code);
        int closedPort;
        // Opening and closing a ServerSocket on port 0 leaves a port with nothing listening; the
        // refused connection comes back as code 500 instead of an exception.
        try (ServerSocket socket = new ServerSocket(0)) { closedPort = socket.getLocalPort(); }
        assertEquals(500, send("http://127.0.0.1:" + closedPort + "/200", logs, null).code);
    }

    private SqliteEventStore storeWithEvents() {
        // The clock lambda reads now on every call, so a later change to now moves the store's
        // time.
        SqliteEventStore store = new SqliteEventStore(RuntimeEnvironment.getApplication(), "events.db", () -> now, new StoreConfig(3_000));
        SQLiteDatabase db = store.getDatabase();
        // Two cct contexts with priorities 0 and 1 get events below; the idle context gets none.
        db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (1, 'cct', 0), (2, 'cct', 1), (3, 'idle', 0)");
        Object[][] events = {{1, "logs", 1_000}, {1, "logs", 6_999}, {2, "crash", 2_000}, {2, "crash", 9_000}};
        for (Object[] e : events) {
            // The three placeholders bind context_id, transport_name and timestamp_ms in that
            // order.
            db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms, uptime_ms, payload) VALUES (?, ?, ?, 0, x'00')", e);
        }
        return store;
    }

    @Test
    public void executeCountsDropsCleansUpAndClearsMetrics() {
        SqliteEventStore store = storeWithEvents();
        // With now at 10,000 and StoreConfig at 3,000, the events at 1,000, 2,000 and 6,999 are
        // more than 3,000 ms old, the last by just 1 ms, while 9,000 is not; that gives three
        // removals.
        assertEquals(3, new MultiCallbackHandler(26, store).execute());
        MetricsReport report = (MetricsReport) new MultiCallbackHandler(25, store).execute();
        Map<String, Long> drops = new HashMap<>();
        for (MetricsReport.LogSourceMetrics source : report.logSources) {
            // Every source has MESSAGE_TOO_OLD as its only reason, and the counts per source name
            // must come to logs 2 and crash 1, matching the three removals.
            assertEquals(DropReason.MESSAGE_TOO_OLD, source.dropped.get(0).reason);
            drops.put(source.logSource, source.dropped.get(0).count);
        }
        assertEquals(Map.of("logs", 2L, "crash", 1L), drops);
        // Moving the clock before the upload makes 15,000 the start of the new window.
        now = 15_000;
        // Kind 27 uploads the metrics through MetricsUploader and returns null; afterwards the
        // next report has no sources and a window starting at the clock's time.
        assertNull(new MultiCallbackHandler(27, new MetricsUploader(store)).execute());
        MetricsReport cleared = (MetricsReport) new MultiCallbackHandler(25, store).execute();
        assertTrue(cleared.logSources.isEmpty());
        assertEquals(15_000L, cleared.window.startMs);
    }

    @Test
    public void executeReschedulesEveryTargetWithEvents() {
        List<String> scheduled = new ArrayList<>();
        // The lambda records backend, priority, attempt and force for each target passed to
        // scheduling.
        new MultiCallbackHandler(0, new WorkInitializer(storeWithEvents(), (TransportTarget t, int attempt, boolean force) ->
                scheduled.add(t.backendName + "/" + t.priority + "/" + attempt + "/" + force))).execute();
        // Sorted, so the assertion does not depend on the order targets are scheduled in.
        Collections.sort(scheduled);
        // Only contexts 1 and 2 hold events, so the idle context is never scheduled; each call
        // uses attempt 1 with force false.
        assertEquals(Arrays.asList("cct/0/1/false", "cct/1/1/false"), scheduled);
    }
}
