/*
 * Stand-in for the face verification SDK (its camera flow and service are not part of this project).
 */
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
