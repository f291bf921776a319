// Stand-in for the Hyphenate chat SDK's EMClient (not served; its server can't be had): accounts,
// sign-in and chats kept in this process. Callbacks arrive on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Account names are letters, digits, '_', '-' and '.'; the password must not be empty. */
    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || !username.matches("[A-Za-z0-9_.-]+") || password == null || password.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "用户名或密码不合法");
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "用户已存在");
            }
            accounts.put(username, password);
        }
    }

    /**
     * The password is checked against accounts held in this process, and the callback runs on the
     * main thread. The SDK signs in against its server and calls back on a worker thread.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        final int code;
        final String error;
        synchronized (accounts) {
            String stored = username == null ? null : accounts.get(username);
            if (stored == null) {
                code = EMError.USER_NOT_FOUND;
                error = "用户不存在";
            } else if (!stored.equals(password)) {
                code = EMError.USER_AUTHENTICATION_FAILED;
                error = "密码错误";
            } else {
                code = 0;
                error = null;
                currentUser = username;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    for (EMConnectionListener l : connectionListeners) {
                        l.onConnected();
                    }
                    if (callback != null) callback.onSuccess();
                } else if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * This only clears the signed-in user and ignores unbindToken.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** The signed-in account, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
