/*
 * Robolectric tests that drive the publishing screens against the backend the base class provides:
 * the publish gate on the main tab and on the card screen, the category tab and picker, the
 * product and post forms, and the product pickers with their forms. Each test signs in, opens
 * screens through open or start, and acts through click, tap, type and pickPicture. It then checks
 * toasts, texts, and the intents taken by next or assertOpened. Every helper that may cause a
 * request ends in waitHttp, so the assertions after it read the screen once that call returns.
 * Steps within a test build on each other; the gate test, for example, must complete the card
 * before the gate lets the forms open.
 */
package com.valradex.zhenfujin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.valradex.zhenfujin.bean.*;
import com.valradex.zhenfujin.issue.activity.*;
import com.valradex.zhenfujin.issue.activity.Vehicle.*;
import com.valradex.zhenfujin.issue.activity.marriage.BlindDateActivity;
import com.valradex.zhenfujin.issue.activity.room.*;
import com.valradex.zhenfujin.my.activity.*;
import com.valradex.zhenfujin.visitingcard.activity.FansActivity;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Publishing: the publish gate, categories, products, posts, pickers and forms. */
public class PublishingTest extends BackendTest {
    /**
     * Bytes written to the file handed back as the picked picture; the product test later
     * downloads the published logo and expects exactly these bytes back.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 26, '\n', 1, 2, 3};

    @Test
    public void publishGateAsksForTheCardThenOpensBothKinds() {
        signIn("13900000001", "钱七");
        MainActivity main = open(MainActivity.class);
        AlumCardActivity twin = open(AlumCardActivity.class);
        Activity[] hosts = {main, twin};
        // The gate buttons live in the tab0 fragment on the main screen and in the whole window on
        // the card screen; gates[i] pairs with hosts[i] so each click is checked against the
        // activity that started the intent.
        View[] gates = {main.getSupportFragmentManager().findFragmentByTag("tab0").getView(), twin.getWindow().getDecorView()};
        for (int i = 0; i < 2; i++) {
            // Before the card is completed, both buttons on both hosts give the same toast and
            // start ReleaseActivity rather than a form, four checks in all.
            for (int id : new int[]{R.id.issue_major, R.id.issue_by_work}) {
                gates[i].findViewById(id).performClick();
                assertEquals("请先完善名片信息", ShadowToast.getTextOfLatestToast());
                assertOpened(hosts[i], ReleaseActivity.class);
            }
        }
        // Completes the card: release_job starts a category picker, whose reply is fed back with
        // result code 13 and the name and type_id a picker returns, then title_tv saves the card.
        ReleaseActivity card = start(ReleaseActivity.class, new Intent(main, ReleaseActivity.class));
        click(card, R.id.release_job);
        shadowOf(card).receiveResult(next(card), 13, new Intent().putExtra("name", "房产-新房").putExtra("type_id", "101"));
        click(card, R.id.title_tv);
        Intent major = null;
        // Once the card is saved, issue_by_work opens the side-business picker with type 2 and
        // issue_major opens the post form with type 3; major ends up holding the card screen's
        // intent.
        for (int i = 0; i < 2; i++) {
            gates[i].findViewById(R.id.issue_by_work).performClick();
            assertOpened(hosts[i], AlumTypeActivity.class, "type", 2);
            gates[i].findViewById(R.id.issue_major).performClick();
            major = assertOpened(hosts[i], AlumIssueActivity2.class, "type", 3);
        }
        // The post form started from that intent heads with the category the card was saved with.
        assertEquals("房产-新房", text(start(AlumIssueActivity2.class, major), R.id.alum_issue2_head));
        assertEquals("发布产品和服务", text(twin, R.id.title_textview));
        click(twin, R.id.issue_history);
        // Passing null as the expected value checks that the intent carries no user_id extra.
        assertOpened(twin, PersonalDetailsActivity.class, "user_id", null);
        click(twin, R.id.title_imageview);
        assertTrue(twin.isFinishing());
    }

    @Test
    public void categoryTabOpensProductFormOfChild() {
        signIn("13900000003", "周九");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_type);
        // The category tab's fragment is looked up by its tag once main_type has switched to it.
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        RecyclerView left = tab.findViewById(R.id.rv_left), right = tab.findViewById(R.id.rv_right);
        // Tapping a top-level name fills the right list with that category's children, in adapter
        // order.
        assertEquals(l("房产 汽车 婚恋 教育 生活服务 其他"), rows(left));
        tap(left, "汽车");
        assertEquals(l("新车 二手车 维保 车险 驾校"), rows(right));
        tap(right, "二手车");
        // Tapping a child starts the product form directly with the child's name and id, not a
        // picker result.
        assertOpened(main, AlumIssueActivity.class, "name", "二手车", "id", "202");
    }

    @Test
    public void categoryPickerInItsThreeModes() {
        signIn("13900000005", "郑一");
        // Mode 1 returns a result: a leaf choice finishes the picker with result code 13, its
        // names joined by a hyphen and the leaf's id as type_id.
        AlumTypeActivity t = picker(1);
        assertEquals("主业类别", text(t, R.id.title_textview));
        tap(t, R.id.rv_left, "房产");
        tap(t, R.id.rv_right, "新房");
        assertPicked(t, "房产-新房", "101");
        t = picker(1);
        tap(t, R.id.rv_left, "房产");
        // A child with its own children keeps the picker open and fills a third list, so the name
        // then joins three levels: 房产-装修-工装 with id 10402.
        tap(t, R.id.rv_right, "装修");
        assertFalse(t.isFinishing());
        assertEquals(l("家装 工装 软装"), rows(t.findViewById(R.id.rv_right2)));
        tap(t, R.id.rv_right2, "工装");
        assertPicked(t, "房产-装修-工装", "10402");
        t = picker(1);
        // A top-level row without children finishes at once with its own name and id.
        tap(t, R.id.rv_left, "其他");
        assertPicked(t, "其他", "9");

        // Mode 2 opens the post form instead of returning: the name joins parent and child with a
        // long dash, and the type extra follows the top-level row, 1 for the first and 2 for the
        // second.
        t = picker(2);
        assertEquals("副业类别", text(t, R.id.title_textview));
        assertEquals(l("相亲 兼职 代购 技能"), rows(t.findViewById(R.id.rv_left)));
        tap(t, R.id.rv_left, "相亲");
        assertEquals(l("男 女"), rows(t.findViewById(R.id.rv_right)));
        tap(t, R.id.rv_right, "女");
        assertOpened(t, AlumIssueActivity2.class, "name", "相亲—女", "id", "100102", "type", 1);
        tap(t, R.id.rv_left, "兼职");
        tap(t, R.id.rv_right, "代驾");
        assertOpened(t, AlumIssueActivity2.class, "name", "兼职—代驾", "id", "100202", "type", 2);

        // Mode 0 opens the product form with the child's name alone, as the category tab does.
        t = picker(0);
        assertEquals("发布类别", text(t, R.id.title_textview));
        tap(t, R.id.rv_left, "房产");
        tap(t, R.id.rv_right, "装修");
        assertOpened(t, AlumIssueActivity.class, "name", "装修", "id", "104");
    }

    @Test
    public void publishedProductIsListedAndEditable() throws Exception {
        signIn("13900000006", "王二");
        AlumIssueActivity a = open(AlumIssueActivity.class, "name", "二手车", "id", "202");
        assertEquals("发布产品", text(a, R.id.title_textview));
        assertEquals("二手车", text(a, R.id.alum_issue_type));
        click(a, R.id.title_tv);
        assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.alum_issue_name, "宝来 2018款");
        type(a, R.id.alum_issue_price, "56000");
        type(a, R.id.alum_issue_address, "杭州西湖区");
        type(a, R.id.alum_issue_desc, "一手车");
        pickPicture(a, R.id.alum_issue_picture);
        click(a, R.id.title_tv);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // The user's own card screen lists the new product with the typed price shown as ￥56000元;
        // tv_edit on that row starts the edit form.
        PersonalDetailsActivity own = open(PersonalDetailsActivity.class);
        product(own, "宝来 2018款", "￥56000元", "杭州西湖区").findViewById(R.id.tv_edit).performClick();
        Intent edit = next(own);
        // The edit intent carries the product as the Serializable extra bean, holding the
        // description and the uploaded picture's URL.
        ProListBean.ProListBean2 bean = (ProListBean.ProListBean2) edit.getSerializableExtra("bean");
        assertEquals("一手车", bean.getPro_desc());
        // Reading the logo URL returns the same bytes the picker supplied, so the picture went
        // through upload and back unchanged.
        try (InputStream in = new URL(bean.getPro_logo()).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
        // Started from the edit intent, the same form switches its title to editing and fills its
        // fields from the bean.
        AlumIssueActivity e = start(AlumIssueActivity.class, edit);
        assertEquals("编辑产品", text(e, R.id.title_textview));
        assertEquals("56000", text(e, R.id.alum_issue_price));
        type(e, R.id.alum_issue_price, "52000");
        click(e, R.id.title_tv);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        product(open(PersonalDetailsActivity.class), "宝来 2018款", "￥52000元", "杭州西湖区");
    }

    @Test
    public void publishedPostAppearsInFeed() throws Exception {
        signIn("13900000007", "张小");
        AlumIssueActivity2 a = open(AlumIssueActivity2.class, "type", 1, "name", "相亲—男", "id", "100101");
        assertEquals("相亲—男", text(a, R.id.alum_issue2_head));
        click(a, R.id.title_tv);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.alum_issue2_content, "周末一起爬山");
        pickPicture(a, R.id.alum_issue2_add);
        // The picked picture shows up as one cell in the form's grid.
        assertEquals(1, ((GridView) a.findViewById(R.id.alum_issue2_grid)).getAdapter().getCount());
        click(a, R.id.title_tv);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The first item of the fans list adapter is the post just published, with its text, the
        // author's name and one picture URL.
        ListView feed = open(FansActivity.class).findViewById(R.id.fans_listview);
        AlumFansListBean.MsgListBean post = (AlumFansListBean.MsgListBean) feed.getAdapter().getItem(0);
        assertEquals("周末一起爬山", post.getMsg_content());
        assertEquals("张小", post.getUser_name());
        assertEquals(1, post.getUrl_list().size());
    }

    @Test
    public void productPickersOpenTheFormOfTheirLabel() {
        // Each picker must show these labels in order; row i opens the i-th listed form and rows
        // past the list open AddOtherActivity, so 家具 here and 婚礼, 婚品 and 蜜月 below fall to it.
        assertPicker(AddRoomActivity.class, "新房 二手房 合租 装修 建材 家具", IssueNewHHousActivity.class,
                ResoldApartmentActivity.class, JointRentActivity.class, RenovationActivity.class, BuildingMaterialsActivity.class);
        assertPicker(AddVehicleActivity.class, "新车 二手车 维保 车险 驾校 洗车 罚单代缴 车品", NewCarActivity.class, UsedCarActivity.class);
        assertPicker(AddMarriageActivity.class, "相亲 婚礼 婚品 蜜月", BlindDateActivity.class);
    }

    @Test
    public void productFormsShowTitleTagsAndGoBack() {
        // Each form, named in the failure message by its simple class name, shows the same title
        // and finishes from the back image.
        for (Class<? extends Activity> c : asList(NewCarActivity.class, UsedCarActivity.class, BlindDateActivity.class,
                IssueNewHHousActivity.class, JointRentActivity.class)) {
            Activity f = open(c);
            assertEquals(c.getSimpleName(), "发布产品", text(f, R.id.title_textview));
            click(f, R.id.title_imageview);
            assertTrue(c.getSimpleName(), f.isFinishing());
        }
        // tags reads the slots product_launch_pl_tv1 to tvN by resource name, so each list is
        // checked against the first N slots.
        assertEquals(l("住宅 别墅 人气楼盘 湖景地产 项目在建 装修交付 新开盘 大型社区 医院 轨交房 学校"), tags(open(IssueNewHHousActivity.class), 11));
        assertEquals(l("近地铁 繁华地段 品质小区 配套成熟 环境优美 南北通透 采光好 大开间 两方朝南 景观房 带花园"), tags(open(ResoldApartmentActivity.class), 11));
        JointRentActivity rent = open(JointRentActivity.class);
        assertEquals(l("整租 合租 朝南 有电梯 精装修 近地铁 东南 朝北 南北"), tags(rent, 9));
        // The joint-rent form fills nine slots; slots 10 and 11 exist but are INVISIBLE.
        assertEquals(View.INVISIBLE, tag(rent, 10).getVisibility());
        assertEquals(View.INVISIBLE, tag(rent, 11).getVisibility());
        assertEquals(l("男女混合 女生 男生"), asList(text(rent, R.id.issue_jr_tv1), text(rent, R.id.issue_jr_tv2), text(rent, R.id.issue_jr_tv3)));
        UsedCarActivity car = open(UsedCarActivity.class);
        // Clicking all sixteen tags of the used-car form leaves their labels as they were.
        for (int i = 1; i <= 16; i++) tag(car, i).performClick();
        assertEquals(l("价格可议 4s店保养 随时看车 一手车 有加装 公里数低 油耗低 9成新 原车原版 原车漆 发变无敌 实表 车况优秀 缺钱贱卖 过磨合期 新欢轮胎"), tags(car, 16));
    }

    /**
     * Splits on single spaces, so each expected list in the tests is written as one
     * space-separated string.
     */
    private static List<String> l(String words) {
        return asList(words.split(" "));
    }

    /**
     * Extras come as alternating names and values; each value goes in through the Serializable
     * overload, so an Integer such as 2 comes back as an Integer, which assertOpened compares by
     * equals.
     */
    private <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        return start(cls, intent);
    }

    /**
     * setup takes the activity through create, start and resume before waitHttp, so the requests
     * it makes while starting have been waited on when this returns.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        waitHttp();
        return a;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitHttp();
    }

    /**
     * Removes one started intent from Robolectric's record and returns it, or null when none is
     * left, so successive calls see different starts.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen a started, with these extras (name, value, ...). */
    private static Intent assertOpened(Activity a, Class<?> cls, Object... extras) {
        // A NullPointerException, not an assertion failure, results when nothing was started.
        Intent i = next(a);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Each expected value is compared by equals with the extra of that name; null matches an
        // absent extra even when the intent has no extras at all.
        for (int k = 0; k < extras.length; k += 2)
            assertEquals(extras[k + 1], i.getExtras() == null ? null : i.getExtras().get((String) extras[k]));
        return i;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private AlumTypeActivity picker(int type) {
        return open(AlumTypeActivity.class, "type", type);
    }

    /**
     * Joins finishing state, result code, name and type_id into one string so a failure shows all
     * four at once; the 新房 pick expects "true 13 房产-新房 101".
     */
    private static void assertPicked(Activity a, String name, String typeId) {
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(true + " 13 " + name + " " + typeId, a.isFinishing() + " " + shadowOf(a).getResultCode() + " " + r.getStringExtra("name") + " " + r.getStringExtra("type_id"));
    }

    /**
     * RecyclerView makes its row views only during layout, so the list is measured and laid out at
     * 4000 by 4000 pixels first; names come from the children then laid out, each taken to be a
     * TextView, so rows beyond that height would be missing.
     */
    private static List<String> rows(RecyclerView rv) {
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 4000, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(((TextView) rv.getChildAt(i)).getText().toString());
        return names;
    }

    private void tap(Activity a, int id, String name) {
        tap((RecyclerView) a.findViewById(id), name);
    }

    private void tap(RecyclerView rv, String name) {
        // The index found by rows is the child clicked, since both read the list after the same
        // layout; an absent name fails with the name as message.
        int i = rows(rv).indexOf(name);
        assertTrue(name, i >= 0);
        rv.getChildAt(i).performClick();
        waitHttp();
    }

    /** Picks a picture: the picker's result is a file Uri of a small PNG. */
    private void pickPicture(Activity a, int button) throws Exception {
        // The button must start an ACTION_PICK for result; that request is answered with RESULT_OK
        // and a temp file holding PNG, then waitHttp runs after the form has handled it.
        click(a, button);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File f = File.createTempFile("pick", ".png");
        Files.write(f.toPath(), PNG);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitHttp();
    }

    /** The user's own card lists just this product. */
    private static View product(PersonalDetailsActivity own, String name, String price, String address) {
        ListView lv = own.findViewById(R.id.personal_details_rv);
        // The adapter must hold two rows with the product at position 1; the three texts are
        // compared as one joined string.
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals(name + price + address, text(row, R.id.pec_company) + text(row, R.id.pec_price) + text(row, R.id.pec_site));
        return row;
    }

    /** Rows show these labels and open these forms, the rest AddOtherActivity. */
    private void assertPicker(Class<? extends Activity> cls, String labels, Class<?>... forms) {
        Activity picker = open(cls);
        assertEquals("选择产品", text(picker, R.id.title_textview));
        ListView lv = picker.findViewById(R.id.add_room_listview);
        // The adapter holds exactly one row per label.
        assertEquals(l(labels).size(), lv.getAdapter().getCount());
        for (int i = 0; i < l(labels).size(); i++) {
            TextView row = (TextView) lv.getAdapter().getView(i, null, lv);
            assertEquals(l(labels).get(i), row.getText().toString());
            row.performClick();
            // Each row's started intent is taken before the next row is clicked, so next returns
            // that row's intent.
            assertOpened(picker, i < forms.length ? forms[i] : AddOtherActivity.class);
        }
        click(picker, R.id.title_imageview);
        assertTrue(picker.isFinishing());
    }

    private static TextView tag(Activity a, int i) {
        // Slot ids are looked up by name so numbered slots can be looped over.
        return a.findViewById(a.getResources().getIdentifier("product_launch_pl_tv" + i, "id", a.getPackageName()));
    }

    private static List<String> tags(Activity a, int n) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i <= n; i++) l.add(tag(a, i).getText().toString());
        return l;
    }
}
