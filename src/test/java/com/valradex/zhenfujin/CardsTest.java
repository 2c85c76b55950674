/*
 * Robolectric tests for the card, product, colleague, browse, feed and message screens, run
 * against the server BackendTest starts. Each test usually signs in one user to create data
 * through call(), which posts req_bd bodies via HttpClient.post the way screens do. It then signs
 * in a second user, so opened screens show someone else's card. Lists are checked by binding
 * adapter rows directly through row() and flattening their texts with texts(). Every tap goes
 * through click(), so waitHttp() settles requests before assertions, and the events list records
 * EventBus follow notifications.
 */
package com.valradex.zhenfujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.bean.ProListBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity;
import com.valradex.zhenfujin.message.ChatActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.view.ShowImagesDialog;
import com.valradex.zhenfujin.visitingcard.activity.CommentDetailsActivity;
import com.valradex.zhenfujin.visitingcard.activity.FansActivity;
import com.valradex.zhenfujin.visitingcard.activity.VehicleActivity;
import com.valradex.zhenfujin.visitingcard.activity.marry.ArticlesActivity;
import com.valradex.zhenfujin.visitingcard.activity.marry.BlinddateActivity;
import com.valradex.zhenfujin.visitingcard.activity.marry.WeddingActivity;
import com.valradex.zhenfujin.visitingcard.activity.room.NewHouseActivtiy;
import com.valradex.zhenfujin.visitingcard.activity.room.RentsharingActivtiy;
import com.valradex.zhenfujin.visitingcard.app.ColleagueActivity;
import com.valradex.zhenfujin.visitingcard.app.ParticularsPageActivity;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cards, products, colleagues, browse screens, the feed and the message tab. */
public class CardsTest extends BackendTest {
    /**
     * Message keys posted on EventBus while this test object is registered, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * This receives events only while the test is registered, which only
     * personDetailsOfAnotherUser does.
     */
    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e.getMessageKey());
    }

    /** Calls an endpoint through HttpClient.post, as the app's screens do, and answers res_bd. */
    private JsonObject call(String seg, Object... kv) {
        // The flat key/value varargs are paired into bd, which is then wrapped under req_bd as the
        // request body.
        Map<String, Object> bd = new HashMap<>(), map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) bd.put((String) kv[i], kv[i + 1]);
        map.put("req_bd", bd);
        // The one-element array lets the callback hand back the response; it stays null if
        // onSuccess has not run when waitHttp returns.
        JsonObject[] out = new JsonObject[1];
        // seg is placed after /api/ with .json appended, for example product/editProduct.
        HttpClient.post(RuntimeEnvironment.getApplication(), "https://test-api.service.example/api/" + seg + ".json", map, new CallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject o) {
                out[0] = o;
            }
        });
        waitHttp();
        return out[0];
    }

    /** A product of the signed-in user, saved as AlumIssueActivity saves it; answers its pro_id. */
    private String product(String name, String price, String... urls) {
        // type_id is fixed at 11 and the description is derived as name + 简介, which productDetails
        // checks; urls become the picture list, empty when none are passed.
        return call("product/editProduct", "type_id", "11", "pro_name", name, "pro_price", price,
                "pro_desc", name + "简介", "url_list", Arrays.asList(urls)).get("pro_id").getAsString();
    }

    /** Starts the screen as its starters do (string extras; "type" is an int). */
    private <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as key/value pairs and only the key type is parsed to an int: "type","1"
        // puts int 1, while "user_id","1" stays a string.
        for (int i = 0; i < extras.length; i += 2)
            if (extras[i].equals("type")) intent.putExtra("type", Integer.parseInt(extras[i + 1]));
            else intent.putExtra(extras[i], extras[i + 1]);
        // setup() then waitHttp, so data loaded on start is already bound when the caller asserts.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        waitHttp();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets any request it makes be answered. */
    private void click(View v) {
        v.performClick();
        waitHttp();
    }

    private void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The texts of a view tree, each followed by "|". */
    private static String texts(View v) {
        // A TextView, including subclasses such as Button, returns its own text and is not
        // descended into. Other views contribute only through their children, so images add
        // nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first search in which the root itself counts and the first match wins; returns
        // null when nothing matches.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    private static ListView list(Activity a) {
        // Takes the first ListView in tree order, so on a screen with several lists the earliest
        // one is read.
        return find(a.getWindow().getDecorView(), ListView.class);
    }

    /** Row i (after the headers) of the screen's list, bound by its adapter. */
    private static View row(Activity a, int i) {
        // The position is offset by the header count because a ListView's adapter covers header
        // views too. Passing a null convertView inflates a fresh row on each call.
        return list(a).getAdapter().getView(list(a).getHeaderViewsCount() + i, null, list(a));
    }

    private static int rows(Activity a) {
        // Data rows only: the adapter count minus the header views.
        return list(a).getAdapter().getCount() - list(a).getHeaderViewsCount();
    }

    private static Intent next(Activity a, Class<?> cls) {
        // Consumes the next started intent, so successive calls see successive starts.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The image dialog shown last, and the picture it opened at. */
    private static int imageDialogAt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be a ShowImagesDialog that is still showing; its pager's current
        // item is the picture index it opened at.
        assertTrue(d instanceof ShowImagesDialog && d.isShowing());
        return find(d.getWindow().getDecorView(), ViewPager.class).getCurrentItem();
    }

    @Test
    public void personDetailsOfAnotherUser() {
        // User b creates the product while signed in; the signIn after it makes the other user the
        // viewer.
        String b = signIn("13900000002", "李四");
        String pro = product("江景房", "120");
        signIn("13900000001", "张三");
        // Registered only around the follow steps, so events records just the follow toggles.
        EventBus.getDefault().register(this);
        PersonalDetailsActivity a = open(PersonalDetailsActivity.class, "user_id", b, "type", "1");
        assertEquals("李四", text(a, R.id.pp_adapter_name));
        assertEquals(1, rows(a));
        // The product row shows the name and then the raw price 120 formatted as ￥120元.
        assertTrue(texts(row(a, 0)).contains("江景房|￥120元|"));
        click(a, R.id.attention);
        assertEquals("已关注", text(a, R.id.attention));
        // Following must post exactly one updata_follow_list event.
        assertEquals(Arrays.asList("updata_follow_list"), events);
        // A freshly opened screen reads the follow state again, proving it was stored and not only
        // toggled in the view.
        assertEquals("已关注", text(open(PersonalDetailsActivity.class, "user_id", b), R.id.attention));
        click(a, R.id.attention);
        assertEquals("未关注", text(a, R.id.attention));
        // Unfollowing posts a second event; only the count is checked.
        assertEquals(2, events.size());
        EventBus.getDefault().unregister(this);
        Switch black = a.findViewById(R.id.switch_lahei);
        click(black);
        // Blacklisting must reach the chat contact blacklist, the SPUtils flag and the server list
        // read back through oper/blacklist.
        assertEquals(Arrays.asList(b), EMClient.getInstance().contactManager().getBlackListUsernames());
        assertTrue(SPUtils.isBlack(a, b));
        assertEquals(b, call("oper/blacklist").getAsJsonArray("black_list").get(0).getAsJsonObject().get("user_id").getAsString());
        // A newly opened screen shows the switch already checked from the stored state.
        assertTrue(((Switch) open(PersonalDetailsActivity.class, "user_id", b, "type", "1").findViewById(R.id.switch_lahei)).isChecked());
        click(black);
        // The second toggle must undo both the chat blacklist and the local flag.
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().isEmpty());
        assertFalse(SPUtils.isBlack(a, b));
        click(a, R.id.pd_message);
        assertEquals(b, next(a, ChatActivity.class).getStringExtra("userId"));
        click(a, R.id.pd_colleague);
        next(a, ColleagueActivity.class);
        // The item click at position 1 must open the product created above, passed as pro_id.
        list(a).performItemClick(row(a, 0), 1, 1);
        assertEquals(pro, next(a, ParticularsPageActivity.class).getStringExtra("pro_id"));
        click(a, R.id.cv_img);
        // Tapping the card image opens the image dialog at the first picture, index 0.
        assertEquals(0, imageDialogAt());
    }

    @Test
    public void ownCardDeletesAndEditsProducts() {
        signIn("13900000011", "王五");
        String pro = product("旧车", "120");
        // Without a user_id extra the screen shows the signed-in user's own card, with the
        // attention button and message bar hidden.
        PersonalDetailsActivity a = open(PersonalDetailsActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.attention).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_msg).getVisibility());
        // performClick still fires on GONE views, so the self-follow and self-chat refusals are
        // exercised directly.
        click(a, R.id.attention);
        assertEquals("自己不能关注自己", toast());
        click(a, R.id.pd_message);
        assertEquals("自己不能和自己聊天", toast());
        click(row(a, 0).findViewById(R.id.tv_edit));
        // Edit hands the product bean to AlumIssueActivity as a serializable extra carrying the
        // same pro_id.
        assertEquals(pro, ((ProListBean.ProListBean2) next(a, AlumIssueActivity.class).getSerializableExtra("bean")).getPro_id());
        click(row(a, 0).findViewById(R.id.tv_delete));
        // Delete removes the row at once, and the reopened screen confirms it is gone on the
        // server too.
        assertEquals(0, rows(a));
        assertEquals(0, rows(open(PersonalDetailsActivity.class)));
    }

    @Test
    public void productDetails() {
        String b = signIn("13900000022", "赵六");
        // Two picture URLs give the banner two pages.
        String pro = product("新房", "120", "http://127.0.0.1/a.png", "http://127.0.0.1/b.png");
        signIn("13900000021", "孙七");
        ParticularsPageActivity a = open(ParticularsPageActivity.class, "pro_id", pro);
        assertEquals("新房", text(a, R.id.pp_adapter_company));
        assertEquals("￥120元", text(a, R.id.tv_price));
        assertEquals("新房简介", text(a, R.id.pdh_signature));
        assertEquals("赵六", text(a, R.id.pp_adapter_name));
        ViewPager banner = find(a.findViewById(R.id.pp_adapter_imageview), ViewPager.class);
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping the second banner page must open the image dialog at index 1.
        click(banner.getChildAt(1));
        assertEquals(1, imageDialogAt());
        RecyclerView details = a.findViewById(R.id.pp_recyclerview);
        assertEquals(1, details.getAdapter().getItemCount());
        // The details list binds one item whose text includes 4室2厅2卫, although product() sent no
        // such field.
        assertTrue(texts(details).contains("4室2厅2卫"));
        click(a, R.id.attention);
        assertEquals("已关注", text(a, R.id.attention));
        // Reopening the screen confirms the follow was stored.
        assertEquals("已关注", text(open(ParticularsPageActivity.class, "pro_id", pro), R.id.attention));
        click(a, R.id.bt_send);
        // Send opens chat with the product owner's mobile as userId.
        assertEquals(b, next(a, ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void fixedRowScreens() {
        signIn("13900000031", "周八");
        Activity c = open(ColleagueActivity.class);
        // The colleague list shows 20 rows for this new user, and the row at index 19 carries
        // fixed name and title text.
        assertEquals(20, rows(c));
        assertTrue(texts(row(c, 19)).contains("张艺兴|运营总监|"));
        // Each browse screen must list 20 cards, and tapping a card's first image must open
        // PersonalDetailsActivity.
        for (Class<? extends Activity> cls : Arrays.asList(VehicleActivity.class, NewHouseActivtiy.class, RentsharingActivtiy.class,
                ArticlesActivity.class, BlinddateActivity.class, WeddingActivity.class)) {
            Activity a = open(cls);
            assertEquals(cls.getName(), 20, rows(a));
            View card = row(a, 0);
            assertTrue(texts(card).contains("张艺兴|总监|"));
            click(card.findViewById(R.id.item_imageview_one));
            next(a, PersonalDetailsActivity.class);
        }
        MainActivity m = open(MainActivity.class);
        // The click switches MainActivity to the message tab, whose fragment is tagged tab3;
        // waitHttp idles the looper so the fragment has a view.
        click(m, R.id.main_message);
        ListView list = m.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.message_listview);
        assertEquals(10, list.getAdapter().getCount());
        // The message list holds 10 entries, and the last one mentions the title 首席运营官.
        assertTrue(texts(list.getAdapter().getView(9, null, list)).contains("首席运营官"));
    }

    private static boolean liked(View row) {
        View like = row.findViewById(R.id.iv_lick);
        // Compares constant states because getDrawable builds a new Drawable each time, so
        // comparing the Drawables themselves would never match; equal states mean the liked icon
        // is set.
        return like.getBackground().getConstantState() == like.getResources().getDrawable(R.mipmap.icon_dianzan2).getConstantState();
    }

    @Test
    public void feedLikesSharesAndOpensPosts() {
        signIn("13900000042", "吴九");
        // The poster adds one text-only message; a different user then views the feed.
        call("msg/addMsg", "msg_content", "今天开张", "url_list", new ArrayList<>());
        signIn("13900000041", "郑十");
        FansActivity a = open(FansActivity.class);
        assertEquals(1, rows(a));
        View post = row(a, 0);
        // The flattened texts must start with the author, with the content appearing later among
        // the other texts.
        assertTrue(texts(post).matches("吴九\\|.*\\|今天开张\\|.*"));
        assertFalse(liked(post));
        click(post.findViewById(R.id.ll_lick));
        // The same row view shows the like at once, and a freshly opened feed shows it too, so it
        // was stored.
        assertTrue(liked(post));
        assertTrue(liked(row(open(FansActivity.class), 0)));
        click(post.findViewById(R.id.ll_lick));
        assertFalse(liked(post));
        assertFalse(liked(row(open(FansActivity.class), 0)));
        click(post.findViewById(R.id.ll_share));
        // Share starts a chooser wrapping an ACTION_SEND intent; the two actions are concatenated
        // so one assertion checks both.
        Intent chooser = shadowOf(a).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND, chooser.getAction() + send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我是分享文本"));
        click(post.findViewById(R.id.ll_fans));
        // The captured intent is used to build CommentDetailsActivity, which must show the post's
        // content and author.
        Activity d = Robolectric.buildActivity(CommentDetailsActivity.class, next(a, CommentDetailsActivity.class)).setup().get();
        assertEquals("今天开张", text(d, R.id.tv_connect));
        assertEquals("吴九", text(d, R.id.tv_name));
        // Signs back in as the poster to add a second post with one picture.
        signIn("13900000042", "吴九");
        call("msg/addMsg", "msg_content", "新到货", "url_list", Arrays.asList("http://127.0.0.1/a.png"));
        ListView feed = list(open(FansActivity.class));
        // Bound with no recycled view, row 0 is the post with the picture, as its grid count of 1
        // shows.
        View reused = feed.getAdapter().getView(0, null, feed);
        GridView grid = reused.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        feed.getAdapter().getView(1, reused, feed);   // 今天开张 没有图片, 复用新到货那行
        // After reuse for the picture-less post, the old grid must show nothing: either no adapter
        // or an empty one.
        assertTrue(grid.getAdapter() == null || grid.getAdapter().getCount() == 0);
    }

    @Test
    public void refusedDeleteNoPriceAndOwnProduct() {
        String b = signIn("13900000052", "钱一");
        // An empty price must leave the price view INVISIBLE, keeping its layout space, both in
        // the list row and on the details screen.
        String pro = product("字画", "");
        signIn("13900000051", "陈二");
        PersonalDetailsActivity a = open(PersonalDetailsActivity.class, "user_id", b);
        View row = row(a, 0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.pec_price).getVisibility());
        click(row.findViewById(R.id.tv_delete));
        // Deleting another user's product is refused with a toast, and the row stays.
        assertEquals("只能删除自己的产品", toast());
        assertEquals(1, rows(a));
        // Signs back in as the owner, so the details screen shows the user's own product.
        signIn(b, "钱一");
        ParticularsPageActivity p = open(ParticularsPageActivity.class, "pro_id", pro);
        assertEquals(View.INVISIBLE, p.findViewById(R.id.tv_price).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.ll_msg).getVisibility());
        click(p, R.id.bt_send);
        assertEquals("自己不能和自己聊天", toast());
        click(p, R.id.attention);
        assertEquals("自己不能关注自己", toast());

        // A user id and a product id the server does not know, so neither screen has data loaded.
        Activity noUser = open(PersonalDetailsActivity.class, "user_id", "13900000059"), noProduct = open(ParticularsPageActivity.class, "pro_id", "9999");
        for (Activity x : Arrays.asList(noUser, noProduct))   // 资料没拿到时点消息、关注
            for (int id : new int[]{R.id.pd_message, R.id.bt_send, R.id.attention}) if (x.findViewById(id) != null) click(x, id);
        // No activity may start while the profile or product failed to load.
        assertNull(shadowOf(noUser).getNextStartedActivity());
        assertNull(shadowOf(noProduct).getNextStartedActivity());
    }
}
