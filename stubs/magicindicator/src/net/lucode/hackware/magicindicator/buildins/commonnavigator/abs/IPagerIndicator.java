// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs):
// the mark that a CommonNavigator draws under its titles. The navigator gives it the titles'
// places (one Rect per title, in the navigator's coordinates) and the pager's moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * MagicIndicator passes PositionData, which also holds content bounds; this stub takes plain
     * Rects.
     */
    void onPositionDataProvide(List<Rect> dataList);
}
