/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.plugin.share;

public interface IShareCallback {
    void shareSuccess();

    void shareFail(int code, String msg);
}
