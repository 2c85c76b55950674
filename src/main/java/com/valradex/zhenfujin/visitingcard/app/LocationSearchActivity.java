/*
 * Full-screen search screen that runs a POI text search on each edit of the input box. Results
 * arrive through PoiSearchTask into the PoiAdapter on the list, the same way as in
 * LocationActiviy. Tapping a result returns it to the caller with result code 1. The clear icon
 * shows only while the box holds text, and tapping it empties the box. The cancel text closes the
 * screen without setting a result.
 */
package com.valradex.zhenfujin.visitingcard.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.utils.PoiSearchTask;
import com.valradex.zhenfujin.visitingcard.adapter.PoiAdapter;
import com.valradex.zhenfujin.visitingcard.adapter.SearchResultAdapter;
import com.valradex.zhenfujin.visitingcard.app.bean.LocationBean;

public class LocationSearchActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText etSearch;
    private ListView listView;
    private TextView tvSearch;
    private ImageView ivX;
    private TextView tvCancel;
    private String city;
    private PoiAdapter adapter;
    private SearchResultAdapter searchResultAdapter;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTransparent calls setContentView, so it must run before any findViewById below.
        setTransparent();
        tvSearch = (TextView) findViewById(R.id.tv_cancel);
        etSearch = (EditText) findViewById(R.id.et_input);
        listView = (ListView) findViewById(R.id.listView);
        ivX = (ImageView) findViewById(R.id.iv_x);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        city = getIntent().getStringExtra("city");
        latitude = getIntent().getDoubleExtra("latitude",0);
        longitude = getIntent().getDoubleExtra("longitude",0);

        ivX.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        adapter = new PoiAdapter(LocationSearchActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box hides the clear icon and starts no search, so the list keeps
                // its last results.
                if (TextUtils.isEmpty(s.toString())) {
                    ivX.setVisibility(View.GONE);
                }else {
                    ivX.setVisibility(View.VISIBLE);
                    // Every non-empty change starts a new search with the full text, with an empty
                    // second argument. Typing "a" and then "ab" sends two searches, and the
                    // results of both go to the same adapter.
                    String search = etSearch.getText().toString();
                    PoiSearchTask.getInstance(LocationSearchActivity.this)
                            .setAdapter(adapter)
                            .onSearchText(search,"");
                }
            }
        });
    }

    private void setTransparent() {
        // A window feature must be requested before setContentView, which comes a few lines
        // further down.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later the status bar is translucent. The layout root below gets
            // fitsSystemWindows, so it is padded below the bar instead of being drawn under it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_searchresult);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // Child 0 of the content frame is the root view of activity_searchresult.
            ViewGroup content = (ViewGroup) contentLayout.getChildAt(0);
            content.setFitsSystemWindows(true);
            content.setClipToPadding(true);
        }
        // The window fills the screen, has no decor padding and is anchored at the bottom.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_x:
                // Only the text is cleared; afterTextChanged then sees an empty box and hides the
                // icon.
                etSearch.setText("");
        }
    }

    private Object item;
    private String data;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen POI goes back as the item extra with result code 1, the pair that
        // LocationActiviy.onActivityResult checks for.
        LocationBean location = (LocationBean) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("item",location);
        setResult(1,intent);
        finish();
    }
}
