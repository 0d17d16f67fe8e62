/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

public interface GameULoginListener {
    void loginSuccess(GameUser gameUser);

    void loginFail(int code, String msg);
}
