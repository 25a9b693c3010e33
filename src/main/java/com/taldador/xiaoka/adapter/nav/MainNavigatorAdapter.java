/*
 * Supplies the tab strip of a MagicIndicator CommonNavigator. getCount sizes the strip from the
 * title list, getTitleView builds one BoldBigPagerTitleView per index from the stored colours,
 * sizes and bold flag, and getIndicator draws a fixed-width rounded underline. A tap on a title is
 * passed by its index to the OnNavigatorListener; the adapter never changes the selection itself.
 */
package com.taldador.xiaoka.adapter.nav;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.BoldBigPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MainNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Kept as passed in, not copied, so the caller's list is the one read on each getCount and
     * getTitleView call.
     */
    private List<String> mTitleList;
    /**
     * Selected and unselected text sizes go to every title view; setTextSize on a TextView reads
     * them as sp.
     */
    private int selectedSize = 16;
    private int unSelectedSize = 15;
    private int normalColor;
    private int selectedColor;
    private boolean isBold = false;
    private OnNavigatorListener mClickListener;

    public MainNavigatorAdapter(
        List<String> mTitleList,
        boolean isBold,
        int normalColor,
        int selectedColor,
        OnNavigatorListener listener
    ) {
        this.mTitleList = mTitleList;
        this.isBold = isBold;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.mClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero titles, so the navigator asks for no title views.
        return mTitleList == null ? 0 : mTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView simplePagerTitleView = new BoldBigPagerTitleView(
            context, selectedSize, unSelectedSize, isBold
        );
        // Relies on index being below getCount; with a null list getCount is zero.
        simplePagerTitleView.setText(mTitleList.get(index));
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(selectedColor);
        // Every title starts at the unselected size, whatever tab is current.
        simplePagerTitleView.setTextSize(unSelectedSize);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing; index is captured per title, so each title
                // reports its own position.
                if (mClickListener != null) {
                    mClickListener.onClickNavigator(index);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the fixed width set below rather than the title width;
        // dip2px scales by screen density, so 24 dp becomes 72 px at density 3.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setRoundRadius(UIUtil.dip2px(context, 4));
        // The left edge speeds up and the right edge slows down, so the line stretches and then
        // catches up as it slides.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
        indicator.setColors(ContextCompat.getColor(context, R.color.color_theme_bule));
        return indicator;
    }

    /**
     * Receives the index of the title that was tapped.
     */
    public interface OnNavigatorListener {
        //切换Navigator回调
        void onClickNavigator(int index);
    }

}
