/*
 * Lays out the gifts of several categories as one flat run of ViewPager pages, eight gifts per
 * page, with a tab strip of category names and page dots for the current category. Nothing is
 * paged until showStickers first runs: it loads the list, counts each category's pages, rebuilds
 * the pager and jumps to the chosen category. getPagerInfo maps a flat page to a category and a
 * page within it, storing both in the shared pagerIndexInfo that the listeners read. A grid tap
 * marks the gift selected in every grid and passes it to the GiftSelectedListener.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.util.DensityUtil;
import com.netease.nim.uikit.chatroom.widget.ColorFlipPagerTitleView;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveGiftList;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class GiftActionView {

    /**
     * Gifts per page; also the stride used to turn a cell position on a page into an index in the
     * category's gift list.
     */
    public static final int GIFT_PER_PAGE = 8;
    /**
     * Column count used outside full mode, so a page of eight gifts shows as two rows of four.
     */
    public static final int MIX_SIZE = 4;
    public Context context;
    public GiftSelectedListener listener;
    public LinearLayout pageNumberLayout;
    public ViewPager emotPager;
    public List<LiveGiftList.ListBeanX> categoryDataList;
    /**
     * Page count of each category, in the same order as categoryDataList; filled once by initData.
     */
    public List<Integer> categoryPageNumberList;
    /**
     * Set once initData has run and never reset, so page counts are computed only once.
     */
    public boolean isDataInitialized = false;
    /**
     * Category chosen by the last tab click; also the fallback of getPagerInfo when a position
     * lies past the last page.
     */
    public int categoryIndex;
    /**
     * Total pages over all categories; zero until initData runs.
     */
    public int pageCount;
    /**
     * Shared result of getPagerInfo: [0] is the category index, [1] the page within that category.
     * Every getPagerInfo call overwrites it.
     */
    public int[] pagerIndexInfo = new int[2];
    public EmoticonViewPaperAdapter pagerAdapter = new EmoticonViewPaperAdapter();
    public MagicIndicator tlCate;
    public List<LiveGiftList.ListBeanX> mListBeanXList;
    public boolean isFull;

    public GiftActionView(Context context, GiftSelectedListener listener, ViewPager viewPager, LinearLayout pageNumberLayout,
                          List<LiveGiftList.ListBeanX> titles, MagicIndicator tlCate, boolean isFull) {
        this.context = context;
        this.listener = listener;
        this.pageNumberLayout = pageNumberLayout;
        this.emotPager = viewPager;
        this.mListBeanXList = titles;
        this.tlCate = tlCate;
        this.isFull = isFull;
        initMagicIndicator(titles);
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // Before showStickers loads data, the pager holds only a placeholder page, so page
                // changes are ignored.
                if (categoryDataList == null)
                    return;
                // 设置当前贴图页
                setCurStickerPage(i);
                // setCurStickerPage has just refreshed pagerIndexInfo, so it names the category of
                // page i.
                if (changedCallback != null) {
                    int categoryPos = pagerIndexInfo[0];
                    changedCallback.onCategoryChanged(categoryPos);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int num) {
                // No recompute happens here; the category reported is whatever getPagerInfo stored
                // last.
                if (changedCallback != null) {
                    int categoryPos = pagerIndexInfo[0];
                    changedCallback.onScrollCategoryChanged(categoryPos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        emotPager.setAdapter(pagerAdapter);
    }

    private int getCategoryPageCount(LiveGiftList.ListBeanX category) {
        if (category.getList() != null && category.getList().size() > 0) {
            // Example: 17 gifts give ceil(17 / 8.0) = 3 pages; the float division keeps the
            // partial third page from being truncated away.
            int size = (int) Math.ceil(category.getList().size() / (float) GIFT_PER_PAGE);
            return size;
        }
        // An empty or null gift list still takes one page, so every category has a page to jump
        // to.
        return 1;
    }

    private int getCurrentSize() {
        return isFull ? GIFT_PER_PAGE : MIX_SIZE;
    }

    private int[] getPagerInfo(int pos) {
        // Before initData this returns the array unchanged, which starts as {0, 0}.
        if (categoryDataList == null || categoryPageNumberList == null) {
            return pagerIndexInfo;
        }
        int categoryIndex = this.categoryIndex;
        int startIndex = 0;
        // Walks cumulative page counts. Example: counts [3, 1, 2] and pos 4: 4 < 3 fails (start
        // 3), 4 < 4 fails (start 4), 4 < 6 holds, giving category 2, page 0.
        for (int i = 0; i < categoryPageNumberList.size(); i++) {
            int pageNum = categoryPageNumberList.get(i);
            if (pos < startIndex + pageNum) {
                categoryIndex = i;
                break;
            }
            startIndex += pageNum;
        }
        // If no category matched, the loop ran to the end, so the category stays
        // this.categoryIndex and the page is pos minus the total page count.
        pagerIndexInfo[0] = categoryIndex;
        pagerIndexInfo[1] = pos - startIndex;
        return pagerIndexInfo;
    }

    private void initData() {
        // Runs only once; every later call returns immediately.
        if (isDataInitialized)
            return;
        if (categoryDataList == null)
            categoryDataList = new ArrayList<>();
        if (categoryPageNumberList == null)
            categoryPageNumberList = new ArrayList<>();
        categoryDataList.clear();
        categoryPageNumberList.clear();

        // Replaces the empty list made above with a reference to the constructor's list rather
        // than a copy.
        categoryDataList = mListBeanXList;
        for (LiveGiftList.ListBeanX i : categoryDataList) {
            categoryPageNumberList.add(getCategoryPageCount(i));
        }
        int count = 0;
        for (Integer b : categoryPageNumberList) {
            count += b;
        }
        // Total flat page count; it drives the adapter's getCount and the off-screen page limit.
        pageCount = count;
        {
            isDataInitialized = true;
        }
    }

    private void initMagicIndicator(final List<LiveGiftList.ListBeanX> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 15));
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index).getName());
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setNormalColor(Color.parseColor("#AAAAAA"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click goes through showStickers, which also performs the first
                        // data load.
                        showStickers(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        tlCate.setNavigator(commonNavigator);
    }

    private void setCurPage(int i, int pageCount) {
        // Reuses existing dot views and hides or adds them to match pageCount. Example: 5 children
        // and pageCount 2 leave dots 0 and 1 visible and hide 2 to 4; 1 child and pageCount 3 adds
        // two new 20dp by 2dp dots.
        int childSize = pageNumberLayout.getChildCount();
        int totalSize = Math.max(childSize, pageCount);
        for (int j = 0; j < totalSize; j++) {
            View child;
            if (pageCount <= childSize) {
                if (j < pageCount)
                    child = pageNumberLayout.getChildAt(j);
                else {
                    pageNumberLayout.getChildAt(j).setVisibility(View.GONE);
                    continue;
                }
            } else {
                if (j < childSize) {
                    child = pageNumberLayout.getChildAt(j);
                } else {
                    child = new View(context);
                    child.setBackgroundResource(R.drawable.gift_pager_indicator_selector);
                    child.setLayoutParams(new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.dp20), (int) context.getResources().getDimension(R.dimen.dp2)));
                    pageNumberLayout.addView(child);
                }
            }
            // Marks only dot i as selected. Dots are never removed, only hidden, so they are
            // reused on the next call.
            child.setId(j);
            child.setSelected(j == i);
            child.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置当前贴图类别页标签状态
     *
     * @param pos
     */
    private void setCurStickerPage(int pos) {
        // Converts the flat page to a category and page, then redraws the dots for that category
        // alone.
        int[] pagerPos = getPagerInfo(pos);
        int categoryIndex = pagerPos[0];
        int mCurPage = pagerPos[1];
        setCurPage(mCurPage, categoryPageNumberList.get(categoryIndex));
    }

    private void showStickerGridView() {
        initData();
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, replacing the
        // placeholder shown before data loaded.
        pagerAdapter.notifyDataSetChanged();

        int startIndex = 0;

        // Sums the page counts before the chosen category to find its first flat page. Example:
        // counts [3, 1, 2] and categoryIndex 2 give startIndex 4.
        for (int i = 0; i < categoryPageNumberList.size(); i++) {
            if (i == this.categoryIndex)
                break;
            int pageNum = categoryPageNumberList.get(i);
            startIndex += pageNum;
        }
        setCurStickerPage(startIndex);

        // Keeps every page alive, so each page's grid and adapter stay in memory.
        emotPager.setOffscreenPageLimit(pageCount);
        // Jumps without animation; the dots were already set for this page above.
        emotPager.setCurrentItem(startIndex, false);
    }

    public GiftPageChanged changedCallback;

    public void setChangCheckedCallback(GiftPageChanged listener) {
        this.changedCallback = listener;
    }

    /**
     * Ignores a tab click when that category's first page is already showing. Other clicks, and
     * any click before data exists, reload through showStickerGridView.
     */
    public void showStickers(int index) {
        if (isDataInitialized) {
            int[] pos = getPagerInfo(emotPager.getCurrentItem());
            if (pos != null && pos[0] == index && pos[1] == 0) {
                return;
            }
        }
        this.categoryIndex = index;
        showStickerGridView();
    }

    /**
     * Receives cell clicks after the grid handler has refreshed pagerIndexInfo for the current
     * page, so it reads category and page from that array.
     */
    public AdapterView.OnItemClickListener stickerListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int categoryPos = pagerIndexInfo[0];
            int pagePos = pagerIndexInfo[1];

            if (categoryDataList == null)
                return;
            LiveGiftList.ListBeanX category = categoryDataList.get(categoryPos);
            // Example: on page 1 of a category, cell 3 gives list index 3 + 1 * 8 = 11.
            int index = position + pagePos * GIFT_PER_PAGE;
            // Cells past the end of a partly filled last page are logged and ignored.
            if (index >= category.getList().size()) {
                AbsNimLog.i("sticker", "index " + index + " larger than size " + category.getList().size());
                return;
            }
            if (listener != null) {
                LiveGiftList.ListBeanX.ListBean name = category.getList().get(index);
                // Null entries in the gift list are skipped rather than passed on.
                if (name == null)
                    return;
                listener.onGiftSelected(name);
            }
        }

    };


    public class EmoticonViewPaperAdapter extends PagerAdapter {

        /**
         * Every grid adapter built is added here and none is removed in destroyItem, so selection
         * redraws reach every grid created so far.
         */
        public List<GridGiftAdapter> mAdapters = new ArrayList<>(4 * 4);

        private EmoticonViewPaperAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports one page before data loads, so the pager can show a placeholder grid.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Before data loads, category stays null and categoryPos keeps the raw position, so
            // the grid shows eight empty cells.
            LiveGiftList.ListBeanX category = null;
            int categoryPos = position;
            if (categoryDataList != null && categoryDataList.size() > 0) {
                if (categoryPageNumberList != null && categoryPageNumberList.size() > 0) {
                    // getPagerInfo also overwrites pagerIndexInfo. After neighbouring pages are
                    // built, the shared array may describe one of them rather than the page on
                    // screen.
                    int stickerStartPos = getPagerInfo(position)[0];
                    int pagerPos = pagerIndexInfo[1];
                    category = categoryDataList.get(stickerStartPos);
                    categoryPos = pagerPos;
                }
            }
            // 获取 gridview
            pageNumberLayout.setVisibility(View.VISIBLE);
            GridView view = new GridView(context);
            // The start offset is the page within the category times eight, so page 1 starts at
            // gift 8.
            GridGiftAdapter adapter = new GridGiftAdapter(context, category, GIFT_PER_PAGE * categoryPos);
            adapter.setSelectId("");
            mAdapters.add(adapter);
            view.setAdapter(adapter);
            final LiveGiftList.ListBeanX finalCategory = category;
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Recomputes category and page from the current item, which also restores
                    // pagerIndexInfo for stickerListener.
                    int pos = emotPager.getCurrentItem();
                    int[] pagerInfo = getPagerInfo(pos);
                    int categoryPos = pagerInfo[0];
                    int pagerPos = pagerInfo[1];
                    if (categoryDataList == null)
                        return;
                    LiveGiftList.ListBeanX category = categoryDataList.get(categoryPos);
                    int index = i + pagerPos * GIFT_PER_PAGE;
                    if (index >= category.getList().size()) {
                        AbsNimLog.i("sticker", "index " + index + " larger than size " + category.getList().size());
                        return;
                    }
                    // mSelectId is static in GridGiftAdapter, so one set reaches every adapter.
                    // The loop is still needed for notifyDataSetChanged, which redraws each grid.
                    for (GridGiftAdapter adapter : mAdapters) {
                        adapter.setSelectId(finalCategory.getList().get(index).getId());
                        adapter.notifyDataSetChanged();
                    }
                    if (stickerListener != null) {
                        stickerListener.onItemClick(adapterView, view, i, l);
                    }
                }
            });
            // Eight columns in full mode, four otherwise; each page still holds up to eight gifts.
            view.setNumColumns(getCurrentSize());
            view.setHorizontalSpacing(5);
            view.setGravity(Gravity.CENTER);
            view.setSelector(R.drawable.gift_item_selector);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Forces notifyDataSetChanged to destroy and recreate every page instead of keeping
            // the old ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
