/*
 * Binds a list of posts (AlumFansListBean.MsgListBean) to rows of the fans_listvew layout. Each
 * row shows the author name, a trimmed time, the text, an avatar loaded by Glide, a like icon
 * chosen by is_like, and a grid of post images. Tapping the row body opens CommentDetailsActivity
 * with the bean attached. The share area opens a OnekeyShare dialog, and the like area posts to
 * the like endpoint and then toggles the icon. The current like state lives in the icon's
 * drawable, and the adapter reads that drawable both to pick the request type and to flip it after
 * a success.
 */
package com.valradex.zhenfujin.visitingcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.adapter.FansImagesAdpter;
import com.valradex.zhenfujin.bean.AlumFansListBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.view.SodukuGridView;
import com.valradex.zhenfujin.visitingcard.activity.CommentDetailsActivity;
import com.valradex.zhenfujin.visitingcard.bean.Image;
import com.valradex.zhenfujin.visitingcard.view.ScreenTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansAdapter extends BaseAdapter {
    /**
     * The Context is used to inflate rows, load images, resolve drawables, start activities and
     * make the HTTP call, so it must be one that can start activities.
     */
    Context context;
    private List<AlumFansListBean.MsgListBean> datalist;
    private int type2;

    public FansAdapter(Context context, List<AlumFansListBean.MsgListBean> datalist) {
        this.context = context;
        this.datalist = datalist;
    }


    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fans_listvew, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.grid_view = (SodukuGridView) convertView.findViewById(R.id.grid_view);
            viewHolder.item_time = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.tv_connect = (TextView) convertView.findViewById(R.id.tv_connect);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.ll_lick = (LinearLayout) convertView.findViewById(R.id.ll_lick);
            viewHolder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            viewHolder.ll_fans = (LinearLayout) convertView.findViewById(R.id.ll_fans);
            viewHolder.iv_lick = (ImageView) convertView.findViewById(R.id.iv_lick);
            viewHolder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
            viewHolder.cv_img = (CircleImageView) convertView.findViewById(R.id.cv_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is final so the click lambdas below can capture the post for this position.
        // Each bind replaces the listeners, so a recycled row always acts on its current post.
        final AlumFansListBean.MsgListBean bean = datalist.get(position);
        viewHolder.tv_name.setText(bean.getUser_name());
        // Drops the last two characters of create_time: a 10-character value "abcdefghij" shows as
        // "abcdefgh". A value shorter than two characters throws StringIndexOutOfBoundsException.
        viewHolder.item_time.setText(bean.getCreate_time().substring(0, bean.getCreate_time().length() - 2));
        viewHolder.tv_connect.setText(bean.getMsg_content());
        Glide.with(context).load(bean.getUser_logo()).into(viewHolder.cv_img);
        // Only the exact string "0" selects the icon_dianzan icon. Any other value selects
        // icon_dianzan2, and a null is_like throws a NullPointerException.
        if (bean.getIs_like().equals("0")) {
            viewHolder.iv_lick.setBackground(context.getResources().getDrawable(R.mipmap.icon_dianzan));
        } else {
            viewHolder.iv_lick.setBackground(context.getResources().getDrawable(R.mipmap.icon_dianzan2));
        }
        // The image grid gets a new adapter only when the post has at least one URL; otherwise a
        // recycled row's grid is emptied.
        if (bean.getUrl_list().size() > 0) {
            List<String> images = bean.getUrl_list();
            FansImagesAdpter adapter = new FansImagesAdpter(context, images);
            viewHolder.grid_view.setAdapter(adapter);
        } else {
            viewHolder.grid_view.setAdapter(null);
        }
        viewHolder.ll_fans.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The bean goes in as a serializable or parcelable extra under the key "itemList",
            // which the details screen must read under the same key.
            intent.putExtra("itemList", bean);
            intent.setClass(context, CommentDetailsActivity.class);
            context.startActivity(intent);
        });

        // The share dialog uses fixed title, text, link and image path, so every post shares the
        // same content.
        viewHolder.ll_share.setOnClickListener(v -> {
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题
            oks.setTitle("分享");
            // titleUrl是标题的网络链接
            oks.setTitleUrl("http://sharesdk.cn");
            // text是分享文本
            oks.setText("我是分享文本");
            // imagePath是图片的本地路径
            oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
            // url是分享的链接
            oks.setUrl("http://sharesdk.cn");
            // comment是我对这条分享的评论
            oks.setComment("我是测试评论文本");
            // 启动分享GUI
            oks.show(context);
        });
        // The request body is nested under "req_bd" and carries msg_id and type. The type is "1"
        // while the icon shows icon_dianzan and "2" otherwise.
        viewHolder.ll_lick.setOnClickListener(view -> {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> req_bd = new HashMap<>();
            req_bd.put("msg_id", bean.getMsg_id());
            // Drawables are compared through their ConstantState, because getDrawable returns a
            // new Drawable object each time while drawables from the same resource share one
            // ConstantState.
            if (viewHolder.iv_lick.getBackground().getCurrent().getConstantState().equals(context.getResources().getDrawable(R.mipmap.icon_dianzan).getConstantState())) {
                req_bd.put("type", "1");
            } else {
                req_bd.put("type", "2");
            }
            params.put("req_bd", req_bd);
            HttpClient.post(context, "https://test-api.example/zfj/msg/like.json", params, new CallBack<AlumFansListBean>() {
                @Override
                public void onSuccess(AlumFansListBean fansListBean) {
                    // The icon flips only in onSuccess. The bean's is_like is not updated, so when
                    // the row is rebound the icon is chosen again from is_like.
                    if (viewHolder.iv_lick.getBackground().getCurrent().getConstantState().equals(context.getResources().getDrawable(R.mipmap.icon_dianzan2).getConstantState())) {
                        viewHolder.iv_lick.setBackground(context.getResources().getDrawable(R.mipmap.icon_dianzan));
                    } else {
                        viewHolder.iv_lick.setBackground(context.getResources().getDrawable(R.mipmap.icon_dianzan2));
                    }
                }
            });
        });
        return convertView;

    }

    /**
     * Holds the views looked up once for each inflated row. The holder is stored as the row's tag
     * and read back when the row is recycled.
     */
    class ViewHolder {
        public SodukuGridView grid_view;
        public TextView tvcomment;
        public TextView tvpraise;
        public TextView item_time, tv_connect, tv_name, tv_comment;
        public LinearLayout ll_lick, ll_comment, ll_fans, ll_share;
        public ImageView iv_lick;
        public CircleImageView cv_img;
    }

    //计算图片显示规则
    private void handlerOneImage(ViewHolder holder, Image image) {
        ScreenTools instance = ScreenTools.instance(context);
        int maxWidth = instance.getScreenWidth() - instance.dip2px(80);
        int imgWidth = instance.dip2px(image.getWidth());
        int imgHeight = instance.dip2px(image.getHeight());

        //宽大于高
        if (image.getWidth() > image.getHeight()) {
            if (imgWidth > maxWidth) {
                // Multiplies before dividing, so integer division loses less precision. The raw
                // width and height give the aspect ratio.
                int height = maxWidth * image.getHeight() / image.getWidth();
            }
        } else {
            //高不小于宽
            if (imgHeight > maxWidth) {
                int width = maxWidth * image.getWidth() / image.getHeight();
            }
        }

    }
}
