package com.taldador.xiaoka.fragment.service;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.entity.event.tzim.TzIMReceiveEvent;

import app.mvp.BasePresenter2;
import app.common.LogUtil;
import app.navigation.Navigator;
import app.ui.tabs.TabNavigatorAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.Subscribe;

public class HomeServiceFragment extends XFragment {

    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.tv_msg_count)
    public TextView tvMsgCount;
    @BindView(R.id.tv_msg_max_count)
    public TextView tvMsgMaxCount;

    public SparseArray<Fragment> fragments;
    public FixedFragmentAdapter fragmentAdapter;

    public int msgCount;

    public String[] tabTitles = {"1V1辅导", "我的预约"};
    public List<String> tabTitleList = Arrays.asList(tabTitles);

    private void initViewPager() {
        fragments = new SparseArray<>();
        fragments.put(0, OneServiceFragment.newInstance());
        fragments.put(1, MySubscribeFragment.newInstance());
        fragmentAdapter = new FixedFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        //设置页面切换时滚动的中心点比例
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter(tabTitleList, true,
                getResources().getColor(R.color.color_tips), getResources().getColor(R.color.color_title), new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        }));

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public static HomeServiceFragment newInstance(int msgCount) {
        HomeServiceFragment fragment = new HomeServiceFragment();
        Bundle args = new Bundle();
        args.putInt("msgCount", msgCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_service;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        initViewPager();
        initMagicIndicator();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (getArguments() != null) {
            msgCount = getArguments().getInt("msgCount");
            updateMsgCount();
        }
        registerEventBus();
    }

    @OnClick({R.id.icon_msg, R.id.tv_msg_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_msg:
            case R.id.tv_msg_count:
            case R.id.tv_msg_max_count:
                Navigator.openIMChatList(activity);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCount(TzIMReceiveEvent countEvent) {
        msgCount = countEvent.getMsgCount();
        updateMsgCount();
    }


    private void updateMsgCount() {
        LogUtil.error("IM", "消息红点:" + msgCount);
        if (msgCount > 0) {
            if (msgCount > 99) {
                tvMsgMaxCount.setVisibility(View.VISIBLE);
                tvMsgCount.setVisibility(View.GONE);
            } else {
                tvMsgCount.setText("" + msgCount);
                tvMsgCount.setVisibility(View.VISIBLE);
                tvMsgMaxCount.setVisibility(View.GONE);
            }
        } else {
            tvMsgCount.setVisibility(View.GONE);
            tvMsgMaxCount.setVisibility(View.GONE);
        }
    }

}
