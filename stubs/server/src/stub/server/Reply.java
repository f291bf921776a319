// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** An answer: the app's envelope {"code","message","data"} as JSON, or raw bytes (pages, images). */
final class Reply {
    final int status;
    final String type;
    final byte[] body;
    /** The envelope's code, for the log; null for raw answers. */
    final String code;

    private Reply(int status, String type, byte[] body, String code) {
        this.status = status;
        this.type = type;
        this.body = body;
        this.code = code;
    }

    static Reply envelope(int status, String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return new Reply(status, "application/json; charset=utf-8",
                Json.write(m).getBytes(StandardCharsets.UTF_8), code);
    }

    static Reply ok(String message, Object data) {
        return envelope(200, "200", message, data);
    }

    static Reply ok(Object data) {
        return ok("成功", data);
    }

    static Reply fail(String code, String message) {
        return envelope(200, code, message, null);
    }

    static Reply fail(String message) {
        return fail("400", message);
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body, null);
    }
}
