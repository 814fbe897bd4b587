// A stand-in for com.luck.picture.lib.instagram.InstagramSelectionConfig (this app's PictureSelector
// fork): the Instagram-like gallery options.
package com.luck.picture.lib.instagram;

public class InstagramSelectionConfig {
    public int currentTheme;

    public static InstagramSelectionConfig createConfig() {
        return new InstagramSelectionConfig();
    }

    public InstagramSelectionConfig setCurrentTheme(int theme) {
        currentTheme = theme;
        return this;
    }
}
