/*
 * A smoke test that reads every activity declared for the package and builds each through
 * Robolectric with the extras its callers pass. It collects failures instead of stopping at the
 * first, then reports them all. Two users are signed in first, so screens that look up another
 * user find one.
 */
package com.valradex.zhenfujin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.valradex.zhenfujin.bean.AlumFansListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every Activity in the manifest opens, with the extras its starters pass. */
public class AllScreensTest extends BackendTest {

    @Test
    public void everyRegisteredActivityOpens() throws Exception {
        // The second signIn leaves 13800000002 as the current user, so screens given user_id
        // 13800000001 show someone else.
        signIn("13800000001", "张三");
        signIn("13800000002", "李四");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.valradex.zhenfujin", PackageManager.GET_ACTIVITIES).activities;
        // The lower bound keeps the loop from passing vacuously if the package lookup returns too
        // few activities.
        assertTrue(activities.length >= 57);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            // Throwable is caught so one crashing screen is recorded and the loop goes on; the
            // final assertion prints every failure.
            try {
                Activity activity = Robolectric.buildActivity(cls, extras(cls)).setup().get();
                waitHttp();
                assertNotNull(activity.getWindow().getDecorView());
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** The extras each screen's starter hands it. */
    private Intent extras(Class<?> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The switch keys on the simple class name; any unlisted screen gets a bare intent with no
        // extras.
        switch (cls.getSimpleName()) {
            case "PersonalDetailsActivity":
                // type is put as an int here, while the other extras are strings.
                return intent.putExtra("user_id", "13800000001").putExtra("type", 1);
            case "ParticularsPageActivity":
                return intent.putExtra("pro_id", "1");
            case "ChatActivity":
                return intent.putExtra("userId", "13800000001");
            case "CommentDetailsActivity":
                return intent.putExtra("itemList", new Gson().fromJson(
                        "{\"msg_id\":\"1\",\"msg_content\":\"你好\",\"user_name\":\"张三\",\"url_list\":[],\"create_time\":\"2026-12-17 10:00:00.0\"}",
                        AlumFansListBean.MsgListBean.class));
            case "AlumIssueActivity":
                return intent.putExtra("name", "新房").putExtra("id", "11");
            case "AlumIssueActivity2":
                return intent.putExtra("type", 1).putExtra("name", "相亲—男");
            case "LocationActiviy":
                return intent.putExtra("type", 1);
            case "CompanyAddressActivity":
                return intent.putExtra("type", 6);
            case "AlumTypeActivity":
                return intent.putExtra("type", 2);
            default:
                return intent;
        }
    }
}
