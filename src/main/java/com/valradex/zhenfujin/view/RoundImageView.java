/*
 * Image view that draws its image clipped to a rounded rectangle. The path is rebuilt whenever the
 * size changes, and onDraw clips the canvas to it before the image is drawn.
 */
package com.valradex.zhenfujin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：clips its drawing to a rectangle with 8dp round corners.
 */
public class RoundImageView extends ImageView {
    private Path mPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Converts dp to pixels: 8dp at density 3.0 is 24px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
