// Stand-in for the asset container of Cypher Cove's libGDX tools (not served): an object whose
// fields marked @a("path") the asset manager d_2 loads and assigns.
package c.b.a.b;

public interface b_2 {
    /** Put in front of every path of the container; null for none. */
    String getAssetPathPrefix();

    /** Called once the container's fields are assigned. */
    void onAssetsLoaded();
}
