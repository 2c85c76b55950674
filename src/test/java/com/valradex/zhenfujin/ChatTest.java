/*
 * Runs the chat screen, the conversations tab and the place picker end to end under Robolectric,
 * switching the acting account with signIn so that both sides of a conversation can be driven in
 * turn. Screens are built with open, which calls waitHttp after setup. started and pickPlace read
 * the intent a screen launched, and receiveResult hands a picked place back. Geocoding is answered
 * by DeviceGeocoder from the fixed PLACES table, and device sets the last known fix, so place
 * lists come out in a known order. bubbles and until drain the main looper before any view is
 * read.
 */
package com.valradex.zhenfujin;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valradex.zhenfujin.addresslist.fragment.EaseChatFragment;
import com.valradex.zhenfujin.message.ChatActivity;
import com.valradex.zhenfujin.visitingcard.app.LocationActiviy;
import com.valradex.zhenfujin.visitingcard.app.LocationSearchActivity;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;
import com.valradex.zhenfujin.visitingcard.app.bean.LocationBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Chat between two accounts, the conversations tab and the place picker. */
@Config(shadows = ChatTest.DeviceGeocoder.class)
public class ChatTest extends BackendTest {
    // 设备的地理编码服务知道的地点: 名称, 地址, 纬度, 经度
    static final Object[][] PLACES = {{"天安门广场", "东长安街", 39.9087, 116.3975},
            {"故宫博物院", "景山前街4号", 39.9163, 116.3972}, {"王府井", "王府井大街", 39.9149, 116.4108},
            {"北京站", "毛家湾胡同甲13号", 39.9029, 116.4270}};
    // 聊天服务的状态随类的静态字段保留, 每个测试用新账号
    static int accounts = 300;
    /**
     * JUnit builds a new instance for each test method, so each test takes three numbers no
     * earlier test used from the shared counter. For example, the first instance gets 13900000300,
     * 301 and 302, and the next gets 303 to 305.
     */
    final String A = "13900000" + accounts++, B = "13900000" + accounts++, C = "13900000" + accounts++;
    final Application app = RuntimeEnvironment.getApplication();

    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Uses an empty name, which String.contains matches for every title, so the name
            // search returns all PLACES entries before they are ranked by distance.
            List<Address> list = getFromLocationName("", max);
            // Ranks by straight-line distance in degrees. From 天安门广场 (39.9087, 116.3975), 故宫博物院 is
            // about 0.0076 away, 王府井 about 0.0147 and 北京站 about 0.0301, which gives the order that
            // placePicker expects.
            list.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - lat, a.getLongitude() - lon)));
            // Trims the ranked list to the requested count; asking for more than the four places
            // returns all four.
            return list.subList(0, Math.min(max, list.size()));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> list = new ArrayList<>();
            for (Object[] p : PLACES) {
                // This is a substring match on the title, so 故宫 finds only 故宫博物院 and 火星 finds
                // nothing.
                if (!((String) p[0]).contains(name)) continue;
                Address a = new Address(Locale.CHINA);
                a.setFeatureName((String) p[0]);
                a.setAddressLine(0, (String) p[1]);
                // Every result carries the same locality, and the picker passes it on as the
                // search city, which placePicker checks as 北京市.
                a.setLocality("北京市");
                a.setLatitude((double) p[2]);
                a.setLongitude((double) p[3]);
                list.add(a);
            }
            return list;
        }
    }

    @Test
    public void chatBetweenTwoAccounts() throws Exception {
        // The account signed in last is the one that acts, so B opens the chat with A here and the
        // title shows A's name.
        signIn(A, "张三");
        signIn(B, "李四");
        ChatActivity chat = openChat(A);
        assertEquals("张三", text(chat, R.id.textTitle));
        send(chat, "你好");
        // Switches back to A, who now sees B's 你好 and then sends 在吗, so the list holds both
        // messages, oldest first.
        signIn(A, "张三");
        chat = openChat(B);
        assertEquals("李四", text(chat, R.id.textTitle));
        send(chat, "在吗");
        assertEquals(asList("你好", "在吗"), bubbles(chat));

        // Row 0 is B's incoming message, so its left-hand avatar is the one that opens B's details
        // page.
        row(chat, 0).findViewById(R.id.iv_avatar_left).performClick();
        assertEquals(B, started(chat, PersonalDetailsActivity.class).getStringExtra("user_id"));

        // Row 1 is A's own text message. Its long-press popup offers copy, and copy puts the
        // bubble text on the system clipboard.
        longPress(chat, 1).getContentView().findViewById(R.id.rl_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("在吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting through the popup removes only that row, which leaves B's earlier message in
        // place.
        longPress(chat, 1).getContentView().findViewById(R.id.rl_clear).performClick();
        assertEquals(asList("你好"), bubbles(chat));

        // The clear button first asks for confirmation. Only the confirm button closes the dialog
        // and empties the list, while chatRules shows that cancel keeps the messages.
        Dialog dialog = clear(chat);
        assertEquals("确定要清空聊天记录吗?", text(dialog.getWindow().getDecorView(), R.id.dialog_content));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(emptyList(), bubbles(chat));
        // The back control finishes the chat screen.
        click(chat, R.id.fl_img);
        assertTrue(chat.isFinishing());
        // 删除和清空只在本机
        assertEquals(asList("你好", "在吗"), inbox(B, A));
    }

    @Test
    public void chatRules() throws Exception {
        signIn(A, "张三");
        signIn(B, "李四");
        // 李四在张三的详情页把他拉黑
        click(open(PersonalDetailsActivity.class, intent(PersonalDetailsActivity.class)
                .putExtra("user_id", A).putExtra("type", 1)), R.id.switch_lahei);
        // The block is saved over HTTP, so the test waits before switching accounts.
        waitHttp();
        signIn(A, "张三");
        ChatActivity chat = openChat(B);
        // Empty text is not sent and adds no bubble.
        send(chat, "");
        assertEquals(emptyList(), bubbles(chat));
        send(chat, "你好");
        clear(chat).findViewById(R.id.dialog_cancel).performClick();
        assertEquals(asList("你好"), bubbles(chat));

        // A cancelled place pick adds nothing; the intent from pickPlace lets the shadow match the
        // result to its request.
        shadowOf(chat).receiveResult(pickPlace(chat), Activity.RESULT_CANCELED, null);
        assertEquals(asList("你好"), bubbles(chat));
        // A picked place becomes a location message, shown as 位置 in brackets followed by the
        // returned address.
        shadowOf(chat).receiveResult(pickPlace(chat), Activity.RESULT_OK, new Intent().putExtra("latitude", 39.9)
                .putExtra("longitude", 116.4).putExtra("address", "北京"));
        assertEquals(asList("你好", "[位置] 北京"), bubbles(chat));
        // Location messages hide the copy entry in the long-press popup.
        assertEquals(View.GONE, longPress(chat, 1).getContentView().findViewById(R.id.rl_copy).getVisibility());
        // Both messages show on A's side, but neither is in B's conversation with A, because B
        // blocked A.
        assertEquals(emptyList(), inbox(B, A));
    }

    @Test
    public void locationMessage() throws Exception {
        signIn(B, "李四");
        signIn(A, "张三");
        // Puts the device at 天安门广场, so the picker lists all four places nearest first.
        device(PLACES[0]);
        ChatActivity chat = openChat(B);
        Intent pick = pickPlace(chat);
        assertEquals(LocationActiviy.class.getName(), pick.getComponent().getClassName());
        // Type 1 opens the map in pick-and-send mode; type 2, below, shows a received place.
        assertEquals(1, pick.getIntExtra("type", 0));
        LocationActiviy map = open(LocationActiviy.class, pick);
        ListView list = map.findViewById(R.id.listview);
        // The fix and the geocoding arrive asynchronously, so the test polls until all four places
        // are listed.
        until(() -> titles(list).size() == PLACES.length);
        // Picks 王府井 by its current position in the list; the selection is then expected to move to
        // the top.
        list.performItemClick(null, titles(list).indexOf("王府井"), 0);
        until(() -> titles(list).indexOf("王府井") == 0);
        click(map, R.id.title_tv);
        // Passes the map's result code and intent back to the chat, as the system would do when
        // the map finishes.
        shadowOf(chat).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The bubble shows the address line 王府井大街, not the title.
        assertEquals(asList("[位置] 王府井大街"), bubbles(chat));

        assertEquals(asList("[位置] 王府井大街"), inbox(B, A));
        // 李四的设备在北京站, 点开消息: 地图停在王府井
        device(PLACES[3]);
        chat = openChat(A);
        row(chat, 0).findViewById(R.id.tv_bubble).performClick();
        Intent show = started(chat, LocationActiviy.class);
        // Tapping a received location opens the map in show mode.
        assertEquals(2, show.getIntExtra("type", 0));
        LocationActiviy shown = open(LocationActiviy.class, show);
        ListView near = shown.findViewById(R.id.listview);
        // Reads the screen's latitude field by reflection, so the test waits until the device fix
        // at 北京站 has loaded while the list still puts the message's place first.
        until(() -> PLACES[3][2].equals(ReflectionHelpers.getField(shown, "latitude")) && titles(near).indexOf("王府井") == 0);
        // Confirming in show mode returns the message's place, 王府井, not the device position.
        assertPicked(click(shown, R.id.title_tv), 2, "王府井大街");
    }

    @Test
    public void conversationsTab() throws Exception {
        signIn(B, "李四");
        signIn(C, "王五");
        signIn(A, "张三");
        // A writes to B and to C, and then B replies to A, so B's conversation holds the newest
        // message when A opens the tab.
        send(openChat(B), "你好");
        send(openChat(C), "早上好");
        signIn(B, "李四");
        send(openChat(A), "在吗");
        signIn(A, "张三");
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        // click returns the activity, so the conversation list is looked up on the main screen
        // once the chat tab has been selected.
        ListView list = click(main, R.id.main_chat).findViewById(R.id.lv_conversation);
        List<String> rows = new ArrayList<>();
        // Builds each row through the adapter, so rows that are not on screen are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            rows.add(text(v, R.id.tv_name) + ":" + text(v, R.id.tv_message));
        }
        // Each row shows the peer's name and the conversation's last message, with the most
        // recently active conversation first.
        assertEquals(asList("李四:在吗", "王五:早上好"), rows);
        // Position 1 is 王五's conversation, so the chat opens with C's id under the userId extra.
        list.performItemClick(null, 1, 1);
        assertEquals(C, started(main, ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void placePicker() throws Exception {
        device(null);   // 还没有定位就点发送
        // With no fix, tapping send leaves the picker open.
        assertFalse(click(open(LocationActiviy.class, intent(LocationActiviy.class).putExtra("type", 1)), R.id.title_tv).isFinishing());
        device(PLACES[0]);
        LocationActiviy here = open(LocationActiviy.class, intent(LocationActiviy.class).putExtra("type", 1));
        until(() -> titles(here.findViewById(R.id.listview)).size() == PLACES.length);
        // Sending without choosing a row returns the first place, PLACES[0]; the address is not
        // checked here.
        assertPicked(click(here, R.id.title_tv), 0, null);
        LocationActiviy map = open(LocationActiviy.class, intent(LocationActiviy.class).putExtra("type", 1));
        assertEquals("发送", text(map, R.id.title_tv));
        ListView list = map.findViewById(R.id.listview);
        until(() -> titles(list).equals(asList("天安门广场", "故宫博物院", "王府井", "北京站")));
        // The search screen is launched for a result and gets the locality from the geocoder as
        // its city.
        IntentForResult search = shadowOf(click(map, R.id.location_search)).getNextStartedActivityForResult();
        assertEquals("北京市", search.intent.getStringExtra("city"));
        LocationSearchActivity find = open(LocationSearchActivity.class, search.intent);
        ((EditText) find.findViewById(R.id.et_input)).setText("故宫");
        ListView found = find.findViewById(R.id.listView);
        until(() -> titles(found).equals(asList("故宫博物院")));
        found.performItemClick(null, 0, 0);
        // Choosing a search result finishes the search screen at once.
        assertTrue(find.isFinishing());
        shadowOf(map).receiveResult(search.intent, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        // The place returned from search is placed first in the picker list, so confirming then
        // returns 故宫博物院.
        until(() -> titles(list).indexOf("故宫博物院") == 0);
        assertPicked(click(map, R.id.title_tv), 1, "景山前街4号");
    }

    @Test
    public void placeSearchRules() throws Exception {
        // The city is passed directly, because this test opens the search screen without the
        // picker.
        LocationSearchActivity find = open(LocationSearchActivity.class, intent(LocationSearchActivity.class).putExtra("city", "北京市"));
        EditText input = find.findViewById(R.id.et_input);
        View x = find.findViewById(R.id.iv_x);
        ListView found = find.findViewById(R.id.listView);
        input.setText("王府井");
        until(() -> titles(found).equals(asList("王府井")));
        // The clear icon is visible while the input has text.
        assertEquals(View.VISIBLE, x.getVisibility());
        input.setText("火星");
        // A name that matches no place empties the list instead of keeping the old results.
        until(() -> titles(found).isEmpty());
        // Clearing empties the input and hides the icon again.
        x.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, x.getVisibility());
    }

    /** Opens the peer's details page and taps 消息, as a user starts a chat. */
    private ChatActivity openChat(String peer) {
        Activity page = open(PersonalDetailsActivity.class, intent(PersonalDetailsActivity.class).putExtra("user_id", peer));
        // Checks that the message button launched ChatActivity, then builds that screen from the
        // very intent it sent.
        return open(ChatActivity.class, started(click(page, R.id.pd_message), ChatActivity.class));
    }

    private Intent started(Activity from, Class<?> screen) {
        // Each call takes one intent off the shadow's queue, so calls must follow the order in
        // which the screens were launched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent pickPlace(Activity chat) {
        // Returns the launch intent itself, because receiveResult matches a result to its request
        // through this intent.
        return shadowOf(click(chat, R.id.tv_location)).getNextStartedActivityForResult().intent;
    }

    private void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        // Nothing is drained here; bubbles idles the looper before anything is read.
        click(chat, R.id.tv_send);
    }

    private Dialog clear(Activity chat) {
        click(chat, R.id.fl_alum);
        // The clear button opens a confirmation dialog, which is then read as the latest dialog
        // the shadow recorded.
        return ShadowDialog.getLatestDialog();
    }

    private PopupWindow longPress(Activity chat, int i) {
        row(chat, i).findViewById(R.id.tv_bubble).performLongClick();
        // The popup is taken from the application shadow as the most recent popup window.
        return shadowOf(app).getLatestPopupWindow();
    }

    private View row(Activity chat, int i) {
        // Calls bubbles only for its looper drain, so the RecyclerView has laid out its rows.
        bubbles(chat);
        // Indexes attached child views, which match message positions only while every row fits on
        // screen.
        return ((RecyclerView) chat.findViewById(R.id.rv_message)).getChildAt(i);
    }

    private List<String> bubbles(Activity chat) {
        // List updates are posted to the main looper, so they are run before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = chat.findViewById(R.id.rv_message);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(text(rv.getChildAt(i), R.id.tv_bubble));
        return texts;
    }

    // 以 owner 登录读他与 peer 的会话
    private List<String> inbox(String owner, String peer) {
        // Leaves owner signed in afterwards, so any later steps act as owner.
        signIn(owner, null);
        EMConversation c = EMClient.getInstance().chatManager().getConversation(peer, EMConversation.EMConversationType.Chat);
        List<String> texts = new ArrayList<>();
        // A missing conversation gives an empty list. Otherwise the texts use the same formatting
        // as the bubbles, such as the 位置 prefix.
        if (c != null) for (EMMessage m : c.getAllMessages()) texts.add(EaseChatFragment.getMessageText(m));
        return texts;
    }

    /** The picker's result is the place PLACES[i] (with its address, when given). */
    private void assertPicked(Activity map, int i, String address) {
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        // Coordinates are compared within 1e-9, and a missing extra reads as 0, which fails the
        // check.
        assertEquals((double) PLACES[i][2], result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals((double) PLACES[i][3], result.getDoubleExtra("longitude", 0), 1e-9);
        if (address != null) assertEquals(address, result.getStringExtra("address"));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so views exist and the first
        // loads have been started.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitHttp();
        return activity;
    }

    private Intent intent(Class<?> screen) {
        return new Intent(app, screen);
    }

    /**
     * Returns the activity itself, so a click can be chained into a lookup or an assertion.
     */
    private static <T extends Activity> T click(T activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    private static String text(Object screen, int id) {
        // Accepts either an activity or a view as the root, and the found view must be a TextView.
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // The picker and search adapters hold LocationBean items, whose titles are compared in
        // order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((LocationBean) list.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    /** The device's last known fix (null: none). */
    private void device(Object[] place) {
        // A null place leaves a null fix, which clears the last known GPS location.
        Location fix = place == null ? null : new Location(LocationManager.GPS_PROVIDER);
        if (fix != null) {
            fix.setLatitude((double) place[2]);
            fix.setLongitude((double) place[3]);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The fix and geocoding come from worker threads, posted to the main looper: poll. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Fails with an assertion after 10 seconds, and sleeps 2 ms between checks so the worker
        // threads get to run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("等待超时");
            Thread.sleep(2);
        }
    }
}
