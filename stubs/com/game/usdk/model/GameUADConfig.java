/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.model;

public class GameUADConfig {
    public static final int MODEL_LOAD = 1;
    public static final int MODEL_PRELOAD = 2;

    public final String adCode;
    public final int adPlayModel;
    public final String mediaExtra;

    private GameUADConfig(Builder builder) {
        adCode = builder.adCode;
        adPlayModel = builder.adPlayModel;
        mediaExtra = builder.mediaExtra;
    }

    public static class Builder {
        private String adCode;
        private int adPlayModel = MODEL_LOAD;
        private String mediaExtra;

        public Builder setAdCde(String adCode) {
            this.adCode = adCode;
            return this;
        }

        public Builder setAdPlayModel(int adPlayModel) {
            this.adPlayModel = adPlayModel;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public GameUADConfig build() {
            return new GameUADConfig(this);
        }
    }
}
