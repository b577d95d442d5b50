/*
 * Base fragment typed by its host activity A. onAttach stores the host cast to A. onCreateView
 * inflates getLayoutId() when it is positive, and onViewCreated runs initView then initData each
 * time a view is created, including after returning from the back stack. startActivityForResult
 * forwards to the host's callback version, so the result is delivered through the activity's
 * callback map.
 */
package com.pzj.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Base page hosted by a {@link BaseActivity}: inflates {@link #getLayoutId()} and runs
 * {@link #initView()} then {@link #initData()} each time its view is created.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements View.OnClickListener, ViewFinder {

    private A mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Generics are erased, so this cast only checks for BaseActivity. A host of another
        // BaseActivity subclass fails only where an A-specific member is used.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getAttachActivity returns null and startActivityForResult below cannot be
        // used.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no layout, the view is null, and the fragment framework then does not call
        // onViewCreated, so initView and initData never run.
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public A getAttachActivity() {
        return mActivity;
    }

    public int getColor(int id) {
        // requireContext throws when the fragment is not attached.
        return ContextCompat.getColor(requireContext(), id);
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // Ids that cannot be found are skipped.
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        // Valid only while attached, since mActivity is null after onDetach.
        mActivity.startActivityForResult(intent, callback);
    }
}
