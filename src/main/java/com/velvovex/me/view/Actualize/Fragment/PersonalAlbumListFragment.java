/*
 * Inflates the shared list layout in onCreateView but sets up the RecyclerView only when
 * BaseFragment calls lazyLoadData. That call reuses the view stored in the field, so it must come
 * after onCreateView.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.R;
import com.velvovex.base.BaseFragment;

public class PersonalAlbumListFragment extends BaseFragment {

    private RecyclerView personal_dynamic_RecyclerView;
    private View view = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personal_dynamic_layout, container, false);
        return view;
    }

    private void initView(View view) {
        personal_dynamic_RecyclerView = view.findViewById(R.id.personal_dynamic_RecyclerView);
        // Nested scrolling is off so an enclosing scrolling parent handles the scroll instead of
        // the list.
        personal_dynamic_RecyclerView.setNestedScrollingEnabled(false);

        personal_dynamic_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Lazy hook from BaseFragment; view setup happens here rather than at inflation.
     */
    @Override
    protected void lazyLoadData() {
        initView(view);
    }
}
