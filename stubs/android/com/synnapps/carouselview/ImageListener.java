package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Stand-in for com.synnapps:carouselview's ImageListener (library not served): fills the image of
 * one slide.
 */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
