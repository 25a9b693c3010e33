/*
 * Supplies the tab title views and the line indicator for a MagicIndicator CommonNavigator. Each
 * title view is built from the adapter's public padding, text size, bold and color fields, which
 * are read only when a view is created. A tap on a title reports its index to the listener and
 * does nothing else here, so the listener must switch the page itself.
 */
package app.ui.tabs;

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

/**
 * 页面切换导航
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * A null list is allowed and yields zero tabs.
     */
    public List<String> titles;
    /**
     * Default padding and text size, passed to every title view built after they are set.
     */
    public int padding = 16;
    public int textSize = 15;
    public int normalColor;
    public int selectedColor;
    public boolean bold = false;
    public OnTabClickListener listener;

    public TabNavigatorAdapter(List<String> titles, boolean bold, int normalColor, int selectedColor, OnTabClickListener listener) {
        this.titles = titles;
        this.bold = bold;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // getTitleView reads titles by index with no null check, so it relies on this count to
        // call it only for valid positions.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        BoldBigPagerTitleView simplePagerTitleView = new BoldBigPagerTitleView(context,padding, textSize, bold);

        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(selectedColor);
        // The text size is also passed to the constructor; it is applied again here after
        // construction.
        simplePagerTitleView.setTextSize(textSize);

        // Each listener captures its own index, so a tap reports that tab's position even though
        // all titles share one listener.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(index);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the fixed 24 dp width rather than the title's width; the
        // 4 dp radius on a 4 dp height gives fully rounded ends.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setRoundRadius(UIUtil.dip2px(context, 4));
        // The start and end edges use different interpolators, so the two ends of the line move at
        // different rates while it slides.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
        // One theme color is used for every tab's indicator.
        indicator.setColors(ContextCompat.getColor(context, R.color.color_theme_bule));
        return indicator;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
