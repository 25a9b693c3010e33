// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.ViewPagerHelper): keeps a
// MagicIndicator in step with an androidx ViewPager by passing the pager's page events to it.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The library's bind only adds this listener; this stub also selects the pager's current
        // page at once.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The pager may already show another page than the first.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
