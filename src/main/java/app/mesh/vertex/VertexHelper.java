package app.mesh.vertex;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.utils.Array;

public final class VertexHelper {

    /** Adds a 3D position, then a packed colour and a normal when asked, then the texture coordinate sets. */
    public static void addBaseAttributes(Array<VertexAttribute> attributes, int textureCoordinateSets, boolean color, boolean normal) {
        attributes.add(VertexAttribute.Position());
        if (color)
            attributes.add(VertexAttribute.ColorPacked());
        if (normal)
            attributes.add(VertexAttribute.Normal());
        for (int unit = 0; unit < textureCoordinateSets; unit++)
            attributes.add(VertexAttribute.TexCoords(unit));
    }

    /** Fills each run of six indices with the two triangles of a quad, corners 0 1 2 and 2 3 0. */
    public static void fillQuadIndices(short[] indices) {
        for (int i = 0, corner = 0; i + 6 <= indices.length; i += 6, corner += 4) {
            indices[i] = (short) corner;
            indices[i + 1] = (short) (corner + 1);
            indices[i + 2] = (short) (corner + 2);
            indices[i + 3] = (short) (corner + 2);
            indices[i + 4] = (short) (corner + 3);
            indices[i + 5] = (short) corner;
        }
    }
}
