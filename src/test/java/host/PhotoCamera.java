package host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** The device's part: the camera hands over the JPEG photo a test sets (Robolectric's gives empty bytes). */
@Implements(Camera.class)
public class PhotoCamera extends ShadowCamera {
    public static byte[] photo;

    @RealObject
    Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        jpeg.onPictureTaken(photo, camera);
    }
}
