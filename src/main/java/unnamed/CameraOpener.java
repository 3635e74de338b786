/*
 * Opens a camera off the main thread and hands the result to the holder's view on the main thread.
 * Camera id -1 uses Camera.open() with no argument. If opening throws, the exception is swallowed
 * and the view receives null instead of a CameraWrapper.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public final class CameraOpener implements Runnable {
    public final CameraHolder holder;
    public final int cameraId;

    public CameraOpener(CameraHolder holder, int cameraId) {
        this.holder = holder;
        this.cameraId = cameraId;
    }

    @Override
    public final void run() {
        Camera opened = null;
        try {
            opened = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        } catch (Exception ignore) {
        }
        final Camera opened1 = opened;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public final void run() {
                CameraWrapper instance = opened1 == null ? null : new CameraWrapper(opened1, cameraId);
                holder.view.setupCameraPreview(instance);
            }
        });
    }
}
