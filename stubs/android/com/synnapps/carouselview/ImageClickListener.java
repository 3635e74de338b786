package com.synnapps.carouselview;

/**
 * Stand-in for com.synnapps:carouselview's ImageClickListener (library not served): a tap on a slide.
 */
public interface ImageClickListener {
    void onClick(int position);
}
