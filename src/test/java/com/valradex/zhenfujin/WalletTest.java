/*
 * Exercises the wallet as a user reaches it: openWallet goes through MainActivity's my tab,
 * openTopUp through the wallet's top-up button, and pay clicks the pay button and waits. openTopUp
 * replaces the activity's mWxApi with a proxy that calls the real IWXAPI and records each sendReq
 * request with its return in sent. The tests set server-side user fields first, then compare the
 * screens with server.user and server.trades.
 */
package com.valradex.zhenfujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valradex.zhenfujin.my.activity.wallet.AccountActivity;
import com.valradex.zhenfujin.my.activity.wallet.LooseChangeActivity;
import com.valradex.zhenfujin.my.activity.wallet.TopUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The wallet's balance, top-up through the real WeChat SDK (no WeChat app: nothing paid) and the bills. */
public class WalletTest extends BackendTest {
    private final List<Object[]> sent = new ArrayList<>();   // {PayReq, 真实 SDK 的返回值}

    /** 我的 → 钱包, as a user reaches the wallet screen. */
    private LooseChangeActivity openWallet() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting before the clicks lets the data the wallet shows arrive; amountChoiceAndBack
        // opens a wallet without this wait and sees an empty price on the top-up screen.
        waitHttp();
        main.get().findViewById(R.id.main_my).performClick();
        main.get().findViewById(R.id.my_layout_wallet).performClick();
        LooseChangeActivity lc = next(main.get(), LooseChangeActivity.class);
        main.pause().stop().destroy();   // MyFragment 注销 EventBus
        return lc;
    }

    /** The wallet screen's top-up button: TopUpActivity with the real SDK watched. */
    private TopUpActivity openTopUp(LooseChangeActivity lc) {
        lc.findViewById(R.id.lc_top_up).performClick();
        TopUpActivity a = next(lc, TopUpActivity.class);
        IWXAPI real = a.mWxApi;
        // Every method goes on to the real object through reflection, leaving its behaviour
        // unchanged; for sendReq the first argument is the PayReq and r is what the SDK returned.
        a.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, args) -> {
            Object r = m.invoke(real, args);
            if (m.getName().equals("sendReq")) sent.add(new Object[]{args[0], r});
            return r;
        });
        return a;
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The screen is built with setup, created and resumed, but no waitHttp follows; callers
        // wait where a screen needs its data.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void pay(TopUpActivity a) {
        a.findViewById(R.id.top_up_button).performClick();
        waitHttp();
    }

    @Test
    public void topUpSendsTradeToWeChatAndPaysNothing() {
        String me = signIn("13900000036", "钱多多");
        // The balance is set on the server before the wallet opens; it shows as 66.80 there and as
        // ￥66.80 on the top-up screen.
        server.user(me).addProperty("user_balance", "66.80");
        LooseChangeActivity lc = openWallet();
        assertEquals("66.80", text(lc, R.id.lc_money));
        TopUpActivity a = openTopUp(lc);
        String balance = text(a, R.id.top_up_price);
        assertEquals("￥66.80", balance);
        // The third amount creates one trade of 50 in state 0; the first amount, checked by
        // default, gives 10 and the second gives 20 in the other tests.
        a.findViewById(R.id.top_up_rb3).performClick();
        pay(a);
        List<JsonObject> trades = server.trades(me);
        assertEquals(1, trades.size());
        assertEquals("50", trades.get(0).get("trade_money").getAsString());
        assertEquals("0", trades.get(0).get("trade_state").getAsString());
        assertEquals(1, sent.size());
        PayReq req = (PayReq) sent.get(0)[0];
        // The SDK request takes its prepayId from the trade: wx followed by trade_id.
        assertEquals("wx" + trades.get(0).get("trade_id").getAsString(), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertFalse(req.sign.isEmpty() || req.nonceStr.isEmpty() || req.timeStamp.isEmpty());
        // The real SDK returned false and nothing further was started; the balance stays 66.80 on
        // the server and on screen.
        assertEquals(false, sent.get(0)[1]);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("66.80", server.user(me).get("user_balance").getAsString());
        assertEquals(balance, text(a, R.id.top_up_price));
        // title_tv reads 账单 and opens the bills screen.
        assertEquals("账单", text(a, R.id.title_tv));
        a.findViewById(R.id.title_tv).performClick();
        next(a, AccountActivity.class);
    }

    @Test
    public void billsListTheSignedInUsersTrades() {
        // A trade by another user is made first, so the single row shows the bills hold only the
        // signed-in user's trades.
        signIn("13900000038", "别人");
        pay(openTopUp(openWallet()));
        String me = signIn("13900000037", "钱少少");
        TopUpActivity a = openTopUp(openWallet());
        pay(a);
        a.findViewById(R.id.title_tv).performClick();
        AccountActivity bills = next(a, AccountActivity.class);
        // The bills screen loads after being built, so the list is read after waiting.
        waitHttp();
        assertEquals("账单", text(bills, R.id.title_textview));
        ListView list = bills.findViewById(R.id.account_listview);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("微信充值", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The default first amount gives ￥10, and the row's time matches the trade's create_time
        // on the server.
        assertEquals("￥10", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(server.trades(me).get(0).get("create_time").getAsString(),
                ((TextView) row.findViewById(R.id.item_time)).getText().toString());
    }

    @Test
    public void amountChoiceAndBack() {
        String me = signIn("13900000039", "钱");
        TopUpActivity a = openTopUp(openWallet());
        RadioButton rb1 = a.findViewById(R.id.top_up_rb1), rb2 = a.findViewById(R.id.top_up_rb2), rb6 = a.findViewById(R.id.top_up_rb6);
        // The amounts behave as one group: the first starts checked, and after clicking the sixth
        // and then the second twice, only the second is checked and pays 20.
        assertTrue(rb1.isChecked());
        rb6.performClick();
        rb2.performClick();
        rb2.performClick();
        assertTrue(rb2.isChecked());
        assertFalse(rb1.isChecked() || rb6.isChecked());
        pay(a);
        assertEquals("20", server.trades(me).get(0).get("trade_money").getAsString());
        a.findViewById(R.id.title_imageview).performClick();
        assertTrue(a.isFinishing());
        TopUpActivity early = openTopUp(Robolectric.buildActivity(LooseChangeActivity.class).setup().get());   // 资料还没到时进钱包
        // The price is an empty string, not a ￥ amount.
        assertEquals("", text(early, R.id.top_up_price));
    }
}
