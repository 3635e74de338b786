package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-change listener of the home slider; it does nothing with the events.
 */
public class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
