/*
 * Lets the user pick a category from up to three cascading lists, then either returns the choice
 * to the caller or opens a publishing screen. The int extra "type" selects the mode: 2 loads a
 * side-job list whose second level comes from each item's child_list, and any other value loads
 * first-level types from the server and fetches each deeper level by type_id. The click listeners
 * store the chosen names in t_name, name and name2, so picks must go left to right. A finished
 * pick ends the activity with result code 13 and the extras "name" and "type_id".
 */
package com.valradex.zhenfujin.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.BaseAdapter.BaseViewHolder;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.adapter.IssueTypeAdpter;
import com.valradex.zhenfujin.adapter.IssueTypeAdpter2;
import com.valradex.zhenfujin.bean.TypeListBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity2;
import com.valradex.zhenfujin.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布类别
 */
public class AlumTypeActivity extends AppCompatActivity {
    private View view;
    private RecyclerView rvLeft, rvRight, rvRight2;
    private IssueTypeAdpter issueTypeAdpter;
    private IssueTypeAdpter2 issueTypeAdpter2, issueTypeAdpter3;
    /**
     * Mode taken from the "type" extra: 1 is main job, 2 is side job, and any other value is
     * general publishing. Every click handler branches on this value.
     */
    private int type2;
    /**
     * Backing lists for the left, right and far-right RecyclerViews. Each adapter keeps its own
     * list instance, so updates clear and refill the list in place before notifying.
     */
    private List<TypeListBean.TypelistBean> typeList = new ArrayList<>();
    private List<TypeListBean.TypelistBean> typeList2 = new ArrayList<>();
    private List<TypeListBean.TypelistBean> typeList3 = new ArrayList<>();
    private TextView tvTitleName,tvMarriage,tvVehicle,tvRoom,tvOther;
    private ImageView ivReturn;
    private FrameLayout fl_img;
    /**
     * t_name holds the side-job first-level name. name and name2 hold the first- and second-level
     * names in the other modes and are joined into the returned label.
     */
    private String t_name;
    private String name;
    private String name2;
    private ImageView imageView;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.fragment_issue2);

        rvLeft = findViewById(R.id.rv_left);
        rvRight = findViewById(R.id.rv_right);
        rvRight2 = findViewById(R.id.rv_right2);
        fl_img = findViewById(R.id.fl_img);
        tvTitleName = findViewById(R.id.title_textview);
        initData();
    }

    private void initData() {
        type2 = getIntent().getIntExtra("type", 0);
        if (type2 == 1)
            tvTitleName.setText("主业类别");
        else if (type2 == 2)
            tvTitleName.setText("副业类别");
        else
            tvTitleName.setText("发布类别");
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvLeft.setItemAnimator(new DefaultItemAnimator());
        // The adapters are attached while the lists are still empty; the request at the end of
        // initData fills the left list.
        issueTypeAdpter = new IssueTypeAdpter(this, typeList, new TypeItemListener());
        rvLeft.setAdapter(issueTypeAdpter);

        rvRight.setLayoutManager(new LinearLayoutManager(this));
        rvRight.setItemAnimator(new DefaultItemAnimator());
        issueTypeAdpter2 = new IssueTypeAdpter2(this, typeList2, new TypeItemListener2());
        rvRight.setAdapter(issueTypeAdpter2);

        rvRight2.setLayoutManager(new LinearLayoutManager(this));
        rvRight2.setItemAnimator(new DefaultItemAnimator());
        issueTypeAdpter3 = new IssueTypeAdpter2(this, typeList3, new TypeItemListener3());
        rvRight2.setAdapter(issueTypeAdpter3);
        fl_img.setOnClickListener( view -> finish() );
        // Mode 2 uses the side-job endpoint. Every other mode requests the children of type_id "0"
        // as the first-level list.
        if (type2 == 2)
            getIssueSidelineType();
        else
            getIssueType();
    }

    private void getIssueSidelineType() {
        Map< String, Object > params = new HashMap<>();
        Map< String, String > req_bd = new HashMap<>();
        // The user_id field is filled from the stored "user_mobile" preference.
        req_bd.put("user_id", SPUtils.getString(this,"user_mobile"));
        params.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.app.example/zfj/system/sideline.json", params, new CallBack< TypeListBean >() {
            @Override
            public void onSuccess( TypeListBean typeListBean ) {
                typeList.clear();
                // The side-job response is read from its list field, whose items also carry the
                // child_list that TypeItemListener uses.
                typeList.addAll( (typeListBean.list) );
                issueTypeAdpter.notifyDataSetChanged();
            }
        } );
    }

    private void getIssueType() {
        String url = "https://test-api.app.example/zfj/system/typeList.json";
        Map< String, Object > params = new HashMap<>();
        Map< String, String > req_bd = new HashMap<>();
        req_bd.put("type_id", "0");
        params.put("req_bd", req_bd);
        HttpClient.post(this, url, params, new CallBack< TypeListBean >() {
            @Override
            public void onSuccess( TypeListBean typeListBean ) {
                typeList.clear();
                typeList.addAll( (typeListBean.getTypeList()) );
                issueTypeAdpter.notifyDataSetChanged();
            }
        } );
    }

    class TypeItemListener implements BaseViewHolder.onItemCommonClickListener {
        @Override
        public void onItemClickListener( int position ) {
                // 不是主业
                if (type2 == 2){
                    typeList2.clear();
                    typeList2.addAll( typeList.get(position).child_list );
                    issueTypeAdpter2.notifyDataSetChanged();
                    t_name = typeList.get(position).getT_name();
                }else{
                    name = typeList.get(position).getT_name();
                    // 选中为其他则回传数值
                    if (name.equals( "其他" )){
                        Intent intent = new Intent();
                        intent.putExtra( "name", name);
                        intent.putExtra( "type_id", typeList.get(position).getT_id());
                        setResult( 13,intent );
                        finish();
                        return;
                    }
                    String type_id = typeList.get(position).getT_id();
                    Map<String, Object> params = new HashMap<>();
                    Map<String, String> req_bd = new HashMap<>();
                    req_bd.put( "type_id", type_id );
                    params.put( "req_bd", req_bd );
                    HttpClient.post(AlumTypeActivity.this, "https://test-api.app.example/zfj/system/typeList.json", params, new CallBack<TypeListBean>() {
                        @Override
                        public void onSuccess( TypeListBean typeListBean ) {
                            // A new first-level choice replaces the second-level list and empties
                            // the third, so no entries from an earlier choice remain.
                            typeList2.clear();
                            typeList2.addAll(typeListBean.getTypeList());
                            issueTypeAdpter2.notifyDataSetChanged();
                            typeList3.clear();
                            issueTypeAdpter3.notifyDataSetChanged();
                        }
                    } );
                }

        }

        @Override
        public void onItemLongClickListener( int position ) {

        }
    }

    class TypeItemListener2 implements BaseViewHolder.onItemCommonClickListener {
        @Override
        public void onItemClickListener( final int position ) {
            Intent intent = new Intent();
            // 点的是副业
            if (type2 == 2){
                String item = typeList2.get( position ).getT_name();
                // 不是男或女则获取对应的职业
                if (!(item.equals("男") || item.equals("女"))) {
                    intent.putExtra( "name", t_name + "—" + item);
                    intent.putExtra( "id", typeList2.get( position ).getT_id() );
                    intent.putExtra( "type", 2 );    // 标识进去的页面做区分
                    intent.setClass( AlumTypeActivity.this, AlumIssueActivity2.class );
                    startActivity( intent );
                }else {     // 点击了男或者女
                    intent.putExtra( "name", t_name + "—" + item);
                    intent.putExtra( "id", typeList2.get( position ).getT_id() );
                    intent.putExtra( "type", 1 );    // 标识进去的页面做区分
                    intent.setClass( AlumTypeActivity.this, AlumIssueActivity2.class );
                    startActivity( intent );
                }
                // 点的是主业或发布类别
            }else{
                // In the other modes the second-level item's children are fetched, and the reply
                // decides whether the pick continues to the third list or ends here.
                final String type_id = typeList2.get(position).getT_id();
                name2 = typeList2.get(position).getT_name();
                Map<String, Object> params = new HashMap<>();
                Map<String, String> req_bd = new HashMap<>();
                req_bd.put( "type_id", type_id );
                params.put( "req_bd", req_bd );
                HttpClient.post(AlumTypeActivity.this, "https://test-api.app.example/zfj/system/typeList.json", params, new CallBack<TypeListBean>() {
                    @Override
                    public void onSuccess( TypeListBean typeListBean ) {
                        // With children, the third list is shown. In modes other than 1,
                        // AlumIssueActivity is also opened with this item's id and name, while
                        // mode 1 waits for a third-level click.
                        if (typeListBean.getTypeList().size() > 0) {
                            typeList3.clear();
                            typeList3.addAll(typeListBean.getTypeList());
                            issueTypeAdpter3.notifyDataSetChanged();
                            if (type2 != 1){
                                intent.putExtra( "id", typeList2.get(position).getT_id() );
                                intent.putExtra( "name", typeList2.get(position).getT_name() );
                                intent.setClass( AlumTypeActivity.this, AlumIssueActivity.class );
                                startActivity( intent );
                            }
                        } else {
                            // Without children the pick ends at two levels. For example, first "A"
                            // and second "B" return the name "A-B" with B's t_id under result 13.
                            String item = name + "-" + name2;
                            intent.putExtra( "name", item);
                            intent.putExtra( "type_id", typeList2.get(position).getT_id());
                            setResult( 13,intent );
                            finish();
                        }
                    }
                } );
            }
        }

        @Override
        public void onItemLongClickListener( int position ) {

        }
    }

    class TypeItemListener3 implements BaseViewHolder.onItemCommonClickListener {
        @Override
        public void onItemClickListener( final int position ) {
           // A third-level click always ends the pick. It joins all three names, for example
           // "A-B-C", and returns C's t_id with result code 13; name and name2 come from the
           // earlier clicks.
           String item = name + "-" + name2 + "-" + typeList3.get( position ).getT_name();
            Intent intent = new Intent();
            intent.putExtra( "name", item);
            intent.putExtra( "type_id", typeList3.get(position).getT_id());
            setResult( 13,intent );
            finish();
        }

        @Override
        public void onItemLongClickListener( int position ) {

        }
    }

}
