/*
 * Checks that HttpManager's base URL uses the local test server's port. It then makes a classify
 * call through the service and reads it synchronously with blockingFirst. The call must return
 * code 200, more than one entry, and a non-empty learn field on the first entry.
 */
package com.alvebex.yunshisheng.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @BeforeClass
    public static void server() {
        // The shared server is reached before any test so that its port can be compared against
        // BASE_URL.
        TestHost.server();
    }

    @Test
    public void theSettingPointsTheAppAtTheStandInServer() {
        assertEquals("http://127.0.0.1:" + TestHost.server().port() + "/public/api/", HttpManager.BASE_URL);
        // The article-details address must sit under the image base URL's /public/template/ path.
        assertTrue(AppConfig.ARTICLE_DETAILS.startsWith(HttpManager.BASE_IMAGE_URL + "/public/template/"));

        BasicModel<List<HomeClassifyModel>> answer = HttpManager.get().getHttpService().classify().blockingFirst();
        assertEquals("200", answer.getCode());
        assertTrue(answer.getData().size() > 1);
        assertTrue(answer.getData().get(0).getLearn().length() > 0);
    }
}
