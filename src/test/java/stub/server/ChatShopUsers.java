package stub.server;

import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.model.UserModel;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

/** Accounts for the chat, follow and shop tests, as register and login leave them: on the server, on the app and in chat. */
public final class ChatShopUsers {
    private ChatShopUsers() {
    }

    /** Registers the phone once (server and chat account); answers its user id. */
    public static String user(String phone, String nickname, String sex) {
        StandInServer s = TestHost.server();
        User u = s.store().userByPhone(phone);
        if (u == null) {
            u = s.store().addUser(phone);
            u.pwd = "123456";
            u.complete = true;
            u.profile.put("nickname", nickname);
            u.profile.put("head_pic", "");
            u.profile.put("sex", sex);
        }
        try {
            EMClient.getInstance().createAccount(phone, u.pwd);
        } catch (HyphenateException already) {
            // the chat account outlives a test
        }
        return u.id;
    }

    /** Logs the user in on the server, the app and chat, as student (role "1"). */
    public static String login(String phone) {
        User u = TestHost.server().store().userByPhone(phone);
        String token = TestHost.server().store().login(u, "1");
        WanLHApp.get().loginIn(token, phone, "1", u.get("nickname"), "");
        EMClient.getInstance().login(phone, u.pwd, null);
        return token;
    }

    /** Logs in as login does and gives the app the shop's user (user_id), as a server answer would. */
    public static String shopLogin(String phone) {
        login(phone);
        String id = TestHost.server().store().userByPhone(phone).id;
        WanLHApp.get().setUserModel(new Gson().fromJson("{\"user_id\":\"" + id + "\"}", UserModel.class));
        return id;
    }

    public static Map<String, Object> insert(String table, Map<String, Object> row) {
        return TestHost.server().store().insert(table, row);
    }
}
