// Stand-in for the flyco TabLayout library's OnTabSelectListener: told when a tab is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab was tapped; it is already the current one. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
