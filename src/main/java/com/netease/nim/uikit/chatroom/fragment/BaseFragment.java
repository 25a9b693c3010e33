/*
 * Base for fragments whose layout comes from the subclass's getLayoutId(). onCreateView inflates
 * that layout, keeps the root in view and the host activity in mContext, and prepares a
 * non-dismissable loading dialog that subclasses can show.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public View view;
    public Context mContext;
    public ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // mContext is set before the dialog is built because the ProgressDialog needs a context.
        mContext = getActivity();

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);

        return view;
    }


    public abstract int getLayoutId();

}
