/*
 * Drives the receipts HTTP endpoint end to end: it starts the server in the test's own process,
 * posts receipts as map literals, then fetches the list and checks its exact text.
 */
package dalterio.receipts;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;

public class ServerTest {
    private static final String URL = "http://127.0.0.1:18080/receipts";
    private final HttpClient client = HttpClient.newHttpClient();

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Only the status code is returned, and the response body is dropped.
     */
    private int post(String body) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(URL))
                .POST(HttpRequest.BodyPublishers.ofString(body))).statusCode();
    }

    @Test
    public void recordsAndListsReceipts() throws Exception {
        // The argument matches the port in URL, so the requests below reach this server.
        server.main(new String[] {"18080"});
        assertEquals(201, post("{:shop \"Coop\" :total 12.5}"));
        assertEquals(201, post("{:shop \"Migros\" :total 3}"));
        // An empty body must get 400 and must not appear in the list.
        assertEquals(400, post(""));
        HttpResponse<String> list = send(HttpRequest.newBuilder(URI.create(URL)));
        assertEquals(200, list.statusCode());
        // The two accepted receipts come back in the order they were posted.
        assertEquals("[{:shop \"Coop\", :total 12.5} {:shop \"Migros\", :total 3}]", list.body());
    }
}
