package com.solrinia.digitalflux;

import c.a.a.q.p;

/**
 * Each tile is one quad of 4 vertices, and each vertex carries the tile's phase, its corner
 * position and all four neighbor heights.
 */
public final class TileHeightMesh extends c.b.b.a.a_2 {
    public float neighborHeight1;
    public float neighborHeight2;
    public float neighborHeight3;
    public float neighborHeight4;
    public float phase;
    public float posX;
    public float posY;
    public float posZ;

    {
        // Uses the same source as resetValues, so a new tile and a reset tile start alike.
        this.phase = c.a.a.q.b_2.e.j();
    }

    @Override
    public void a() {
        resetValues();
    }

    @Override
    protected void b(com.badlogic.gdx.utils.a<p> attributes) {
        c.b.b.c.b_2.a(attributes, 1, true, false);
        // Four floats per vertex hold the neighbor heights.
        attributes.a(new p(32, 4, "a_neighborHeights"));
    }

    @Override
    protected int c(float[] vertices, int offset, c.b.b.c.a offsets, int stride) {
        // The same phase goes to all four vertices, one stride apart.
        float phase = this.phase;
        int index = offset + offsets.d;
        vertices[index] = phase;
        index += stride;
        vertices[index] = phase;
        index += stride;
        vertices[index] = phase;
        vertices[index + stride] = phase;
        // This is a unit square around posX, posY, with corners in the order (-,-), (-,+), (+,+),
        // (+,-). For example, a position of (3, 5) spans x 2.5 to 3.5 and y 4.5 to 5.5, and all
        // corners share z.
        int position = offset + offsets.c;
        float x = this.posX;
        vertices[position] = x - 0.5F;
        float y = this.posY;
        vertices[position + 1] = y - 0.5F;
        float z = this.posZ;
        vertices[position + 2] = z;
        index = position + stride;
        vertices[index] = x - 0.5F;
        vertices[index + 1] = y + 0.5F;
        vertices[index + 2] = z;
        index += stride;
        vertices[index] = x + 0.5F;
        vertices[index + 1] = y + 0.5F;
        vertices[index + 2] = z;
        index += stride;
        vertices[index] = x + 0.5F;
        vertices[index + 1] = y - 0.5F;
        vertices[index + 2] = z;
        // Identical heights are written to every vertex, so they do not vary across the quad.
        int neighbors = offset + offsets.f;
        float height1 = this.neighborHeight1;
        vertices[neighbors] = height1;
        float height2 = this.neighborHeight2;
        vertices[neighbors + 1] = height2;
        float height3 = this.neighborHeight3;
        vertices[neighbors + 2] = height3;
        float height4 = this.neighborHeight4;
        vertices[neighbors + 3] = height4;
        index = neighbors + stride;
        vertices[index] = height1;
        vertices[index + 1] = height2;
        vertices[index + 2] = height3;
        vertices[index + 3] = height4;
        index += stride;
        vertices[index] = height1;
        vertices[index + 1] = height2;
        vertices[index + 2] = height3;
        vertices[index + 3] = height4;
        index += stride;
        vertices[index] = height1;
        vertices[index + 1] = height2;
        vertices[index + 2] = height3;
        vertices[index + 3] = height4;
        // Four vertices are written per tile.
        return 4;
    }

    @Override
    protected int f() {
        return 0;
    }

    @Override
    protected int g() {
        return 4;
    }

    @Override
    protected boolean h(c.b.b.c.c_2 renderContext, int index, int count) {
        return index < 4;
    }

    @Override
    protected void i(c.b.b.c.c_2 renderContext) {
        super.i(renderContext);
        renderContext.h(true);
        renderContext.g(false);
    }

    @Override
    protected int k() {
        return 2;
    }

    @Override
    protected int l() {
        return 4;
    }

    @Override
    protected boolean m() {
        return true;
    }

    @Override
    protected void n(short[] indices) {
        c.b.b.c.b_2.b(indices);
    }

    // texture coordinates for the four corners of every quad
    @Override
    protected void j(float[] vertices, c.b.b.c.a offsets, int stride) {
        // Each pass fills one quad, with the last stride added by the loop step. The array must
        // hold whole quads or the last writes go past its end. The UV order matches the corner
        // order above, so the low-y corner gets v = 1.
        for(int index = offsets.e; index < vertices.length; index += stride) {
            vertices[index] = 0.0F;
            vertices[index + 1] = 1.0F;
            index += stride;
            vertices[index] = 0.0F;
            vertices[index + 1] = 0.0F;
            index += stride;
            vertices[index] = 1.0F;
            vertices[index + 1] = 0.0F;
            index += stride;
            vertices[index] = 1.0F;
            vertices[index + 1] = 1.0F;
        }

    }

    /**
     * Neighbor heights are not cleared here.
     */
    public void resetValues() {
        this.posX = 0.0F;
        this.posY = 0.0F;
        this.posZ = 0.0F;
        this.phase = c.a.a.q.b_2.e.j();
    }
}
