/*
 * Hosts five bottom tabs, each a TextView paired by index with a fragment in one content area.
 * onCreate binds the tab views, then initFragment adds or recovers all five fragments, hidden, in
 * one synchronous commit, and only after that does switchTab(0) show the first. switchTab needs
 * fragments[] filled, so this order matters. Tab clicks map view ids to indexes 0 to 4. current
 * remembers the visible tab so the old fragment can be hidden and its label recoloured.
 */
package com.valradex.zhenfujin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valradex.zhenfujin.issue.IssueFragment;
import com.valradex.zhenfujin.issue.IssueFragment2;
import com.valradex.zhenfujin.message.ChatConversationListFragment;
import com.valradex.zhenfujin.message.MessageFragment;
import com.valradex.zhenfujin.my.MyFragment;

/**
 * 主页: 底部五个标签 发布/类别/会话/消息/我的. The tab fragments are all added once and then
 * hidden or shown, so each keeps its state (IssueFragment2 reacts in onHiddenChanged).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tab labels and fragments share indexes 0 to 4, and tabs[i] controls fragments[i].
     */
    private TextView[] tabs = new TextView[5];
    private Fragment[] fragments = new Fragment[5];
    /**
     * Starts at -1 so the first switchTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initFragment();
        switchTab(0);
    }

    private void initView() {
        tabs[0] = findViewById(R.id.main_issue);
        tabs[1] = findViewById(R.id.main_type);
        tabs[2] = findViewById(R.id.main_chat);
        tabs[3] = findViewById(R.id.main_message);
        tabs[4] = findViewById(R.id.main_my);
        // Every tab sends its clicks to onClick, which turns the view id back into an index.
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    //一次加进全部fragment, 只显示第一个; 重建时取回已恢复的fragment
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Looking up by tag first reuses the fragments the manager restored after the activity
            // is recreated, instead of stacking new copies on top of them.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newFragment(i);
                ft.add(R.id.main_content, fragments[i], "tab" + i);
            }
            // Recovered fragments are hidden too, so whatever was visible before recreation is
            // hidden and switchTab(0) alone decides what shows.
            ft.hide(fragments[i]);
        }
        // commitNow applies the adds at once, so the show transaction that switchTab(0) builds
        // right afterwards acts on fragments that are already added.
        ft.commitNow();
    }

    /**
     * Index 0 gives IssueFragment2 and index 1 gives IssueFragment. Any index other than 0 to 3
     * falls to MyFragment.
     */
    private Fragment newFragment(int i) {
        switch (i) {
            case 0:
                return new IssueFragment2();
            case 1:
                return new IssueFragment();
            case 2:
                return new ChatConversationListFragment();
            case 3:
                return new MessageFragment();
            default:
                return new MyFragment();
        }
    }

    private void switchTab(int index) {
        // Tapping the visible tab again does nothing, so the same fragment is not hidden and shown
        // in one transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, while current is still -1.
        if (current >= 0) {
            ft.hide(fragments[current]);
            tabs[current].setTextColor(getResources().getColor(R.color.black));
        }
        // This plain commit is queued, unlike the commitNow in initFragment, but the label colour
        // changes right away.
        ft.show(fragments[index]).commit();
        tabs[index].setTextColor(getResources().getColor(R.color.btn_blue_normal));
        current = index;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.main_issue://发布
                switchTab(0);
                break;
            case R.id.main_type://类别
                switchTab(1);
                break;
            case R.id.main_chat://会话
                switchTab(2);
                break;
            case R.id.main_message://消息
                switchTab(3);
                break;
            case R.id.main_my://我的
                switchTab(4);
                break;
        }
    }
}
