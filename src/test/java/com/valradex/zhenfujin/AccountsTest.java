/*
 * Robolectric tests that drive the account screens end to end against the server BackendTest
 * starts. They cover the welcome pager, password login, registration, SMS login, password
 * retrieval, forced sign-out on a bad token, and first-login profile completion. Activities are
 * built by start(), fields are filled by type() and taps go through click(); both start() and
 * click() call waitHttp(), so toasts and started intents are in place before asserting. The
 * SPUtils keys login, welcome, token and user_mobile carry the signed-in state between screens, so
 * helpers such as signedOut() set them explicitly before each scenario.
 */
package com.valradex.zhenfujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valradex.zhenfujin.my.MyInfoActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** Accounts: welcome, password login, register, SMS login, retrieve password, forced sign-out, profile. */
public class AccountsTest extends BackendTest {
    /**
     * SPUtils values are read and written against the application context, the same one the
     * screens under test use.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void welcomePagesIntoLogin() {
        // A null intent opens the welcome screen without extras, the way a launcher would.
        Activity a = start(WelcomeActivity.class, null);
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Moves to each later page in turn, ending on index 3, the last of the 4 pages counted
        // above, before pressing bt_into.
        for (int i = 1; i < 4; i++) pager.setCurrentItem(i);
        click(a, R.id.bt_into);
        // finished() checks both the next started activity and that the welcome screen closed
        // itself.
        finished(a, AccountPasswordActivity.class);
    }

    @Test
    public void passwordLoginOpensMain() {
        // signedOut registers and signs in once, then clears login and token, so the password
        // screen starts from a known signed-out state.
        String m = signedOut("13911110002", "张三");
        Activity a = login(m, "123456");
        finished(a, MainActivity.class);
        // welcome is still true from signIn, but login was cleared by signedOut, so its being true
        // again shows the login screen stored it.
        assertTrue(sp("login") && sp("welcome"));
        assertEquals(m, SPUtils.getString(ctx, "user_mobile"));
        assertFalse(SPUtils.getString(ctx, "token").isEmpty());
        // With login now stored, reopening the password screen must go straight to MainActivity
        // and finish.
        finished(start(AccountPasswordActivity.class, null), MainActivity.class);
    }

    @Test
    public void registerThroughLoginActivity() throws Exception {
        // A number never passed to signIn, so the server has no account for it before
        // registration.
        String m = "13911110003";
        Activity a = start(LoginActivity.class, null);
        // The title check confirms LoginActivity is showing its registration form.
        assertEquals("注册", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
        smsCode(a, m, R.id.login_number, R.id.login_verification);
        // server.smsCode reads the code the server issued for this mobile, so the correct code is
        // typed.
        type(a, R.id.login_sms, server.smsCode(m));
        type(a, R.id.login_password, "abc123");
        click(a, R.id.login_button);
        assertEquals("注册成功", toast());
        assertTrue(a.isFinishing());
        // The server keeps the MD5 of the password; a non-null token proves the account exists
        // with exactly abc123.
        assertNotNull(server.login(m, UIUtils.Md5("abc123")));
        boolean chat = false;
        // The chat account may appear after the success toast, so chat login is retried every 5 ms
        // for up to 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; !chat && System.currentTimeMillis() < end; ) {
            chat = chatAccount(m);
            if (!chat) Thread.sleep(5);
        }
        assertTrue("聊天账号未创建", chat);
    }

    /** Whether the chat service lets the mobile sign in with the app's chat password. */
    private static boolean chatAccount(String m) {
        // The one-element array lets the anonymous callback record success. The value is read
        // right after login() returns, so only a callback that ran by then counts.
        boolean[] chat = {false};
        EMClient.getInstance().login(m, "YOUR_CHAT_PASSWORD", new EMCallBack() {
            public void onSuccess() { chat[0] = true; }
            public void onError(int c, String e) { }
            public void onProgress(int p, String s) { }
        });
        return chat[0];
    }

    @Test
    public void smsLoginOpensMain() throws Exception {
        String m = "13911110004";
        // Clears user_mobile so the later equality check passes only if SMS login writes it again.
        SPUtils.put(ctx, "user_mobile", "");
        Activity a = start(RegisterActivity.class, null);
        // register_login must start LoginActivity; the test then stays on RegisterActivity and
        // uses its own fields for the SMS login.
        click(a, R.id.register_login);
        assertNext(a, LoginActivity.class);
        smsCode(a, m, R.id.register_number, R.id.register_verification);
        // Prefixing 0 makes the code wrong (for example 1234 becomes 01234), which must be refused
        // before any chat account exists.
        type(a, R.id.register_sms, "0" + server.smsCode(m));
        click(a, R.id.register_button);
        assertEquals("验证码错误", toast());
        assertFalse("未验证的号码有了聊天账号", chatAccount(m));
        type(a, R.id.register_sms, server.smsCode(m));
        click(a, R.id.register_button);
        // On success the activity finishes asynchronously, so the loop polls isFinishing for up to
        // 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; !a.isFinishing() && System.currentTimeMillis() < end; ) Thread.sleep(5);
        finished(a, MainActivity.class);
        // The chat client itself must now be signed in as this mobile, not only the app backend.
        assertEquals(m, EMClient.getInstance().getCurrentUser());
        assertTrue(sp("welcome"));
        assertEquals(m, SPUtils.getString(ctx, "user_mobile"));
        assertFalse(SPUtils.getString(ctx, "token").isEmpty());
        // A second RegisterActivity, opened while signed in, whose tv_login must lead to the
        // password screen.
        Activity b = start(RegisterActivity.class, null);
        click(b, R.id.tv_login);
        finished(b, AccountPasswordActivity.class);
    }

    @Test
    public void retrievedPasswordLogsIn() {
        String m = signedOut("13911110005", "王五");
        Activity a = start(RetrievePasswordActivity.class, null);
        smsCode(a, m, R.id.register_number, R.id.register_verification);
        type(a, R.id.register_sms, server.smsCode(m));
        type(a, R.id.register_password, "654321");
        click(a, R.id.register_button);
        assertEquals("找回密码成功", toast());
        assertTrue(a.isFinishing());
        // The old password 123456 set by signIn must no longer work; it is compared as MD5, the
        // form the server stores.
        assertNull(server.login(m, UIUtils.Md5("123456")));
        // Logging in through the UI with the new password must reach MainActivity.
        assertNext(login(m, "654321"), MainActivity.class);
    }

    @Test
    public void minus9SignsOut() {
        signIn("13911110006", "赵六");
        // Replaces the valid token stored by signIn with a string the server will not accept.
        SPUtils.put(ctx, "token", "已失效");
        Activity a = start(MyInfoActivity.class, null);
        // Tapping title_tv sends a request carrying the bad token, whose rejection must sign the
        // user out.
        click(a, R.id.title_tv);
        Intent i = assertNext(a, AccountPasswordActivity.class);
        // The flags are compared exactly: CLEAR_TASK together with NEW_TASK drops the back stack,
        // so no signed-in screen remains behind the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
        // The sign-out must clear both login and welcome.
        assertFalse(sp("login") || sp("welcome"));
    }

    @Test
    public void namelessLoginCompletesProfile() throws Exception {
        // A null name leaves the server profile without user_name, the case that sends login to
        // profile completion.
        String m = signedOut("13911110007", null);
        Intent i = assertNext(login(m, "123456"), MyInfoActivity.class);
        assertTrue(ShadowToast.showedToast("请先完善资料"));
        // The profile screen is started with type 1, and login is not yet stored at this point.
        assertEquals(1, i.getIntExtra("type", 0));
        assertFalse(sp("login"));
        // Rebuilt from the captured intent so the profile screen sees the same type extra.
        Activity p = start(MyInfoActivity.class, i);
        edit(p, R.id.myinfo_name, R.id.name_edittext, "孙七");
        edit(p, R.id.myinfo_signature, R.id.company_address_edittext, "诚信为本");
        edit(p, R.id.myinfo_address, R.id.company_address_edittext, "北京市朝阳区");
        // The logo tap starts a picker for result; the test answers it itself with a content URI
        // whose stream is registered on the shadow resolver.
        click(p, R.id.myinfo_logo);
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(ctx.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Lets the request triggered by the picked image finish before confirming the profile.
        waitHttp();
        click(p, R.id.title_tv);
        finished(p, MainActivity.class);
        assertTrue(sp("login") && sp("welcome"));
        assertEquals(m, SPUtils.getString(ctx, "user_mobile"));
        JsonObject u = server.user(m);
        // The three fields are joined with | so one assertion checks every value the editors
        // wrote.
        assertEquals("孙七|诚信为本|北京市朝阳区", u.get("user_name").getAsString() + "|" + u.get("user_desc").getAsString() + "|" + u.get("user_region").getAsString());
        // The logo must be an image path on this server, which shows the upload reached it.
        assertTrue(u.get("user_logo").getAsString().startsWith(server.url() + "/img/"));
    }

    @Test
    public void mistakesAreToasted() {
        String m = signedOut("13911110008", "周八");
        // Ten digits, one fewer than the mobile numbers used elsewhere, must be refused with the
        // mobile prompt.
        login("1391111000", "123456");
        assertEquals("请输入手机号码", toast());
        // A single space counts as no password.
        login(m, " ");
        assertEquals("请输入密码", toast());
        // A wrong password reaches the server and is refused; the screen stays open and login
        // stays false.
        Activity a = login(m, "000000");
        assertEquals("密码错误", toast());
        assertFalse(a.isFinishing() || sp("login"));
        Activity r = start(LoginActivity.class, null);
        // Parallel arrays: submitting while field k is empty must show toasts[k]. Filling that
        // field with 1 then exposes the next missing one, which checks the validation order.
        int[] ids = {R.id.login_number, R.id.register_img, R.id.login_sms, R.id.login_password};
        String[] toasts = {"请输入手机号码", "请输入图形验证码", "请输入验证码", "请输入密码"};
        for (int k = 0; k < ids.length; k++) {
            click(r, R.id.login_button);
            assertEquals(toasts[k], toast());
            type(r, ids[k], "1");
        }
        // A successful send followed at once by a second press on the same button must be
        // throttled.
        smsCode(r, "13911110009", R.id.login_number, R.id.login_verification);
        click(r, R.id.login_verification);
        assertEquals("获取过于频繁，请稍后一分钟后在试", toast());
    }

    /** A registered user, signed in once and signed out since. */
    private String signedOut(String m, String name) {
        signIn(m, name);
        // Only login and token are cleared; user_mobile and welcome keep the values signIn stored.
        SPUtils.put(ctx, "login", false);
        SPUtils.put(ctx, "token", "");
        return m;
    }

    private Activity start(Class<? extends Activity> cls, Intent intent) {
        // setup() drives the activity through create, start and resume to visible; waitHttp then
        // lets requests fired during startup finish.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        waitHttp();
        return a;
    }

    /**
     * Returns the password screen after submitting, so callers can read its toast or its next
     * started intent.
     */
    private Activity login(String m, String pwd) {
        Activity a = start(AccountPasswordActivity.class, null);
        type(a, R.id.apa_phone, m);
        type(a, R.id.apa_password, pwd);
        click(a, R.id.register_button);
        return a;
    }

    /** Mobile and the captcha shown → SMS code sent. */
    private void smsCode(Activity a, String m, int number, int button) {
        type(a, number, m);
        // The captcha is read from the server, as the image on screen would show it.
        type(a, R.id.register_img, server.captcha());
        click(a, button);
        waitHttp();
        assertEquals("验证码已发送", toast());
    }

    /** Opens a row's editor, types, confirms, hands its result back. */
    private void edit(Activity a, int row, int field, String value) throws Exception {
        click(a, row);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        // The editor is built from the class named in the captured intent, so whichever editor the
        // row launches is exercised.
        Activity e = start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        type(e, field, value);
        click(e, R.id.title_tv);
        // Hands the editor's result code and intent back to the parent, so the parent's result
        // handling applies the typed value.
        shadowOf(a).receiveResult(i, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    private Intent assertNext(Activity a, Class<?> cls) {
        // Consumes the next started intent from the shadow queue, so each call checks a later
        // start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Clicks, then waits for the requests the click sent. */
    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitHttp();
    }

    private void finished(Activity a, Class<?> cls) {
        // Checks the started activity first, then that the activity finished itself.
        assertNext(a, cls);
        assertTrue(a.isFinishing());
    }

    private boolean sp(String key) {
        return SPUtils.getBoolean(ctx, key);
    }

    private static String toast() {
        // Only the latest toast is seen; an earlier one from the same step is not checked.
        return ShadowToast.getTextOfLatestToast();
    }
}
