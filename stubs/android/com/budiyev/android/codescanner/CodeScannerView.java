package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

/**
 * Stand-in for com.budiyev.android:code-scanner's CodeScannerView. It shows no camera preview;
 * a picture handed to {@link #decode(Bitmap)} takes the place of a camera frame.
 */
public class CodeScannerView extends FrameLayout {
    CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scans the picture with the scanner attached to this view; see {@link CodeScanner#decode(Bitmap)}. */
    public Result decode(Bitmap picture) {
        return scanner.decode(picture);
    }
}
