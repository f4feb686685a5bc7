/*
 * Tests how ApiCallback routes call results to a ResponseListener, using a local MockWebServer.
 * Each call enqueues one verify_account request and waits until the listener has recorded one more
 * result, so calls run one after another and each result is read by its index. Replies that have a
 * body, including error statuses, must reach onResponse on the main looper. A connection that
 * cannot be made must reach onFailure.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pk.gov.pitb.egadget.monitoring.BackendTest;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import utils.RequestHeaders;

public class ApiCallbackTest extends BackendTest {

    /**
     * Both callbacks add to this list in arrival order. failures counts only the onFailure calls.
     */
    private final List<ServerResponse> results = new ArrayList<>();
    private int failures;

    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResponse(ServerResponse response) {
            // Fails the test if a response is delivered off the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(response);
        }

        @Override
        public void onFailure(ServerResponse response) {
            failures++;
            results.add(response);
        }
    };

    private ServerResponse call(MockWebServer server, int requestCode) {
        // Index that this call's result will occupy, so the right entry is read even though
        // earlier results are kept.
        int before = results.size();
        new ApiClient().getService().verifyAccount(AppUtils.buildRequestParams(app), server.url("/").toString() + "verify_account", "ali", "x", "1")
                .enqueue(new ApiCallback<>(listener, requestCode, app));
        // The call is asynchronous, so the test waits until the listener has added an entry.
        waitFor(() -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void bodiesAndErrorBodiesGoToOnResponse() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The server replies in queue order, one reply for each call below.
            server.enqueue(new MockResponse().setBody("{\"status\":true,\"status_code\":200,\"message\":\"Verified\"}"));
            // An HTTP 500 whose body claims a true status and code 401. The test expects the
            // status to be forced to false while the body's code and message are kept.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"status\":true,\"status_code\":401,\"message\":\"Update\"}"));
            server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"message\":\"Not here\"}"));

            ServerResponse body = call(server, 7);
            assertTrue(body.getStatus());
            assertEquals("Verified", body.getMessage());
            // ApiCallback stamps the request code it was given onto the result.
            assertEquals(7, body.getRequestCode());
            // takeRequest returns the first recorded request, which must carry the shared header
            // value as Authorization.
            assertEquals(RequestHeaders.header, server.takeRequest().getHeader("Authorization"));

            ServerResponse refused = call(server, 8);
            assertFalse(refused.getStatus());
            assertEquals(401, refused.getStatusCode());
            assertEquals("Update", refused.getMessage());

            ServerResponse missing = call(server, 9);
            // The body has no status_code, so the 404 expected here comes from the HTTP reply.
            assertEquals(404, missing.getStatusCode());
            assertEquals("Not here", missing.getMessage());
            // None of the three replies went to onFailure, not even the error replies.
            assertEquals(0, failures);
        }
    }

    @Test
    public void failedCallGoesToOnFailureWithItsMessage() throws Exception {
        MockWebServer server = new MockWebServer();
        // Starting and then shutting down the server leaves a URL where nothing listens, so the
        // connection fails.
        server.start();
        server.shutdown();
        ServerResponse failure = call(server, 3);
        assertEquals(1, failures);
        assertFalse(failure.getStatus());
        assertNotNull(failure.getMessage());
        // The failure result still carries the request code given to the callback.
        assertEquals(3, failure.getRequestCode());
    }
}
