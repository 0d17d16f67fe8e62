/*
 * An eagerly built singleton that holds one callback. The getter returns null until a callback is
 * set, and each set replaces the one before.
 */
package com.cynono.face.recognition.manager;

import com.cynono.face.recognition.callback.IFaceRecognitionCallback;

/**
 * Holds the callback of the SDK that opens the face recognition pages.
 */
public class FaceRecognitionManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final FaceRecognitionManager instance = new FaceRecognitionManager();
    private IFaceRecognitionCallback faceRecognitionCallback;

    public static FaceRecognitionManager getInstance() {
        return instance;
    }

    public IFaceRecognitionCallback getFaceRecognitionCallback() {
        return faceRecognitionCallback;
    }

    public void setFaceRecognitionCallback(IFaceRecognitionCallback callback) {
        faceRecognitionCallback = callback;
    }
}
