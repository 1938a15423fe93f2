// The face detection client shared by every liveness detector of the process.
package shared;

import com.google.mlkit.vision.face.FaceDetector;

public final class FaceDetectorHolder {
    public static FaceDetector detector;
}
