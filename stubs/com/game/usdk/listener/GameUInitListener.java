/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.listener;

public interface GameUInitListener {
    void initSuccess();

    void initFail(int code, String msg);
}
