/*
 * A red rounded text badge laid over another view. The constructor takes the target out of its
 * parent, puts it in a new FrameLayout at the same index with the target's layout params, and adds
 * the badge on top. Margins and corner position share one FrameLayout.LayoutParams, so each setter
 * edits it and applies it again. The badge stays hidden until show is called.
 */
package com.jaldario.merchant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 把目标控件包进一个 FrameLayout (在原父布局的同一位置, 沿用原布局参数), 自身叠在目标之上.
 */
public class BadgeView extends TextView {

    /** setBadgePosition 的取值 1..5 依次为: 左上, 右上, 左下, 右下, 居中 */
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};

    /**
     * The constructor and the setters all share this object, which defaults to the top-right
     * corner.
     */
    private final FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

    public BadgeView(Context context, View target) {
        super(context);
        // The 5dp padding goes on the left and right only, so a single digit still gets some
        // width.
        int padding = dip(5);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBadgeBackgroundColor(Color.RED);
        // 5dp on each side, e.g. 15 px at density 3.
        setBadgeMargin(5, 5);
        setVisibility(GONE);
        // Without a ViewGroup parent nothing is wrapped and the badge is attached nowhere, so the
        // caller must add it.
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // The target must leave its parent before the container can take it, because a view
            // can have only one parent.
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            // The target fills the container, and the container takes the target's old size and
            // place, so the surrounding layout does not change.
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, badgeParams);
            parent.addView(container, index, params);
        }
    }

    private int dip(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBadgeBackgroundColor(int color) {
        float r = dip(8);
        // Eight radii, an x and a y for each corner, all 8dp, with no inner shape.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        drawable.getPaint().setColor(color);
        setBackground(drawable);
    }

    /**
     * @param horizontal 水平边距 (dp)
     * @param vertical   垂直边距 (dp)
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        badgeParams.setMargins(dip(horizontal), dip(vertical), dip(horizontal), dip(vertical));
        setLayoutParams(badgeParams);
    }

    /**
     * @param position 1 左上, 2 右上, 3 左下, 4 右下, 5 居中
     */
    public void setBadgePosition(int position) {
        // position must be 1 to 5; any other value throws ArrayIndexOutOfBoundsException.
        badgeParams.gravity = GRAVITIES[position - 1];
        setLayoutParams(badgeParams);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
