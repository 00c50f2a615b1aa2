/*
 * Tests BKJFWalletRequest's get, post and downloadFile against the SdkTestEnv stub server.
 * Callbacks add to lists that SdkTestEnv.await polls, because replies arrive asynchronously; the
 * server then reports each request it received per path, with method, headers and body. The first
 * test sets a token, the pre tag and extra info on the config store so the shared headers can be
 * checked on a GET and a POST; the second records the callback sequence for failing requests; the
 * third checks that a download lands in a file.
 */
package com.renrevio.walletsdk.common.net;

import android.app.Application;
import android.os.Looper;

import com.renrevio.walletsdk.SdkTestEnv;
import com.renrevio.walletsdk.basicnetwork.response.FileCallback;
import com.renrevio.walletsdk.basicnetwork.response.StringCallback;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.info.WalletNormalPageBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKJFWalletRequestTest {

    @Rule
    public final SdkTestEnv env = new SdkTestEnv();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getAndPostReachTheServerWithTheCommonHeaders() throws Exception {
        BKJFWalletConfigStore store = BKJFWalletConfigStore.getInstance(app);
        Map<String, Object> extra = new HashMap<>();
        extra.put("clientType", "LINK");
        extra.put("city", "北京");
        store.setupExtraInfo(extra);
        // These store settings reappear below as the token, gray, clientType and city headers.
        store.refreshWalletToken("tok-1");
        store.setPreTag(true);

        final List<BKJFWalletResponse<WalletNormalPageBean>> page = new ArrayList<>();
        BKJFWalletRequest.get(app, IWalletConstantsUrl.NORMALPAGE, new BKJFWalletNetCallback<BKJFWalletResponse<WalletNormalPageBean>>() {
            @Override
            public void onSuccess(BKJFWalletResponse<WalletNormalPageBean> response, Object tag) {
                page.add(response);
            }
        });
        SdkTestEnv.await(() -> !page.isEmpty());
        // The stub's normalPage body is parsed into WalletNormalPageBean: balance stays as text
        // and bankCount is a number.
        assertEquals("1288.50", page.get(0).data.balance);
        assertEquals(2, page.get(0).data.bankCount);

        StubServer.Received get = env.server.received("wallet/sdk/normalPage").get(0);
        assertEquals("GET", get.method);
        assertEquals("tok-1", get.header("X-BK-UUSSSO-Token"));
        assertEquals(app.getPackageName(), get.header("bundleId"));
        assertEquals("true", get.header("gray"));
        assertEquals("2.0.11", get.header("wsv"));
        assertEquals("LINK", get.header("clientType"));
        // The city header is sent percent-encoded, not as the raw text set in the extra info.
        assertEquals("%E5%8C%97%E4%BA%AC", get.header("city"));

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", "o-1");
        final List<Object> posted = new ArrayList<>();
        BKJFWalletRequest.post(app, IWalletConstantsUrl.WALLET_COLLECT_DEVICE_INFO_URL, params, new StringCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                posted.add(tag);
            }
        });
        SdkTestEnv.await(() -> !posted.isEmpty());
        // For this post the tag passed to onSuccess is "BKJFWalletRequest".
        assertEquals("BKJFWalletRequest", posted.get(0));
        StubServer.Received post = env.server.received("wallet/sdk/collectDeviceInfo").get(0);
        assertEquals("POST", post.method);
        // The params map is sent as a JSON body, and the content-type below agrees.
        assertEquals("{\"orderId\":\"o-1\"}", post.body);
        assertEquals("tok-1", post.header("X-BK-UUSSSO-Token"));
        assertTrue(post.header("content-type").startsWith("application/json"));
    }

    @Test
    public void httpAndParseFailuresReachOnErrorOnTheMainThread() throws Exception {
        // "bad" answers with non-JSON text, while "missing" has no stub and so returns 404.
        env.server.answer("wallet/sdk/bad", "not json");
        final List<String> events = new ArrayList<>();
        for (String url : new String[]{"/wallet/sdk/missing", "/wallet/sdk/bad"}) {
            BKJFWalletRequest.get(app, url, new BKJFWalletNetCallback<BKJFWalletResponse<WalletNormalPageBean>>() {
                @Override
                public void onStartUp(Object tag) {
                    events.add("start");
                }

                @Override
                public void onSuccess(BKJFWalletResponse<WalletNormalPageBean> response, Object tag) {
                    events.add("success");
                }

                @Override
                public void onError(Object tag, int code, String msg, String details) {
                    events.add("error " + code + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
                }

                @Override
                public void onCompleted(Object tag) {
                    events.add("completed");
                }
            });
            // Each round waits for its own onCompleted; the "|" marker is added and "completed" is
            // removed so the next round's await cannot pass on the earlier entry.
            SdkTestEnv.await(() -> events.contains("completed"));
            events.add("|");
            events.remove("completed");
        }
        // Each failing request gets onStartUp and then onError on the main looper, with code 404
        // for the HTTP failure and -1 for the parse failure, and never onSuccess.
        assertEquals("[start, error 404 main, |, start, error -1 main, |]", events.toString());
    }

    @Test
    public void downloadFileWritesTheBodyToAFile() throws Exception {
        env.server.answer("files/report.pdf", "PDF-BYTES");
        final File dir = Files.createTempDirectory("dl").toFile();
        final List<File> files = new ArrayList<>();
        // FileCallback gets the target directory and an empty file name; the test shows the file
        // is then named from the last URL segment, report.pdf.
        BKJFWalletRequest.downloadFile(app, "/files/report.pdf", "download", new FileCallback(dir.getPath(), "") {
            @Override
            public void onSuccess(File file, Object tag) {
                files.add(file);
            }
        });
        SdkTestEnv.await(() -> !files.isEmpty());
        assertEquals(new File(dir, "report.pdf"), files.get(0));
        assertEquals("PDF-BYTES", new String(Files.readAllBytes(files.get(0).toPath()), "UTF-8"));
    }
}
