/*
 * Bitmap helpers for CenterCropTransformation: choosing a bitmap config and drawing one bitmap
 * into another through a matrix.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** The bitmap helpers CenterCropTransformation uses (Glide keeps its TransformationUtils versions private). */
public final class BitmapUtils {
    public static final Paint defaultPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static Bitmap.Config configOf(Bitmap bitmap) {
        // A null config falls back to ARGB_8888.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    public static void applyMatrix(Bitmap source, Bitmap target, Matrix matrix) {
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, matrix, defaultPaint);
        // Detaches the canvas from target once drawn.
        canvas.setBitmap(null);
    }
}
