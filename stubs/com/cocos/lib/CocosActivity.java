/*
 * Stand-in for the Cocos engine's activity (the engine and its renderer are not part of this
 * project): a plain Activity where the engine's would host the game.
 */
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
