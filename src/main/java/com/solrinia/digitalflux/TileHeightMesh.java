/*
 * Builds a dynamic mesh of flat tiles for a height-based shader. A caller sets posX, posY, posZ,
 * color and the four neighbour heights, then appendVertices writes one quad of four vertices from
 * them; finishVertices later fills texture coordinates across the whole vertex array, and begin
 * switches depth testing on and blending off for the batch.
 */
package com.solrinia.digitalflux;

import app.mesh.PartBuilder;
import app.mesh.vertex.VertexAttributes;
import app.mesh.vertex.VertexHelper;
import app.mesh.vertex.VertexInfo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.utils.Array;

/**
 * Each tile is one quad of 4 vertices, and each vertex carries the tile's colour, its corner
 * position and all four neighbor heights.
 */
public final class TileHeightMesh extends PartBuilder.CachedIndexBuilder {
    /**
     * Each is read by appendVertices, so set them before every call for a new tile.
     */
    public float neighborHeight1;
    public float neighborHeight2;
    public float neighborHeight3;
    public float neighborHeight4;
    public float color;
    public float posX;
    public float posY;
    public float posZ;

    {
        // White packed into one float, the form the colour attribute takes in the vertex array.
        this.color = Color.WHITE.toFloatBits();
    }

    @Override
    public void reset() {
        resetValues();
    }

    @Override
    public void createAttributes(Array<VertexAttribute> attributes) {
        VertexHelper.addBaseAttributes(attributes, 1, true, false);
        // Adds a four-float a_neighborHeights attribute after the base attributes.
        attributes.add(new VertexAttribute(32, 4, "a_neighborHeights")); // Usage.Generic
    }

    @Override
    public int appendVertices(float[] vertices, int offset, VertexAttributes offsets, int stride) {
        // The same colour goes to all four vertices, one stride apart.
        float color = this.color;
        int index = offset + offsets.colorOffset;
        vertices[index] = color;
        index += stride;
        vertices[index] = color;
        index += stride;
        vertices[index] = color;
        vertices[index + stride] = color;
        // Corners run bottom-left, top-left, top-right, bottom-right at half a unit from the
        // centre; posX 3, posY 2 gives (2.5,1.5), (2.5,2.5), (3.5,2.5), (3.5,1.5), all at posZ.
        int position = offset + offsets.positionOffset;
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
        // The four heights are copied unchanged to every vertex, so the shader sees the same
        // values across the tile.
        int neighbors = offset + offsets.genericOffset;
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
        // Returns the number of vertices written, matching getVertexCount.
        return 4;
    }

    @Override
    protected int getSegmentCount() {
        return 0;
    }

    @Override
    public int getVertexCount() {
        return 4;
    }

    @Override
    public boolean needsFlush(VertexInfo renderContext, int remainingVertices, int remainingTriangles) {
        // Flushes when fewer than four vertices remain, since a tile needs all four at once.
        return remainingVertices < 4;
    }

    @Override
    public void begin(VertexInfo renderContext) {
        super.begin(renderContext);
        renderContext.setDepthTest(true);
        renderContext.setBlending(false);
    }

    @Override
    protected int getVerticesPerPrimitive() {
        return 2;
    }

    @Override
    public int getPrimitiveType() {
        return 4;
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    protected void fillIndices(short[] indices) {
        VertexHelper.fillQuadIndices(indices);
    }

    // texture coordinates for the four corners of every quad
    @Override
    public void finishVertices(float[] vertices, VertexAttributes offsets, int stride) {
        // Each pass writes four vertices, so the array must hold whole quads; the v values flip,
        // giving the lower corners v 1 and the upper ones v 0.
        for(int index = offsets.textureCoordinatesOffset; index < vertices.length; index += stride) {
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
     * Restores position and white colour but keeps the last neighbour heights, which the next tile
     * inherits unless it sets them.
     */
    public void resetValues() {
        this.posX = 0.0F;
        this.posY = 0.0F;
        this.posZ = 0.0F;
        this.color = Color.WHITE.toFloatBits();
    }
}
