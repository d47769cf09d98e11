/*
 * Stand-in for the live wallpaper callbacks of Cypher Cove's libGDX tools (a library no registry
 * serves).
 */
package c.b.a.a;

/** What the live wallpaper adapter tells the app. */
public interface f {

    /** The wallpaper was created. */
    void a(d_2 liveWallpaper);

    /** A series of quick taps reached the given count; true when it is used up. */
    boolean b(int taps);

    /** The shared preferences changed. */
    void c(d_2 liveWallpaper);

    /** A frame is about to be drawn. */
    void d(d_2 liveWallpaper, float deltaTime);
}
