/*
 * Scales a bitmap uniformly until it covers the target width and height, then centers the image so
 * the overflow is cut evenly from both sides. The output is drawn into a bitmap taken from the
 * pool. An input already at the target size is returned as is. The fixed identity bytes feed the
 * disk-cache key, and every instance is equal to every other, which keeps cached results shared.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class CenterCropTransformation extends BitmapTransformation {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int width, int height) {
        Paint paint = BitmapUtils.defaultPaint;
        if (toTransform.getWidth() != width || toTransform.getHeight() != height) {
            // Scale to cover the target size, then center the overflow
            Matrix matrix = new Matrix();
            // Aspect ratios are compared by cross-multiplying in integers. Example: a 200x100
            // source into 100x100 gives 200*100=20000 against 100*100=10000, so the source is
            // wider. It is then scaled by 100/100=1.0 to fit the height, and dx=(100-200)*0.5=-50
            // trims 50 pixels from each side.
            int scaledWidth = toTransform.getWidth() * height;
            int scaledHeight = toTransform.getHeight() * width;
            float dx = 0.0F;
            float scale;
            float dy;
            if (scaledWidth > scaledHeight) {
                scale = (float) height / toTransform.getHeight();
                dx = (width - toTransform.getWidth() * scale) * 0.5F;
                dy = 0.0F;
            } else {
                scale = (float) width / toTransform.getWidth();
                dy = (height - toTransform.getHeight() * scale) * 0.5F;
            }
            matrix.setScale(scale, scale);
            // Adding 0.5 before the int cast rounds each offset to the nearest whole pixel for the
            // non-negative case.
            matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
            Bitmap result = pool.get(width, height, BitmapUtils.configOf(toTransform));
            // The pooled bitmap may carry a stale alpha flag, so it is set to match the source.
            result.setHasAlpha(toTransform.hasAlpha());
            BitmapUtils.applyMatrix(toTransform, result, matrix);
            toTransform = result;
        }
        return toTransform;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public final int hashCode() {
        // A constant hash matches equals, which treats all instances as equal.
        return -599754482;
    }
}
