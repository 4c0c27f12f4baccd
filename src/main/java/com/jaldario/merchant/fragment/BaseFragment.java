/*
 * Empty common parent for the app's fragments; it adds nothing to the support Fragment.
 */
package com.jaldario.merchant.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
