package unnamed;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/** Applies options to a GlideBuilder (Glide's own AppliesOptions is package-private). */
public interface OptionsModule {
    void setup(Context context, GlideBuilder builder);
}
