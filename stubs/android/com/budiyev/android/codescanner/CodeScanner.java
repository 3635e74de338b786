package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for com.budiyev.android:code-scanner's CodeScanner. There is no camera: the preview
 * calls do nothing, and a picture handed to {@link #decode(Bitmap)} is read with zxing instead of
 * a camera frame.
 */
public class CodeScanner {
    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
        view.scanner = this;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
    }

    public void releaseResources() {
    }

    /** Reads a code in the picture and passes it to the decode callback; returns it, or null if the picture holds none. */
    public Result decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        }
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
        return result;
    }
}
