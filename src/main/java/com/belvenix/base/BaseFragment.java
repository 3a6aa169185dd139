/*
 * Template for pages: onCreateView inflates getLayoutId, stores the hosting activity, then calls
 * initView with the inflated root and initData, all before returning the view.
 */
package com.belvenix.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page built in steps: its layout, its views, then its data.
 */
public abstract class BaseFragment extends Fragment {

    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false, because the fragment manager attaches the returned view to container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Set before initView so subclasses can use activity there.
        activity = getActivity();
        initView(view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    protected abstract void initData();
}
