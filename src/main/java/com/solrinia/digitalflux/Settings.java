/*
 * Holds global mutable render state as static fields, which input handlers, the settings screen
 * and the renderer read and write directly. Static initializers run in textual order, so the
 * static block can only use fields declared above it, such as sceneColors and currentBackground.
 * nextPalette and cycleResolution start from index -1, so their first call selects entry 0.
 */
package com.solrinia.digitalflux;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class Settings {
    static String topSurface = "rounded";
    public static boolean pseudoScrolling = true;
    public static boolean mirrorMode = false;
    public static Color[] sceneColors = new Color[] {
            new Color(0x7DFDFF),
            new Color(0.1f, 0.1f, 0.1f, 1f)
    };
    public static Color currentBackground = new Color();
    public static float zoom = 1.0f;
    public static boolean touchEffectEnabled = true;
    public static boolean pushEnabled = true;
    public static boolean fxaaEnabled = false;
    public static float motionDelay = 1.0f;
    public static boolean motionEnabled = true;

    public static float colorBalance = 0.3f;
    public static boolean reflectionsEnabled = true;
    public static boolean fresnelEnabled = true;
    public static boolean glossyEnabled = true;
    public static float metalness = 0.9f;

    static {
        updateBackground();
    }

    static Color[][] palettes = new Color[][] {
            {new Color(0xAAAAAAFF), new Color(0.1f, 0.1f, 0.1f, 1f)},
            {new Color(0x981821FF), new Color(0.1f, 0.1f, 0.1f, 1f)},
            {new Color(0x7DFDFF), new Color(0.1f, 0.1f, 0.1f, 1f)},
            {new Color(0xE16AFF), new Color(0.1f, 0.1f, 0.1f, 1f)},
            {new Color(0xFFC100FF), new Color(0.1f, 0.1f, 0.1f, 1f)},
            {new Color(0x2960FAFF), new Color(0.1f, 0.1f, 0.1f, 1f)},
            {new Color(0xF0B94FFF), new Color(0xD0CEBCFF)},
            {new Color(0x183CA5FF), new Color(0x101839FF)},
            {new Color(0xBE1921FF), new Color(0x0E40D2FF)},
            {new Color(0x202020FF), new Color(0.1f, 0.1f, 0.1f, 1f)},
            {new Color(0x3DA0FF), new Color(0xADC2D5FF)},
            {new Color(0x1F1F1FFF), new Color(0x474747FF)},
    };
    static int paletteIndex = -1;
    public static void nextPalette()
    {
        paletteIndex = (paletteIndex + 1) % palettes.length;
        // Copies into the existing Color objects, so code holding sceneColors references sees the
        // new palette.
        sceneColors[0].set(palettes[paletteIndex][0]);
        sceneColors[1].set(palettes[paletteIndex][1]);
        updateBackground();
    }

    public static void updateBackground()
    {
        Color bg = currentBackground;
        // Uses the first scene color when colorBalance is above 0.5, else the second; the default
        // 0.3 picks the second.
        bg.set(sceneColors[colorBalance > 0.5f ? 0:1]);
        // Color.mul scales alpha too; a background of 0.1 gray becomes 0.04 with alpha 0.4, but
        // render clears with alpha 1.
        bg.mul(0.4f);
    }

    /**
     * Each entry is width then height; the first cycle gives 480x800.
     */
    private static int[][] resolutions = new int[][] {
            {480, 800},
            {800, 480},
            {1280, 800},
            {1024, 600},
    };
    private static int resolutionIndex = -1;
    public static void cycleResolution()
    {
        resolutionIndex = (resolutionIndex + 1) % resolutions.length;
        Gdx.graphics.setWindowedMode(
                resolutions[resolutionIndex][0],
                resolutions[resolutionIndex][1]
        );
    }
}
