// Stand-in for the banner widget, version 1 (com.youth.banner), which cannot be had here.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 一个 ViewPager 显示 setImages 给的图片 (通过 ImageLoader 加载), 底部可有圆点指示器.
 * With auto-play on it moves to the next picture every delayTime ms (after the last comes the
 * first); a tap reports the position of the picture shown.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final List<View> mViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface mImageLoader;
    private List<?> mImages = new ArrayList<>();
    private OnBannerListener mListener;
    private int mBannerStyle;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // After the last picture the pager jumps back to position 0, scrolling backwards past
            // every picture, while the library's banner adds extra edge pages so the loop keeps
            // moving forward.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size());
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // 重新 start() 时换掉旧的图片
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | BannerConfig.CENTER));
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        mPager.setPageTransformer(true, transformer);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /** 指示器在底部的水平位置 */
    public Banner setIndicatorGravity(int gravity) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        mIndicator.requestLayout();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    /** 按当前设置 (重新) 显示图片, 从第一张开始 */
    @SuppressWarnings("unchecked")
    public Banner start() {
        mHandler.removeCallbacks(mPlayTask);
        mViews.clear();
        mIndicator.removeAllViews();
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mImages.size(); i++) {
            View view = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(i), view);
            final int position = i;
            view.setOnClickListener(v -> {
                if (mListener != null) mListener.OnBannerClick(position);
            });
            mViews.add(view);
            // Only the circle indicator style draws anything here, while the library's other
            // styles, such as number or title indicators, show nothing in this stub.
            if (mBannerStyle == BannerConfig.CIRCLE_INDICATOR) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
                params.setMargins(dot / 2, dot, dot / 2, dot);
                mIndicator.addView(new View(getContext()), params);
            }
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        markIndicator(0);
        // Touching the pager does not pause auto-play here, unlike the library's banner, which
        // stops it while a finger is down.
        if (mAutoPlay && mViews.size() > 1) {
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
        return this;
    }

    private void markIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.GRAY);
            mIndicator.getChildAt(i).setBackground(circle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口后不再轮播
        mHandler.removeCallbacks(mPlayTask);
    }
}
