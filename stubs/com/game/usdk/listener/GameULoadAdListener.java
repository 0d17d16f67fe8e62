/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.listener;

public interface GameULoadAdListener {
    void onAdComplete(String extra);

    void onAdCached();

    void onAdShow();

    void onAdError(int code, String msg);
}
