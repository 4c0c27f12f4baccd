/*
 * Shows the message categories as a four-column grid of icon-and-label cells, and on a tap swaps
 * in a MessageChileFragment for that category. onCreateView builds the item maps, hands them to
 * MyCenterAdapter along with the click listener, and sets a GridLayoutManager with four spans.
 */
package com.jaldario.merchant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.MyCenterAdapter;
import com.jaldario.merchant.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment {

    @Bind(R.id.message_recyclerView)
    MyRecyclerView messageRecyclerView;
    private MyCenterAdapter mAdapter;
    /**
     * Parallel to mLabels by index. The loop in buildMenuItems runs over mLabels, so mIcons must be
     * at least as long.
     */
    private int[] mIcons = {
            R.drawable.message_dd, R.drawable.message_ps, R.drawable.message_tx,
            R.drawable.message_tg, R.drawable.message_xt
    };
    private int[] mLabels = {
            R.string.message_dd, R.string.message_ps, R.string.message_tx,
            R.string.message_tg, R.string.message_xt
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, rootView);
        // The adapter and the layout manager below are both given 4.
        mAdapter = new MyCenterAdapter(getActivity(), buildMenuItems(), 4);
        mAdapter.setItemClickListener(mItemClickListener);
        messageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        messageRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    /**
     * Builds one map per label, keyed "img" and "name". The label is resolved through getString,
     * so the fragment must be attached when this runs.
     */
    private ArrayList<HashMap<String, Object>> buildMenuItems() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < mLabels.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("img", mIcons[i]);
            map.put("name", getString(mLabels[i]));
            list.add(map);
        }
        return list;
    }

    //Item的事件监听
    private MyCenterAdapter.OnItemClickListener mItemClickListener = new MyCenterAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The message type is the category's 1-based place; its list takes this container.
            MessageChileFragment fragment = new MessageChileFragment();
            Bundle args = new Bundle();
            // Position 0 gives "1" and position 4 gives "5"; MessageChileFragment sends this value
            // as its message type.
            args.putString("position", String.valueOf(position + 1));
            fragment.setArguments(args);
            // The transaction goes on the back stack, so pressing back brings the category grid
            // back.
            getFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
        }
    };

    @Override
    public void onDestroyView() {
        // Clears messageRecyclerView; the next onCreateView builds a new mAdapter.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
