/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.model;

public class GameChannel {
    public String c_game_id;
    public String fx_c_game_id;

    public GameChannel(String c_game_id, String fx_c_game_id) {
        this.c_game_id = c_game_id;
        this.fx_c_game_id = fx_c_game_id;
    }
}
