/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.plugin.share.config;

public class ShareOptions {
    public int model;
    public int scene;
    public int type;
    public TextShareConfig config;
    public String sceneFlag;

    public static class Builder {
        private final ShareOptions options = new ShareOptions();

        public Builder model(int model) {
            options.model = model;
            return this;
        }

        public Builder scene(int scene) {
            options.scene = scene;
            return this;
        }

        public Builder type(int type, TextShareConfig config) {
            options.type = type;
            options.config = config;
            return this;
        }

        public Builder sceneFlag(String sceneFlag) {
            options.sceneFlag = sceneFlag;
            return this;
        }

        public ShareOptions build() {
            return options;
        }
    }
}
