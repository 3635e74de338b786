package unnamed;

/** Holds the view a CameraOpener hands the opened camera to. */
public class CameraHolder {
    public final PreviewView view;

    public CameraHolder(PreviewView view) {
        this.view = view;
    }

    /** A view that shows a camera's preview. */
    public interface PreviewView {
        void setupCameraPreview(CameraWrapper camera);
    }
}
