package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/** Registers components with Glide's Registry (Glide's own RegistersComponents is package-private). */
public interface ComponentsModule {
    void configure(Context context, Glide glide, Registry registry);
}
