/*
 * Prints text and images on an ESC/POS receipt printer over Bluetooth. connect must succeed before
 * any print call, because write uses the output stream it opens. finish closes that stream and
 * clears both fields, after which connect has to run again. Images pass through grayscale, then
 * Floyd-Steinberg dithering, then packing into a raster command; printFile decodes and scales
 * first. Send errors are only logged, so callers are not told when bytes fail to go out.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/** ESC/POS receipt printer reached over a Bluetooth RFCOMM (serial port profile) socket. */
public final class BluetoothPrinter {
    /**
     * The well-known Serial Port Profile UUID used by Bluetooth serial devices.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Dots per line of a 58 mm printer; wider images are scaled down to it. */
    public static final int PRINT_WIDTH = 384;

    /**
     * Both methods are posted to the main looper, so they may touch views.
     */
    public interface ConnectionCallback {
        void onConnected();

        void onConnectionFailed();
    }

    public final BluetoothDevice device;
    public BluetoothSocket socket;
    public OutputStream outputStream;
    public Bitmap bitmap;

    public BluetoothPrinter(BluetoothDevice device) {
        this.device = device;
    }

    /** Opens the socket off the main thread, then reports the outcome on the main thread. */
    public void connect(final ConnectionCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Blocking call, which is why connect runs on its own thread.
                    socket.connect();
                    outputStream = socket.getOutputStream();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnected();
                        }
                    });
                } catch (IOException | SecurityException e) {
                    Log.e("BluetoothPrinter", "connect: " + e);
                    // Closes whatever was opened before the failure and nulls the fields.
                    finish();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnectionFailed();
                        }
                    });
                }
            }
        }).start();
    }

    public void printText(String text) {
        // ISO-8859-1 uses one byte per character; characters outside it are sent as '?'.
        write(text.getBytes(Charset.forName("ISO-8859-1")));
    }

    public void printNewLine() {
        // Line feed: prints the buffered line and advances the paper.
        write(new byte[]{0x0A});
    }

    /** Returns a copy with the saturation taken out, drawn over white so transparency prints blank. */
    public Bitmap grayscale(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // White background first, so transparent pixels come out white rather than black.
        canvas.drawColor(Color.WHITE);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }

    /** Floyd-Steinberg dithering down to pure black and white. */
    public Bitmap dither(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] gray = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Integer luminance with weights 299, 587 and 114 out of 1000; pure red (255,0,0)
            // gives 76.
            gray[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int value = gray[i] < 128 ? 0 : 255;
                // The rounding error spreads to unvisited neighbours in 7/16, 3/16, 5/16 and 1/16
                // shares. Gray 100 becomes black with error 100, giving +43 right, +18 below-left,
                // +31 below and +6 below-right (integer division).
                int error = gray[i] - value;
                pixels[i] = value == 0 ? Color.BLACK : Color.WHITE;
                if (x + 1 < w) gray[i + 1] += error * 7 / 16;
                if (y + 1 < h) {
                    if (x > 0) gray[i + w - 1] += error * 3 / 16;
                    gray[i + w] += error * 5 / 16;
                    if (x + 1 < w) gray[i + w + 1] += error / 16;
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Sends the image as an ESC/POS raster bit image (GS v 0); dark pixels print. */
    public void printImage(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Each row is padded to whole bytes: 384 dots take 48 bytes, and 100 dots take 13.
        int bytesPerRow = (w + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * h];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        // Mode 0 is normal density; the next four bytes are the width in bytes and the height in
        // dots, low byte first.
        data[3] = 0x00;
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (h & 0xFF);
        data[7] = (byte) ((h >> 8) & 0xFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = image.getPixel(x, y);
                int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                // Only opaque, dark pixels set a bit; the buffer starts all zero, so everything
                // else prints blank.
                if (Color.alpha(c) > 127 && luminance < 128) {
                    // The leftmost pixel is the high bit: x = 10 sets 0x20 in byte 1 of its row.
                    data[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        write(data);
    }

    /** Prints the image file at path, scaled down to the paper width. */
    public void printFile(String path) {
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            Log.e("BluetoothPrinter", "printFile: cannot decode " + path);
            return;
        }
        if (image.getWidth() > PRINT_WIDTH) {
            // Keeps the aspect ratio: 600 x 900 becomes 384 x 576.
            image = Bitmap.createScaledBitmap(image, PRINT_WIDTH, image.getHeight() * PRINT_WIDTH / image.getWidth(), true);
        }
        printImage(dither(grayscale(image)));
    }

    /** Closes the stream and the socket. */
    public void finish() {
        try {
            // The null checks let finish run on a printer that never connected.
            if (outputStream != null) outputStream.close();
            if (socket != null) socket.close();
        } catch (IOException e) {
            Log.e("BluetoothPrinter", "finish: " + e);
        }
        // Cleared even if closing failed, so the object is left disconnected.
        outputStream = null;
        socket = null;
    }

    public void write(byte[] bytes) {
        try {
            outputStream.write(bytes);
            // Flushed on each call so every command goes out at once.
            outputStream.flush();
        } catch (IOException e) {
            // Failures are only logged; the caller gets no signal.
            Log.e("BluetoothPrinter", "write: " + e);
        }
    }
}
