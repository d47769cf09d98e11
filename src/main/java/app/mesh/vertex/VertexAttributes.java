package app.mesh.vertex;

import com.badlogic.gdx.graphics.VertexAttribute;

/**
 * Where each kind of attribute starts within a vertex, in floats; -1 when the layout has none.
 */
public class VertexAttributes {
    public final int positionOffset;
    public final int colorOffset;
    public final int textureCoordinatesOffset;
    public final int genericOffset;

    public VertexAttributes(com.badlogic.gdx.graphics.VertexAttributes attributes) {
        positionOffset = offsetOf(attributes, 1); // Usage.Position
        colorOffset = Math.max(offsetOf(attributes, 2), offsetOf(attributes, 4)); // ColorUnpacked, ColorPacked
        textureCoordinatesOffset = offsetOf(attributes, 16); // Usage.TextureCoordinates
        genericOffset = offsetOf(attributes, 32); // Usage.Generic
    }

    private static int offsetOf(com.badlogic.gdx.graphics.VertexAttributes attributes, int usage) {
        VertexAttribute attribute = attributes.findByUsage(usage);
        return attribute == null ? -1 : attribute.offset / 4;
    }
}
