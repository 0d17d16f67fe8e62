/*
 * Stand-in for the face verification SDK (its camera flow and service are not part of this project).
 */
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
