// Stand-in for the flyco TabLayout library's SegmentTabLayout: a row of titled segments that switch
// fragments in a container. Segment i is getChildAt(i), a clickable view.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One segment per title; fragment i belongs to segment i. All fragments are added to the
     * container at once, the first shown and the rest hidden; a tap shows its own and hides the rest.
     */
    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.add(containerViewId, f).hide(f);
        }
        ft.commit();
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != currentTab) {
                        setCurrentTab(position);
                    }
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(0);
    }

    /**
     * This is private and no listener is told of taps; the library's SegmentTabLayout has a public
     * setCurrentTab and takes an OnTabSelectListener.
     */
    private void setCurrentTab(int index) {
        currentTab = index;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFFFFFFFF : 0xFF666666);
            tab.setBackgroundColor(i == index ? 0xFFFF6A00 : 0x00000000);
        }
    }
}
