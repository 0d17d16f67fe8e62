/*
 * The host SDK implements this interface and registers it with FaceRecognitionManager. Through it
 * the pages report status and pass on navigation clicks. They also delegate the requests for help
 * text, a certify id and the final result, each answered asynchronously through an ICallback.
 */
package com.cynono.face.recognition.callback;

import android.app.Activity;

import com.cynono.face.recognition.network.ICallback;
import com.cynono.face.recognition.network.RecognitionResult;

/**
 * What the face recognition pages ask of the SDK that opened them.
 */
public interface IFaceRecognitionCallback {
    void dataReport(int status, String recognitionType);

    void recognitionBack();

    void serviceClick(Activity activity);

    void logoutClick();

    void requestHelp(Activity activity, ICallback<String> callback);

    void requestCertifyId(Activity activity, String idCard, String name, String metaInfo, ICallback<String> callback);

    void requestRecognitionResult(Activity activity, String idCard, String name, String recognitionType,
                                  String metaInfo, String certifyId, String certifyCode,
                                  ICallback<RecognitionResult> callback);
}
