/*
 * Receives the captcha outcome; IdentifyJsApi calls it on the main thread.
 */
package com.cynono.anit.brush.callback;

import com.cynono.anit.brush.data.IdentifyResult;

public interface IIdentifyCallback {
    void getIdentifyResult(IdentifyResult result);
}
