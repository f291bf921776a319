/*
 * Checks how BaseSubscriber routes values. A BasicModel with a success code reaches onDoNext. Any
 * other code leaves onDoNext uncalled and shows the model's message as a toast. A value that is
 * not a BasicModel goes straight to onDoNext, and an IOException passed to onError shows a fixed
 * network toast. The main looper is idled before each toast check so that work posted to it has
 * run.
 */
package com.alvebex.yunshisheng.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvebex.yunshisheng.model.BasicModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {

    /**
     * Codes seen by onDoNext, in arrival order. Each test method gets a new list because JUnit
     * creates a new instance per test.
     */
    private final List<String> done = new ArrayList<>();

    private BaseSubscriber<BasicModel<String>> subscriber() {
        return new BaseSubscriber<BasicModel<String>>() {
            @Override
            protected void onDoNext(BasicModel<String> model) {
                done.add(model.getCode());
            }
        };
    }

    private static BasicModel<String> model(String code, String message) {
        BasicModel<String> model = new BasicModel<>();
        model.setCode(code);
        model.setMessage(message);
        return model;
    }

    @Test
    public void successCodesReachOnDoNextAndOthersShowTheMessage() {
        BaseSubscriber<BasicModel<String>> s = subscriber();
        // Codes 200, 201 and 1 must all count as success, so the list reads [200, 201, 1] and no
        // toast has been shown.
        s.onNext(model("200", "ok"));
        s.onNext(model("201", "bound"));
        s.onNext(model("1", "shop ok"));
        ShadowLooper.idleMainLooper();
        assertEquals("[200, 201, 1]", done.toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A 400 code must not reach onDoNext, so the size stays 3, and the model's own message
        // becomes the toast.
        s.onNext(model("400", "密码错误"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, done.size());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorsAreShownAndPlainValuesPassThrough() {
        List<Integer> values = new ArrayList<>();
        BaseSubscriber<Integer> s = new BaseSubscriber<Integer>() {
            @Override
            protected void onDoNext(Integer value) {
                values.add(value);
            }
        };
        // A plain Integer is not a BasicModel, so it is handed on with no code check.
        s.onNext(59);
        assertEquals("[59]", values.toString());

        s.onError(new IOException("refused"));
        ShadowLooper.idleMainLooper();
        // The toast text is BaseSubscriber's own network message, not the exception's "refused".
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
