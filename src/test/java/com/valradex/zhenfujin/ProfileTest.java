/*
 * Covers the main screen's five tabs, the profile tab, the settings pages, the card-info editors
 * and the verification forms under Robolectric. Every screen is built through open, which records
 * its controller in opened so closeAll can tear it down after the test, and then calls waitHttp.
 * click(View) also waits after each tap. view measures and lays out the decor view at a fixed size
 * before each lookup, so list rows exist to be found. Editors started for a result are driven by
 * edit and finished by back, which delivers the result to the caller. next consumes started
 * intents in launch order.
 */
package com.valradex.zhenfujin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.MeasureSpec.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.issue.*;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity2;
import com.valradex.zhenfujin.message.*;
import com.valradex.zhenfujin.my.*;
import com.valradex.zhenfujin.my.activity.*;
import com.valradex.zhenfujin.my.activity.attestation.PersonalActivity;
import com.valradex.zhenfujin.my.activity.release.*;
import com.valradex.zhenfujin.my.activity.setting.SecurityActivity;
import com.valradex.zhenfujin.my.activity.wallet.LooseChangeActivity;
import com.valradex.zhenfujin.utils.*;
import com.valradex.zhenfujin.visitingcard.activity.FansActivity;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Main screen, profile tab, settings, card info, verification. */
public class ProfileTest extends BackendTest {
    /**
     * Each row holds the AttestationActivity button, the name field, the number field and the
     * submit button of one form. Row 0 is the personal form and row 1 the company form, and form()
     * tells them apart by array identity.
     */
    private static final int[][] FORMS = {{R.id.attestation_personal, R.id.personal_name, R.id.personal_id_card, R.id.personal_submit},
            {R.id.attestation_enterprise, R.id.company_name, R.id.company_license, R.id.company_submit}};
    /**
     * Holds every controller this test created, in creation order, for teardown in closeAll.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy(); // MyFragment 注销 EventBus
    }

    @Test
    public void mainTabsSwitchWithHideAndShow() {
        signIn("13900000008", "张三");
        MainActivity main = open(MainActivity.class, null);
        int[] ids = {R.id.main_issue, R.id.main_type, R.id.main_chat, R.id.main_message, R.id.main_my};
        // Tab i is found under the tag tab plus i and must be of types[i].
        Class<?>[] types = {IssueFragment2.class, IssueFragment.class, ChatConversationListFragment.class, MessageFragment.class, MyFragment.class};
        // Visits every tab and returns to the first one. After each tap all five fragments are
        // still attached, and only the selected one is not hidden.
        for (int t : new int[]{0, 4, 2, 3, 1, 0}) {
            click(main, ids[t]);
            for (int i = 0; i < 5; i++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
                assertTrue(types[i].isInstance(f));
                assertEquals(i == t, !f.isHidden());
            }
        }
    }

    @Test
    public void profileTabLoadsCachesOpensRowsAndReloads() {
        // signIn returns the account id, which the profile shows as my_name while the user name
        // shows as my_company.
        String me = signIn("13900000009", "张三");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.main_my);
        View my = tab(main, 4);
        assertEquals(me, text(my, R.id.my_name));
        assertEquals("张三", text(my, R.id.my_company));
        // The nickname is also cached locally under the account id for use in conversations.
        assertEquals("张三", SPUtils.getConversationNickName(main, me));
        // Each row pairs a view on the profile tab with the screen that tapping it must launch.
        Object[][] rows = {{R.id.my_setup, SettingActivity.class}, {R.id.my_layout_wallet, LooseChangeActivity.class},
                {R.id.my_layout_fans, FansActivity.class}, {R.id.my_layout_attestation, AttestationActivity.class},
                {R.id.my_layout_my, PersonalDetailsActivity.class}, {R.id.my_layout_release, ReleaseActivity.class},
                {R.id.my_layout_generalize, GeneralizeActivity.class}, {R.id.my_layout_answer, AnswerActivity.class},
                {R.id.rl_my, MyInfoActivity.class}};
        for (Object[] r : rows) {
            my.findViewById((int) r[0]).performClick();
            Intent n = next(main, (Class<?>) r[1]);
            // These three screens receive the loaded user as a serializable UserBean extra.
            if (r[1] == ReleaseActivity.class || r[1] == MyInfoActivity.class || r[1] == LooseChangeActivity.class)
                assertEquals("张三", ((UserBean) n.getSerializableExtra("userBean")).getUser_name());
            // Own details are opened without a user_id.
            if (r[1] == PersonalDetailsActivity.class) assertNull(n.getStringExtra("user_id"));
        }
        // Renames the user on the server only. The view changes only after an updata_user_product
        // event; an event with any other key leaves it as it was.
        server.user(me).addProperty("user_name", "李四");
        post("other");
        assertEquals("张三", text(my, R.id.my_company));
        post("updata_user_product");
        assertEquals("李四", text(my, R.id.my_company));
    }

    @Test
    public void settingsOpenTheirScreens() {
        SettingActivity s = open(SettingActivity.class, null);
        assertEquals("设置", text(s, R.id.title_textview));
        // The first three rows have their own screens. The last three share
        // AboutAgreementActivity, told apart by the tyep extra: for example, setting_privacy at i
        // 4 sends tyep 1.
        int[] ids = {R.id.setting_security, R.id.setting_black, R.id.setting_about, R.id.setting_user_agreement, R.id.setting_privacy, R.id.setting_rule};
        Class<?>[] to = {SecurityActivity.class, BlackActivity.class, AboutWeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(s, ids[i]);
            Intent n = next(s, i < 3 ? to[i] : AboutAgreementActivity.class);
            // The extra name is spelt tyep on both sides, as the agreement screen reads it.
            if (i >= 3) assertEquals(i - 3, n.getIntExtra("tyep", -1));
        }
        click(s, R.id.title_imageview);
        assertTrue(s.isFinishing());
    }

    @Test
    public void securityShowsAndGoesBack() {
        showsAndGoesBack(SecurityActivity.class, "账号安全");
    }

    @Test
    public void answerShowsAndGoesBack() {
        showsAndGoesBack(AnswerActivity.class, "答题赚钱");
    }

    @Test
    public void generalizeShowsAndGoesBack() {
        showsAndGoesBack(GeneralizeActivity.class, "推广");
    }

    @Test
    public void blacklistListsBlockedUsersAndOpensTheirDetails() {
        signIn("13900000012", "张三");
        String other = "13900000112";
        // Registers the second account with the UIUtils.Md5 form of its password and gives it a
        // name the list can show.
        server.register(other, UIUtils.Md5("123456"));
        server.user(other).addProperty("user_name", "王五");
        PersonalDetailsActivity d = open(PersonalDetailsActivity.class, intent(PersonalDetailsActivity.class).putExtra("user_id", other).putExtra("type", 1));
        ((Switch) view(d, R.id.switch_lahei)).setChecked(true);
        waitHttp();
        BlackActivity b = open(BlackActivity.class, null);
        View row = row(b, R.id.rl_black, 0);
        assertEquals("王五", text(row, R.id.tv_name));
        row.performClick();
        Intent n = next(b, PersonalDetailsActivity.class);
        assertEquals(other, n.getStringExtra("user_id"));
        // The blacklist opens details with type 1, the same mode used elsewhere when blocking from
        // the details page.
        assertEquals(1, n.getIntExtra("type", 0));
    }

    @Test
    public void aboutShowsManifestVersion() {
        assertEquals("版本号:1.0", text(open(AboutWeActivity.class, null), R.id.tv_version)); // 清单 versionName
    }

    @Test
    public void agreementsShowTitleAndLoadTheirArticle() throws Exception {
        // Index i is the tyep value, which selects the title and the article id that the WebView
        // must load.
        String[] titles = {"用户协议", "隐私协议", "平台规则"}, arts = {"10001", "10003", "10004"};
        for (int i = 0; i < 3; i++) {
            AboutAgreementActivity a = open(AboutAgreementActivity.class, intent(AboutAgreementActivity.class).putExtra("tyep", i));
            assertEquals(titles[i], text(a, R.id.title_textview));
            String url = loaded(a);
            assertEquals(server.url() + "/zfj/system/getAgreement.php?art_id=" + arts[i], url);
            // Fetches the URL with a plain OkHttp client to check that the test server serves a
            // page with the matching title.
            String page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
            assertTrue(page.contains("<title>" + titles[i] + "</title>"));
        }
        // 没设置 zfj.server 时地址原样
        String to = System.clearProperty("zfj.server");
        try {
            // With no tyep extra, the screen loads the first article, 10001.
            assertEquals("https://test-api.app.example/zfj/system/getAgreement.php?art_id=10001",
                    loaded(open(AboutAgreementActivity.class, intent(AboutAgreementActivity.class))));
        } finally {
            System.setProperty("zfj.server", to);
        }
    }

    private static String loaded(Activity a) {
        // Reads the URL that the WebView shadow last recorded as loaded.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void cardInfoSavedOpensPublishGateAndReloadsProfile() {
        String me = signIn("13900000015", "张三");
        MainActivity main = open(MainActivity.class, null);
        View issue = tab(main, 0), my = tab(main, 4);
        // With an incomplete card, the publish button on tab 0 opens the card editor and shows a
        // toast asking for the card first.
        issue.findViewById(R.id.issue_major).performClick();
        waitHttp();
        next(main, ReleaseActivity.class);
        assertEquals("请先完善名片信息", toast());
        click(main, R.id.main_my);
        my.findViewById(R.id.my_layout_release).performClick();
        ReleaseActivity r = open(ReleaseActivity.class, next(main, ReleaseActivity.class));
        assertEquals("张三", text(r, R.id.release_name));
        edit(r, R.id.release_name, NameActivity.class, R.id.name_edittext, "李四");
        edit(r, R.id.release_duty, DutyActivity.class, R.id.duty_edittext, "经理");
        edit(r, R.id.release_range, WorkingRangeActivity.class, R.id.workingrange_edittext, "全市");
        edit(r, R.id.release_company, CompanyNameActivity.class, R.id.company_name_edittext, "振富公司");
        edit(r, R.id.release_address, CompanyAddressActivity.class, R.id.company_address_edittext, "人民路1号");
        // The job row starts the category picker for a result, with type 1.
        click(r, R.id.release_job);
        IntentForResult f = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(1, f.intent.getIntExtra("type", 0));
        AlumTypeActivity t = open(AlumTypeActivity.class, f.intent);
        // Picking the first left category and then its first right entry yields 房产-新房.
        click(row(t, R.id.rv_left, 0));
        click(row(t, R.id.rv_right, 0));
        back(r, f, t);
        assertEquals("房产-新房", text(r, R.id.release_job));
        // Saving finishes the editor and writes every field to the server, including type_id 101
        // for the chosen category.
        click(r, R.id.title_tv);
        assertTrue(r.isFinishing());
        String[] saved = {"user_name", "李四", "user_duties", "经理", "user_range", "全市", "user_company", "振富公司",
                "user_address", "人民路1号", "user_job", "房产-新房", "type_id", "101"};
        // saved holds key and value pairs, so the loop steps by two.
        for (int i = 0; i < saved.length; i += 2) assertEquals(saved[i + 1], server.user(me).get(saved[i]).getAsString());
        // The profile tab shows the new name without a manual reload.
        assertEquals("李四", text(my, R.id.my_company));
        my.findViewById(R.id.my_layout_release).performClick();
        ReleaseActivity again = open(ReleaseActivity.class, next(main, ReleaseActivity.class));
        assertEquals("全市", text(again, R.id.release_range));
        assertEquals("人民路1号", text(again, R.id.release_address));
        click(main, R.id.main_issue);
        issue.findViewById(R.id.issue_major).performClick();
        // Once the card is complete, the same publish button opens the publishing screen with type
        // 3.
        assertEquals(3, next(main, AlumIssueActivity2.class).getIntExtra("type", 0));
    }

    @Test
    public void editorsResultContracts() {
        NameActivity n = open(NameActivity.class, null);
        // The name editor trims the input and returns it with result code 11.
        type(n, R.id.name_edittext, "  王五 ");
        click(n, R.id.title_tv);
        assertEquals(11, shadowOf(n).getResultCode());
        assertEquals("王五", shadowOf(n).getResultIntent().getStringExtra("name"));
        String[] titles = {"公司地址", "个性签名", "详细地址"};
        // The type extras 0, 6 and 7 give the three titles in order.
        for (int i = 0; i < 3; i++)
            assertEquals(titles[i], text(open(CompanyAddressActivity.class, intent(CompanyAddressActivity.class)
                    .putExtra("type", new int[]{0, 6, 7}[i])), R.id.title_textview));
        CompanyAddressActivity a = open(CompanyAddressActivity.class, null);
        // Input made only of spaces is rejected with a toast and no result.
        type(a, R.id.company_address_edittext, "  ");
        click(a, R.id.title_tv);
        assertEquals("请输入内容", toast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
        ReleaseActivity r = open(ReleaseActivity.class, null);
        click(r, R.id.release_duty);
        IntentForResult f = shadowOf(r).getNextStartedActivityForResult();
        DutyActivity d = open(DutyActivity.class, f.intent);
        // Leaving by the back icon returns no data, so the duty row stays empty.
        click(d, R.id.title_imageview); // 返回: 无数据, 名片页不变
        back(r, f, d);
        assertEquals("", text(r, R.id.release_duty));
    }

    @Test
    public void verificationSubmittedShowsIconsOnDetails() {
        signIn("13900000016", "张三");
        // Before verification the details page shows the unverified personal icon.
        assertEquals(R.mipmap.per_no, icon(open(PersonalDetailsActivity.class, null), R.id.iv_per));
        AttestationActivity a = open(AttestationActivity.class, null);
        for (int[] f : FORMS) {
            click(a, f[0]);
            // Checks that the button launched the matching form, then builds the form from that
            // intent.
            Activity p = open(form(f), next(a, form(f)));
            type(p, f[1], "张三");
            type(p, f[2], "110101199001011234");
            click(p, f[3]);
            assertEquals("提交成功", toast());
            assertTrue(p.isFinishing());
        }
        PersonalDetailsActivity d = open(PersonalDetailsActivity.class, null);
        // After both forms are submitted, the details page shows the verified personal and company
        // icons.
        assertEquals(R.mipmap.per, icon(d, R.id.iv_per));
        assertEquals(R.mipmap.qiye, icon(d, R.id.iv_qiye));
    }

    @Test
    public void verificationFormsNeedBothFields() {
        String me = signIn("13900000017", "张三");
        for (int[] f : FORMS) {
            // Resets toasts so that a toast from the previous loop cannot satisfy the check.
            ShadowToast.reset();
            Activity p = open(form(f), null);
            type(p, f[1], "张三");
            // Only the name is filled in, so submitting shows a toast and keeps the form open.
            click(p, f[3]);
            assertEquals("请填写完整信息", toast());
            assertFalse(p.isFinishing());
        }
        // The personal verification flag stays 0 on the server.
        assertEquals("0", server.user(me).get("auth_per").getAsString());
    }

    private void showsAndGoesBack(Class<? extends Activity> cls, String title) {
        Activity a = open(cls, null);
        assertEquals(title, text(a, R.id.title_textview));
        click(a, R.id.title_imageview);
        assertTrue(a.isFinishing());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private <T extends Activity> T open(Class<T> cls, Intent i) {
        // A null intent is replaced by a plain intent for the class.
        ActivityController<T> c = Robolectric.buildActivity(cls, i == null ? intent(cls) : i);
        // The controller is recorded before setup.
        opened.add(c);
        c.setup();
        waitHttp();
        return c.get();
    }

    private void click(View v) {
        v.performClick();
        // Waits after each tap, because many taps start HTTP calls whose results the next
        // assertions read.
        waitHttp();
    }

    private void click(Activity a, int id) {
        click(view(a, id));
    }

    // 先布局 (列表头和行这时才有) 再找
    private View view(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        // Uses an exact size of 1080 by 1920 pixels, so the layout does not depend on
        // Robolectric's default window.
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root.findViewById(id);
    }

    private View row(Activity a, int list, int i) {
        // Uses the adapter position, which finds a row only after view has laid the list out.
        return ((RecyclerView) view(a, list)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        // Reads from any view without running a layout pass, unlike the activity overload below.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static Class<? extends Activity> form(int[] f) {
        // Compares by reference, so only rows taken from FORMS select correctly; any other array
        // gives the company form.
        return f == FORMS[0] ? PersonalActivity.class : CompanyActivity.class;
    }

    private View tab(MainActivity main, int i) {
        // Reads a tab's view even while it is hidden, because all five fragments stay attached.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    private int icon(Activity a, int id) {
        // Returns the resource id the shadow recorded for the icon's drawable, so it can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) view(a, id)).getDrawable()).getCreatedFromResId();
    }

    private Intent next(Activity a, Class<?> expected) {
        // Takes the next started intent from the queue and fails if it targets another screen.
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), n.getComponent().getClassName());
        return n;
    }

    private void post(String key) {
        MessageEvent e = new MessageEvent();
        e.setMessageKey(key);
        // Posts on the default EventBus, which MyFragment listens to while registered, and then
        // waits for any reload it starts.
        EventBus.getDefault().post(e);
        waitHttp();
    }

    // 打开该行的编辑页, 输入, 确定, 把结果交回
    private void edit(Activity r, int row, Class<? extends Activity> cls, int field, String value) {
        click(r, row);
        IntentForResult f = shadowOf(r).getNextStartedActivityForResult();
        // Checks that the row opened the expected editor before driving it.
        assertEquals(cls.getName(), f.intent.getComponent().getClassName());
        Activity e = open(cls, f.intent);
        type(e, field, value);
        click(e, R.id.title_tv);
        back(r, f, e);
    }

    private void back(Activity r, IntentForResult f, Activity e) {
        // The editor must have finished before its result is delivered to the caller with the
        // recorded code and intent.
        assertTrue(e.isFinishing());
        shadowOf(r).receiveResult(f.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        waitHttp();
    }
}
