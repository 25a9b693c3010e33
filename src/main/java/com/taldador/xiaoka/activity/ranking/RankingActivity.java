/*
 * Two ranking lists share a single request slot. loadNextPage sends a page request only when none
 * is pending and records its list in loadingIndex, and showUnlock files the answer under that
 * index, appends the rows, stores the user's own rank and decides whether more pages remain. Each
 * list keeps its rows, adapter, page count, more flag and own rank at the same index as in
 * clockTypes. The pager asks for more rows when a list is scrolled to its end and on the first
 * visit to a tab, while presenter only records the page access and loads the banner.
 */
package com.taldador.xiaoka.activity.ranking;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.RankingAdapter;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.entity.RankingBanner;
import com.taldador.xiaoka.entity.RankingInfo;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;

import app.common.AppSettings;
import app.common.ImageLoader;
import app.navigation.Navigator;
import app.presenter.RankingInfoPresenter;
import app.presenter.RankingPresenter;
import app.ui.tabs.TabNavigatorAdapter;
import app.view.BannerView;
import app.view.UnlockView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 打卡排行榜：顶部是排行榜横幅，两页榜单（连续打卡、累计打卡）各自分页加载，底部是自己的名次。
 */
public class RankingActivity extends XBaseActivity<RankingPresenter> implements BannerView, UnlockView {

    @BindView(R.id.ivRankingBg)
    public ImageView ivRankingBg;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.rlViewRanking)
    public RelativeLayout rlViewRanking;
    @BindView(R.id.llRanking)
    public LinearLayout llRanking;
    @BindView(R.id.llGrandTotal)
    public LinearLayout llGrandTotal;

    /**
     * 榜单类型，与标题一一对应：1 连续打卡，2 累计打卡
     */
    public final int[] clockTypes = {1, 2};
    public List<String> titles = Arrays.asList("连续打卡榜", "累计打卡榜");
    /**
     * Rows asked for per request; a page that returns fewer rows than this is taken as the last
     * one.
     */
    public final int pageSize = 20;

    /**
     * Loads the ranking pages and answers through showUnlock. It is detached in onDestroy, because
     * the base class only detaches presenter.
     */
    public RankingInfoPresenter rankingInfoPresenter;
    /**
     * Each RankingAdapter is built over the list object at the same index, so rows appear by
     * appending to that list and notifying the adapter.
     */
    public List<List<RankingInfo.PageListDTO.ListDTO>> rankLists = new ArrayList<>();
    public List<RankingAdapter> adapters = new ArrayList<>();
    /**
     * Own rank from the latest answer for each list, null until that list has answered.
     */
    public RankingInfo[] myRanks = new RankingInfo[2];
    /**
     * Pages received per list; 0 means not loaded yet, and the next request asks for this number
     * plus one.
     */
    public int[] loadedPages = new int[2];
    /**
     * Once false, loadNextPage ignores that list for the rest of the screen's life.
     */
    public boolean[] hasMore = {true, true};
    public int currentIndex;
    /**
     * 正在加载的榜单下标；同一时间只发一个请求，回来的数据归这一页
     */
    public int loadingIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    public RankingPresenter createPresenter() {
        return new RankingPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created before showPage(0), since showPage may already start a request through it.
        rankingInfoPresenter = new RankingInfoPresenter(this);
        initPager();
        initIndicator();
        showPage(0);
    }

    @Override
    public void initData() {
        presenter.recordPageAccess(new ColletPageAccessBean("ranking", AppSettings.getInstance().getUserId(), "2"));
        presenter.loadBanner();
        // While the request started by showPage(0) in initView is still pending, loadingIndex is 0
        // and this call returns at once.
        loadNextPage(0);
    }

    private void initPager() {
        // Lists and adapters are created once, up front, so they stay valid while the pager
        // creates and drops its page views.
        for (int i = 0; i < clockTypes.length; i++) {
            List<RankingInfo.PageListDTO.ListDTO> list = new ArrayList<>();
            rankLists.add(list);
            adapters.add(new RankingAdapter(list));
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return clockTypes.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain RecyclerView over the adapter at its index, so a page view
                // made anew shows the rows already loaded.
                RecyclerView recyclerView = new RecyclerView(container.getContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
                recyclerView.setAdapter(adapters.get(position));
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                        // 滑到底部时加载下一页
                        if (dy > 0 && !view.canScrollVertically(1)) {
                            // This fires on every downward scroll step at the end; loadNextPage
                            // drops the extra calls while a request is pending or when the list
                            // has no more pages.
                            loadNextPage(position);
                        }
                    }
                });
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps both pages alive, so neither RecyclerView is rebuilt when the user switches tabs.
        mViewPager.setOffscreenPageLimit(clockTypes.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter(titles, true, getResources().getColor(R.color.color_tips), getResources().getColor(R.color.color_title), new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        }));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 切换榜单：表头换成这一页的天数说明，底部换成自己在这一页的名次，没加载过的先加载
     */
    private void showPage(int index) {
        currentIndex = index;
        llRanking.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        llGrandTotal.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // Shows the rank stored for this list, or hides the row if that list has not answered yet.
        showMyRank(myRanks[index]);
        if (loadedPages[index] == 0) {
            loadNextPage(index);
        }
    }

    private void loadNextPage(int index) {
        // Only one request runs at a time across both lists. A call made while another list is
        // loading is dropped, and showUnlock starts the visible list afterwards if it still has no
        // page.
        if (loadingIndex != -1 || !hasMore[index]) {
            return;
        }
        loadingIndex = index;
        // Pages are numbered from 1: with 2 pages loaded, this asks for page 3 with 20 rows. The
        // last argument is true only for the first page.
        rankingInfoPresenter.loadRanking(clockTypes[index], loadedPages[index] + 1, pageSize, loadedPages[index] == 0);
    }

    private void showMyRank(RankingInfo info) {
        if (info == null) {
            rlViewRanking.setVisibility(View.GONE);
            return;
        }
        rlViewRanking.setVisibility(View.VISIBLE);
        ImageView ivRanking = rlViewRanking.findViewById(R.id.ivRanking);
        TextView tvRanking = rlViewRanking.findViewById(R.id.tvRanking);
        ivRanking.setVisibility(View.GONE);
        tvRanking.setVisibility(View.VISIBLE);
        // 没有名次时显示“-”，和榜单里的写法一样
        int ranking = info.getRanking();
        // Example: 0 or a negative rank shows "-", 57 shows "57" and 1001 shows "1000+", while
        // 1000 itself is still printed as a number.
        tvRanking.setText(ranking <= 0 ? "-" : ranking > 1000 ? "1000+" : String.valueOf(ranking));
        ImageLoader.loadAvatar(this, info.getHeadimgurl(), rlViewRanking.findViewById(R.id.imgHead));
        ((TextView) rlViewRanking.findViewById(R.id.tvUserName)).setText(info.getNickname());
        ((TextView) rlViewRanking.findViewById(R.id.tvDayCount)).setText(String.valueOf(info.getClockDays() == null ? 0 : info.getClockDays()));
    }

    @OnClick({R.id.ivBack, R.id.tvRankingUp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRankingUp:
                // 去学习打卡提升名次：回到首页的学习页签
                Navigator.openHomeAtIndex(this, 1);
                finish();
                break;
        }
    }

    @Override
    public void showBanners(Object o) {
        RankingBanner banner = (RankingBanner) o;
        ImageLoader.loadPlain(this, banner.getBanner(), ivRankingBg);
    }

    @Override
    public void showUnlock(Object o) {
        // The answer belongs to the list recorded when the request was sent, not to the tab now on
        // screen. The slot is freed first, so the calls below can start the next request.
        int index = loadingIndex;
        loadingIndex = -1;
        if (index < 0) {
            return;
        }
        RankingInfo info = (RankingInfo) o;
        myRanks[index] = info;
        List<RankingInfo.PageListDTO.ListDTO> page = info.getPageList() == null ? null : info.getPageList().getList();
        // An empty or missing page neither counts as loaded nor adds rows, and hasMore below turns
        // false, so that list is not asked again.
        if (page != null && page.size() > 0) {
            loadedPages[index]++;
            rankLists.get(index).addAll(page);
            adapters.get(index).notifyDataSetChanged();
        }
        Integer total = info.getPageList() == null || info.getPageList().getPage() == null ? null : info.getPageList().getPage().getTotalItem();
        // More pages remain only if the page was full and, when a total is known, the rows so far
        // are still below it. Example: 20 rows on page 1 with a total of 35 keeps it true; 15 rows
        // on page 2, or a total of 40 reached after page 2, makes it false.
        hasMore[index] = page != null && page.size() >= pageSize && (total == null || rankLists.get(index).size() < total);
        if (index == currentIndex) {
            showMyRank(info);
        } else if (loadedPages[currentIndex] == 0) {
            loadNextPage(currentIndex);
        }
    }

    @Override
    public void onError2(String message) {
        // Frees the slot so that a later scroll or tab switch can retry; the failed list's
        // counters stay as they were.
        loadingIndex = -1;
        super.onError2(message);
    }

    @Override
    public void onDestroy() {
        if (rankingInfoPresenter != null) {
            // The base class only detaches presenter, so this second presenter is detached here.
            rankingInfoPresenter.detachView();
        }
        super.onDestroy();
    }
}
