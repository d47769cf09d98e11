package com.solrinia.digitalflux;

import c.a.a.q.b_2;

public class Settings {
    static String topSurface = "rounded";
    public static boolean autoRotate = true;
    public static boolean invertLight = false;
    public static b_2[] sceneColors = new b_2[] {
            new b_2(0x7DFDFF),
            new b_2(0.1f, 0.1f, 0.1f, 1f)
    };
    public static b_2 currentBackground = new b_2();
    public static float brightness = 1.0f;
    public static boolean shadowsEnabled = true;
    public static boolean spinEnabled = true;
    public static boolean fxaaEnabled = false;
    public static float sceneScale = 1.0f;
    public static boolean debugView = true;

    public static float threshold = 0.3f;
    public static boolean reflectionsEnabled = true;
    public static boolean fresnelEnabled = true;
    public static boolean glossyEnabled = true;
    public static float metalness = 0.9f;

    static {
        updateBackground();
    }

    static b_2[][] palettes = new b_2[][] {
            {new b_2(0xAAAAAAFF), new b_2(0.1f, 0.1f, 0.1f, 1f)},
            {new b_2(0x981821FF), new b_2(0.1f, 0.1f, 0.1f, 1f)},
            {new b_2(0x7DFDFF), new b_2(0.1f, 0.1f, 0.1f, 1f)},
            {new b_2(0xE16AFF), new b_2(0.1f, 0.1f, 0.1f, 1f)},
            {new b_2(0xFFC100FF), new b_2(0.1f, 0.1f, 0.1f, 1f)},
            {new b_2(0x2960FAFF), new b_2(0.1f, 0.1f, 0.1f, 1f)},
            {new b_2(0xF0B94FFF), new b_2(0xD0CEBCFF)},
            {new b_2(0x183CA5FF), new b_2(0x101839FF)},
            {new b_2(0xBE1921FF), new b_2(0x0E40D2FF)},
            {new b_2(0x202020FF), new b_2(0.1f, 0.1f, 0.1f, 1f)},
            {new b_2(0x3DA0FF), new b_2(0xADC2D5FF)},
            {new b_2(0x1F1F1FFF), new b_2(0x474747FF)},
    };
    /**
     * Starts at -1 so the first press selects palette 0, and it wraps after the last palette.
     */
    static int paletteIndex = -1;
    public static void nextPalette()
    {
        // The palette colors are copied into the shared sceneColors objects, then the background
        // is recomputed from them.
        paletteIndex = (paletteIndex + 1) % palettes.length;
        sceneColors[0].i(palettes[paletteIndex][0]);
        sceneColors[1].i(palettes[paletteIndex][1]);
        updateBackground();
    }

    public static void updateBackground()
    {
        b_2 bg = currentBackground;
        // Uses the first scene color when threshold is above 0.5, else the second; the default 0.3
        // picks the second.
        bg.i(sceneColors[threshold > 0.5f ? 0:1]);
        bg.e(0.4f);
    }

    private static int[][] resolutions = new int[][] {
            {480, 800},
            {800, 480},
            {1280, 800},
            {1024, 600},
    };
    /**
     * Starts at -1 so the first press selects 480x800, and it wraps after four sizes.
     */
    private static int resolutionIndex = -1;
    public static void cycleResolution()
    {
        resolutionIndex = (resolutionIndex + 1) % resolutions.length;
        c.a.a.g.b.f(
                resolutions[resolutionIndex][0],
                resolutions[resolutionIndex][1]
        );
    }
}
