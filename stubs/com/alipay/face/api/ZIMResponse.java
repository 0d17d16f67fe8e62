/*
 * Stand-in for the face verification SDK (its camera flow and service are not part of this project).
 */
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String msg;
    public String reason;
    public String deviceToken;
}
