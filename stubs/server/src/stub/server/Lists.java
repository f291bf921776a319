// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The fixed lists the app only reads: subjects, grades, teaching types, nations, study choices, agreements. */
final class Lists {
    private Lists() {
    }

    static void register(final StandInServer s) {
        // HomeClassifyModel: id, learn, sort, learn_img
        s.api("GET", "Home/classFly_learn", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<String> subjects = s.list("subjects");
            for (int i = 0; i < subjects.size(); i++) {
                Map<String, Object> m = Json.obj("id", String.valueOf(i + 1));
                m.put("learn", subjects.get(i));
                m.put("sort", String.valueOf(i + 1));
                m.put("learn_img", "");
                out.add(m);
            }
            return Reply.ok(out);
        });
        s.api("GET", "Home/classFly_grade", r -> Reply.ok(rows(s.list("grades"), "grade")));
        s.api("POST", "index/teach_type", r -> Reply.ok(rows(s.list("teach_types"), "name")));
        // POST answers CountryInfo, GET NationModel: both {nation}
        s.api("*", "index/get_gov", r -> Reply.ok(rows(s.list("nations"), "nation")));
        // StudyModel: study = the grade (学部) to choose one of, lear = the subjects to choose among
        s.api("POST", "User/registStudy", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("study", rows(s.list("grades"), "name"));
            m.put("lear", rows(s.list("subjects"), "name"));
            return Reply.ok(m);
        });
        // type "0" user agreement, "1" privacy policy: HTML text as data
        s.api("POST", "Home/agreement", r -> {
            Object text = ((Map<?, ?>) s.data.get("agreements")).get(r.text("type"));
            return text == null ? Reply.fail("协议类型错误") : Reply.ok(text);
        });
    }

    private static List<Map<String, Object>> rows(List<String> names, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> m = Json.obj("id", String.valueOf(i + 1));
            m.put(key, names.get(i));
            out.add(m);
        }
        return out;
    }
}
