/*
 * Checks HttpClient's reply handling and request shape against a local HttpServer that answers
 * whatever reply holds, and checks UIUtils and SPUtils directly. startFixed points the zfj.server
 * property at that server before each test and stopFixed points it back at server.url(); the
 * assertions on query and hits rely on requests going there, although the URLs passed name another
 * host. Every callback result lands in got in call order: a bean on success, an Integer code on
 * failure.
 */
package com.valradex.zhenfujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.my.activity.setting.SecurityActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the accounts rest on: HttpClient's envelope and requests, UIUtils, SPUtils. */
public class RulesTest extends BackendTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private HttpServer fixed;
    /**
     * Written by the server's handler thread and read by the test thread.
     */
    private volatile String reply, query, body;
    private volatile int hits, cut;
    private final List<Object> got = new ArrayList<>();

    /** A server answering the fixed body in {@code reply} and keeping what it was sent. */
    @Before
    public void startFixed() throws Exception {
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            hits++;
            query = ex.getRequestURI().getRawQuery();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            // Declares cut bytes more than it writes, so with cut at 10 an 11-byte reply is
            // announced as 21 and the body ends early.
            ex.sendResponseHeaders(200, b.length + cut);
            ex.getResponseBody().write(b);
            ex.close();
        });
        fixed.start();
        System.setProperty("zfj.server", "http://127.0.0.1:" + fixed.getAddress().getPort());
    }

    @After
    public void stopFixed() {
        fixed.stop(0);
        System.setProperty("zfj.server", server.url());
    }

    @Test
    public void httpClientRules() {
        Activity a = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        SPUtils.put(ctx, "token", "tok1");
        // res_code 1 passes res_bd to onSuccess, and the request body wraps the stored token in
        // req_hd.
        post(a, "{\"res_hd\":{\"res_code\":1,\"msg\":\"成功\"},\"res_bd\":{\"access_token\":\"t1\"}}");
        assertEquals("t1", ((ResBdBean) got.get(0)).getAccess_token());
        assertTrue(body, body.contains("\"req_hd\":{") && body.contains("\"access_token\":\"tok1\""));
        // res_code 0 shows msg as a toast and calls neither callback method, as got stays at one
        // entry.
        post(a, "{\"res_hd\":{\"res_code\":0,\"msg\":\"该手机号已注册\"}}");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, got.size());
        // res_code 2 still reaches onSuccess, with a bean built from the header's access_token and
        // name_state: "t2/2".
        post(a, "{\"res_hd\":{\"res_code\":2,\"msg\":\"用户资料没有完善\",\"access_token\":\"t2\",\"name_state\":2}}");
        assertEquals("t2/2", ((ResBdBean) got.get(1)).getAccess_token() + "/" + ((ResBdBean) got.get(1)).name_state);
        // A non-JSON reply fails with code -1 and a toast; a GET appends each parameter with a
        // trailing &, so the URL's a=1 plus b=2 gives a=1&b=2&.
        reply = "<html><head><title>500</title></head></html>";
        HttpClient.get(a, "https://api.example/zfj/system/x.json?a=1", Collections.singletonMap("b", "2"), callBack());
        waitHttp();
        assertEquals("a=1&b=2&", query);
        assertEquals(-1, got.get(2));
        assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
        cut = 10;
        // A body shorter than announced fails with code 4, and the latest dialog is no longer
        // showing.
        post(a, "{\"res_hd\":{");
        cut = 0;
        assertEquals(4, got.get(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no active network the request is never sent: hits stays at five from the earlier
        // calls.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        post(a, reply);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(5, hits);
    }

    @Test
    public void utilsRules() {
        // Eleven digits starting 13 or 19 pass; a 12 prefix, ten digits or twelve digits fail.
        assertTrue(UIUtils.isMobileNO("13800000000") && UIUtils.isMobileNO("19912345678"));
        assertFalse(UIUtils.isMobileNO("12800000000") || UIUtils.isMobileNO("1380000000") || UIUtils.isMobileNO("138000000001"));
        // Pins the digest of a fixed input as lowercase hex.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", UIUtils.Md5("123456"));
        String a = "13800000001", b = "13800000002";
        // Values are kept per number: a number never saved reads as empty strings and false, and
        // saveBlack with false clears the flag.
        SPUtils.saveConversationNickName(ctx, a, "张三");
        SPUtils.saveConversationUserJob(ctx, a, "律师");
        SPUtils.saveBlack(ctx, a, true);
        assertEquals("张三|律师|true", SPUtils.getConversationNickName(ctx, a) + "|" + SPUtils.getConversationUserJob(ctx, a) + "|" + SPUtils.isBlack(ctx, a));
        assertEquals("||false", SPUtils.getConversationNickName(ctx, b) + "|" + SPUtils.getConversationUserJob(ctx, b) + "|" + SPUtils.isBlack(ctx, b));
        SPUtils.saveBlack(ctx, a, false);
        assertFalse(SPUtils.isBlack(ctx, a));
    }

    private void post(Activity a, String answer) {
        // reply is set before the request so the handler answers with it; each call sends an empty
        // req_bd.
        reply = answer;
        Map<String, Object> map = new HashMap<>();
        map.put("req_bd", new HashMap<>());
        HttpClient.post(a, "https://api.example/zfj/oper/login.json", map, callBack());
        waitHttp();
    }

    private CallBack<ResBdBean> callBack() {
        return new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {
                got.add(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add(code);
            }
        };
    }
}
