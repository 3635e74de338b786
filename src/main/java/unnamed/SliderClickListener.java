/*
 * Turns a carousel tap into a SliderDetil launch that carries the tapped slide's fields as string
 * extras.
 */
package unnamed;

import android.content.Intent;

import app.powerline.activity.SliderDetil;

import com.synnapps.carouselview.ImageClickListener;

/**
 * Opens SliderDetil for the tapped home slide.
 */
public class SliderClickListener implements ImageClickListener {
    public final HomeFragment fragment;

    public SliderClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position) {
        // The position indexes fragment.sliderItems, so the carousel must show slides in that
        // list's order.
        SliderModel slide = fragment.sliderItems.get(position);
        Intent intent = new Intent(fragment.getActivity(), SliderDetil.class);
        // The int id is sent as a String, like every other extra here.
        intent.putExtra("id", String.valueOf(slide.id));
        intent.putExtra("imageurl", slide.image);
        intent.putExtra("title", slide.title);
        // These extra keys name the table columns, not the model fields; SliderModel gives the
        // mapping.
        intent.putExtra("isi", slide.link);
        intent.putExtra("whatsapp", slide.description);
        intent.putExtra("telegram", slide.category);
        intent.putExtra("telp", slide.date);
        fragment.startActivity(intent);
    }
}
