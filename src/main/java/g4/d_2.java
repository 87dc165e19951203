package g4;

import app.base.AppLog;
import app.camera.BarcodeCameraView;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Merged listener, picked by kind. Kind 16 handles a failed barcode scan of a BarcodeCameraView
 * (the target): the failure is logged and the view takes the next preview frame again, as it does
 * after a scan that found nothing it wants.
 */
public final class d_2 implements OnFailureListener {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception e) {
        AppLog.logError(d_2.class.getName(), "onFailure(Exception)", "Barcode scan failed.", e);
        ((BarcodeCameraView) this.target).ready = true;
    }
}
