/*
 * Draws the image clipped to the largest centred circle. Example: a 200×100 view clips to radius
 * 50 at (100, 50).
 */
package com.jaldario.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: 绘制时裁剪为内切圆
 */
public class RoundForImageView extends ImageView {

    /**
     * Reused and reset on every draw, so no new path is allocated per frame.
     */
    private final Path clipPath = new Path();

    public RoundForImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn after the image.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
