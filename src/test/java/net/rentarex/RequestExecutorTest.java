/*
 * Runs RequestExecutor with plain JUnit against the local test server: a form POST to a known
 * path, a scheme-less URL to an unknown path, a port nothing listens on, and a null request.
 * Success is reported as code 0 with the body in data; failures carry the server's HTTP status or
 * a negative code.
 */
package net.rentarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvebex.yunshisheng.TestHost;

import org.junit.Test;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

public class RequestExecutorTest {

    @Test
    public void postsTheBodyAndAnswersTheServersReply() throws Exception {
        Request request = RequestExecutor.buildRequest(
                "http://127.0.0.1:" + TestHost.server().port() + "/public/api/Home/agreement", "type=1".getBytes(StandardCharsets.UTF_8));
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        Response response = RequestExecutor.execute(request);
        // A reply from the server gives code 0, and the JSON body lands in data as bytes.
        assertEquals(0, response.code);
        String body = new String(response.data, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"code\":\"200\"") && body.contains("隐私政策"));

        Response missing = RequestExecutor.execute(RequestExecutor.buildRequest(
                "127.0.0.1:" + TestHost.server().port() + "/public/api/no_such_path", new byte[0]));
        assertEquals(404, missing.code);
    }

    @Test
    public void nothingListeningAndNoRequest() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket right away leaves nothing
        // listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Response refused = RequestExecutor.execute(RequestExecutor.buildRequest("http://127.0.0.1:" + port + "/x", new byte[]{1}));
        // a refused connection is a ConnectException, one of the SocketExceptions
        assertEquals(NetConfig.isNetworkAvailable() ? -12 : -4, refused.code);
        // A failed connection leaves data null.
        assertNull(refused.data);

        // A null request returns a response with code -19 instead of throwing.
        assertEquals(-19, RequestExecutor.execute(null).code);
    }
}
