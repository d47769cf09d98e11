package com.solrinia.digitalflux;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Runs the scene in a desktop window, without a frame listener; the pointer stands for the
 * wallpaper offsets and GameRenderer's keys work there.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.disableAudio(true);
        new Lwjgl3Application(new GameRenderer(null), config);
    }
}
