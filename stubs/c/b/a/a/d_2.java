/*
 * Stand-in for the live wallpaper type of Cypher Cove's libGDX tools (a library no registry
 * serves): what a live wallpaper's callbacks receive.
 */
package c.b.a.a;

/** The live wallpaper or dream that calls the callbacks. */
public interface d_2 {
}
