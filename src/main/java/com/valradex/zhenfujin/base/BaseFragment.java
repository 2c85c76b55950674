/*
 * Makes initView and initData into two fixed steps. onCreateView returns whatever initView builds,
 * and onViewCreated then calls initData, so loading always finds the view in place. The context
 * stored in onAttach can be used by both.
 */
package com.valradex.zhenfujin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：initView() 返回的 View 作为界面，界面建好后调用 initData()。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Gets no inflater or container. mContext is already set, because onAttach runs before
     * onCreateView.
     */
    public abstract View initView();

    // 子类加载数据，先调用 super.initData()
    public void initData() {
    }
}
