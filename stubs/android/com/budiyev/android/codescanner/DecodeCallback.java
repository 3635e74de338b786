package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/** Stand-in for com.budiyev.android:code-scanner's DecodeCallback: receives each decoded code. */
public interface DecodeCallback {
    void onDecoded(Result result);
}
