package com.synnapps.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for com.synnapps:carouselview's CarouselView (library not served): a ViewPager of
 * images filled by an ImageListener, tappable through an ImageClickListener, that moves on to
 * the next page every slideInterval ms while more than one page exists.
 */
public class CarouselView extends FrameLayout {
    public int slideInterval = 3500;
    private final ViewPager containerViewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;
    private int pageCount;

    private final Runnable swipeTask = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1) {
                containerViewPager.setCurrentItem((containerViewPager.getCurrentItem() + 1) % pageCount, true);
                handler.postDelayed(this, slideInterval);
            }
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerViewPager = new ViewPager(context);
        containerViewPager.setId(View.generateViewId());
        addView(containerViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        containerViewPager.addOnPageChangeListener(listener);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        containerViewPager.setAdapter(new CarouselPagerAdapter());
        playCarousel();
    }

    public void playCarousel() {
        handler.removeCallbacks(swipeTask);
        if (pageCount > 1 && slideInterval > 0) handler.postDelayed(swipeTask, slideInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(swipeTask);
        super.onDetachedFromWindow();
    }

    private class CarouselPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageListener != null) imageListener.setImageForPosition(position, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) imageClickListener.onClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
