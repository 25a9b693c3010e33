/*
 * Course screen fragment that shows two pages, backed by MyCourseFragment and LiveCourseFragment,
 * in a view pager driven by a tab indicator. initData builds the switch first, then the pager,
 * then the indicator, because the indicator's click handler and ViewPagerHelper.bind both need the
 * pager ready. A switch and its label appear only while page 0 is chosen, and flipping the switch
 * posts a StudySwitchEvent on the default EventBus. A SwitchFragmentEvent of type 2 brings the
 * pager back to page 0 and shows the switch again.
 */
package com.taldador.xiaoka.fragment.course;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.entity.event.StudySwitchEvent;
import com.taldador.xiaoka.entity.event.SwitchFragmentEvent;
import com.taldador.xiaoka.fragment.study.MyCourseFragment;

import app.mvp.BasePresenter2;
import app.ui.tabs.TabNavigatorAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseFragment extends XFragment {


    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.switchMsg)
    public SwitchButton switchMsg;
    @BindView(R.id.tvSwitch)
    public TextView tvSwitch;

    public FixedFragmentAdapter mAdapter;
    public SparseArray<Fragment> mFragments;

    /**
     * Titles match pages by position: index 0 labels the page at key 0 of mFragments and index 1
     * the page at key 1.
     */
    public String[] mTitles = {"视频课", "直播课"};
    public List<String> mTitleList = Arrays.asList(mTitles);


    @Override
    public void initView(Bundle savedInstanceState) {
        initBase();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // No presenter is used; the fragment wires its views itself.
        return null;
    }

    public static CourseFragment newInstance() {
        CourseFragment fragment = new CourseFragment();
        return fragment;
    }

    @Override
    public void initData() {
        initSwitch();
        initBase();
        initViewPager();
        initIndicator();
    }


    private void initViewPager() {
        mFragments = new SparseArray<>();
        mFragments.put(0, MyCourseFragment.newInstance());
        mFragments.put(1, LiveCourseFragment.newInstance());
        mAdapter = new FixedFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so neither page fragment is torn down while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter(mTitleList, true, getResources().getColor(R.color.color_tips), getResources().getColor(R.color.color_title), new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int pos) {
                mViewPager.setCurrentItem(pos);
                // The switch is only shown on the first tab
                if (pos == 0){
                    switchMsg.setVisibility(View.VISIBLE);
                    tvSwitch.setVisibility(View.VISIBLE);
                }else {
                    switchMsg.setVisibility(View.GONE);
                    tvSwitch.setVisibility(View.GONE);
                }
            }
        }));

        magicIndicator.setNavigator(commonNavigator);
        // The binding makes the indicator follow pager scrolls and page changes; switch visibility
        // is updated only in onTabClick and changFragment, not by this binding.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    private void initSwitch() {
        tvSwitch.setVisibility(View.VISIBLE);
        switchMsg.setVisibility(View.VISIBLE);
        // The initial state is set before the listener is attached, so no event is posted for it.
        switchMsg.setChecked(false);
        switchMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Broadcast the new switch state
                EventBus.getDefault().post(new StudySwitchEvent(isChecked));
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changFragment(SwitchFragmentEvent event) {
        // Only type 2 is handled; other event types are ignored here.
        if (event.getType() == 2) {
            // mViewPager is null once the view binding is cleared, and the other bound views are
            // cleared with it, so this guard also covers the visibility calls.
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0, true);
                tvSwitch.setVisibility(View.VISIBLE);
                switchMsg.setVisibility(View.VISIBLE);
            }
        }
    }

}
