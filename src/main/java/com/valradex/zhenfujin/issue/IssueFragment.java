/*
 * Builds a two-level category picker: on start, a typeList request with type_id "0" fills the left
 * RecyclerView; tapping a left row posts that row's t_id to the same endpoint and replaces the
 * right RecyclerView's rows with the reply; tapping a right row opens AlumIssueActivity with that
 * row's name and id. The lists typeList and typeList2 are handed to their adapters once in
 * initData and afterwards only cleared and refilled in place, each time followed by
 * notifyDataSetChanged. initView must run before initData, which configures the views initView
 * looks up.
 */
package com.valradex.zhenfujin.issue;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.BaseAdapter.BaseViewHolder;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.adapter.IssueTypeAdpter;
import com.valradex.zhenfujin.adapter.IssueTypeAdpter2;
import com.valradex.zhenfujin.base.BaseFragment;
import com.valradex.zhenfujin.bean.TypeListBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView imageView;
    private ImageView ivReturn;
    private TextView tvTitleName;
    private RecyclerView rvLeft;
    private RecyclerView rvRight;
    private IssueTypeAdpter issueTypeAdpter;
    private IssueTypeAdpter2 issueTypeAdpter2;
    /**
     * Rows for the left list; the field is never reassigned, so the adapter built from it in
     * initData and the request callbacks work on the same instance.
     */
    private List<TypeListBean.TypelistBean> typeList=new ArrayList<>();
    /**
     * Rows for the right list; empty until a left row is tapped and its reply arrives.
     */
    private List<TypeListBean.TypelistBean> typeList2=new ArrayList<>();
    private TextView tvMarriage;
    private TextView tvRoom;
    private TextView tvVehicle;
    private TextView tvOther;

    @Override
    public View initView() {

        view = View.inflate(mContext, R.layout.fragment_issue2, null);
        rvLeft = (RecyclerView) view.findViewById(R.id.rv_left);
        rvRight = (RecyclerView) view.findViewById(R.id.rv_right);
        imageView = (ImageView) view.findViewById(R.id.title_imageview);
        tvTitleName = (TextView) view.findViewById(R.id.title_textview);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        tvTitleName.setText("发布");
        imageView.setVisibility(View.GONE);

        rvLeft.setLayoutManager(new LinearLayoutManager(mContext));
        rvLeft.setItemAnimator(new DefaultItemAnimator());
        // Both adapters are created before getIssueType is called, so the success callback always
        // finds issueTypeAdpter set when it notifies.
        issueTypeAdpter = new IssueTypeAdpter(mContext, typeList, new TypeItemListener());
        rvLeft.setAdapter(issueTypeAdpter);

        rvRight.setLayoutManager(new LinearLayoutManager(mContext));
        rvRight.setItemAnimator(new DefaultItemAnimator());
        issueTypeAdpter2 = new IssueTypeAdpter2(mContext, typeList2, new TypeItemListener2());
        rvRight.setAdapter(issueTypeAdpter2);

        getIssueType();
    }

    class TypeItemListener implements BaseViewHolder.onItemCommonClickListener {

        @Override
        public void onItemClickListener(int position) {
            // position comes from the left adapter and indexes typeList directly, so it relies on
            // the adapter showing the same rows as this list.
            String t_id = typeList.get(position).getT_id();
            Map<String, Object> params = new HashMap<String, Object>();
            Map<String, String> req_bd = new HashMap<String, String>();
            req_bd.put("type_id", t_id);
            params.put("req_bd", req_bd);
            HttpClient.post(mContext, "https://test-api.example/zfj/system/typeList.json", params, new CallBack<TypeListBean>() {
                @Override
                public void onSuccess(TypeListBean result) {
                    // Each reply replaces the right rows wholesale rather than appending; if two
                    // left taps are in flight, whichever reply arrives last decides what is shown.
                    typeList2.clear();
                    typeList2.addAll(result.getTypeList());
                    issueTypeAdpter2.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onItemLongClickListener(int position) {

        }
    }

    class TypeItemListener2 implements BaseViewHolder.onItemCommonClickListener {

        @Override
        public void onItemClickListener(int position) {
            // Name and id are read from the same typeList2 row, so AlumIssueActivity receives a
            // matching pair under the "name" and "id" extras.
            Intent intent=new Intent();
            intent.putExtra("name",typeList2.get(position).getT_name());
            intent.putExtra("id",typeList2.get(position).getT_id());
            intent.setClass(mContext,AlumIssueActivity.class);
            mContext.startActivity(intent);
        }

        @Override
        public void onItemLongClickListener(int position) {

        }
    }




    /**
     * Loads the left list by posting the fixed type_id "0" inside req_bd; the reply fully replaces
     * typeList.
     */
    private void getIssueType() {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> req_bd = new HashMap<String, String>();
        req_bd.put("type_id", "0");
        params.put("req_bd", req_bd);
        HttpClient.post(mContext, "https://test-api.example/zfj/system/typeList.json", params, new CallBack<TypeListBean>() {
            @Override
            public void onSuccess(TypeListBean result) {
                typeList.clear();
                typeList.addAll(result.getTypeList());
                issueTypeAdpter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_imageview:
                break;
        }
    }
}
