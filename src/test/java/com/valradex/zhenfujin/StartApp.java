/*
 * Resolves the package's launch intent, builds that activity through its full start-up and waits
 * for its requests. It then prints the visible view tree depth first, two spaces deeper per level:
 * TextViews with their quoted text, other views with their id entry name when they have one.
 */
package com.valradex.zhenfujin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the manifest's launcher activity in Robolectric, with the
 * backend stand-in answering, and prints what its screen shows.
 */
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valradex.zhenfujin");
        // asSubclass throws ClassCastException when the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        waitHttp();
        System.out.println("== " + cls.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + name + " \"" + ((TextView) view).getText() + "\"");
        } else if (!name.isEmpty() || !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
