package com.valradex.zhenfujin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import okhttp3.Dispatcher;

/**
 * Base of the tests that talk to the backend stand-in: one server per test class on a free port,
 * with HttpClient pointed at it through the system property zfj.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Backend();
        System.setProperty("zfj.server", "http://127.0.0.1:" + server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits until HttpClient has no running or queued calls and the main looper is idle. */
    protected void waitHttp() {
        Dispatcher d = HttpClient.okHttpClient.dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (d.runningCallsCount() + d.queuedCallsCount() > 0 || !main.isIdle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("后台请求超时");
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                main.idle();
            }
        }
    }

    /**
     * A signed-in user in one step: registered and logged in through the stand-in (password
     * "123456"), signed in to chat, then token, user_mobile, login and welcome stored as the login
     * screen stores them. A null name leaves the profile without a name.
     */
    protected String signIn(String mobile, String name) {
        server.register(mobile, UIUtils.Md5("123456"));
        if (name != null) server.user(mobile).addProperty("user_name", name);
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "token", server.login(mobile, UIUtils.Md5("123456")));
        SPUtils.put(context, "user_mobile", mobile);
        SPUtils.put(context, "welcome", true);
        SPUtils.put(context, "login", true);
        try {
            EMClient.getInstance().createAccount(mobile, "YOUR_CHAT_PASSWORD");
        } catch (HyphenateException e) {
            // 聊天账号已有
        }
        EMClient.getInstance().login(mobile, "YOUR_CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        return mobile;
    }
}
