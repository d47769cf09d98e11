/*
 * Defines poolable builders, each describing one mesh part: the vertex attributes it needs, how
 * many vertices it writes, and how its vertices and indices are copied into shared float and short
 * arrays. The nested cached variant builds its index pattern once per concrete class through
 * fillIndices. It then reuses that pattern for every later part, shifting each index by the vertex
 * offset the caller passes.
 */
package app.mesh;

import com.badlogic.gdx.graphics.VertexAttribute;
import app.mesh.vertex.VertexInfo;
import app.mesh.vertex.VertexAttributes;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

public abstract class PartBuilder implements Pool.Poolable {
    public abstract void createAttributes(Array<VertexAttribute> list);

    public abstract boolean needsFlush(VertexInfo vertexInfo, int remainingVertices, int remainingTriangles);

    /**
     * Subclasses override this to pick another primitive type; getPrimitiveSize counts this
     * default as 3 indices per primitive.
     */
    public int getPrimitiveType() {
        return 4;
    }

    // Number of indices per primitive for the primitive type.
    protected final int getPrimitiveSize() {
        // Points (type 0) take 1 and lines (type 1) 2; any other type counts as 3.
        switch (getPrimitiveType()) {
            case 0:
                return 1;
            case 1:
                return 2;
        }
        return 3;
    }

    public abstract int getVertexCount();

    public void begin(VertexInfo vertexInfo) {
    }

    public abstract int appendVertices(float[] vertices, int vertexOffset, VertexAttributes attributes, int stride);

    public abstract int appendIndices(short[] indices, int indexOffset, short vertexOffset);

    public static abstract class CachedIndexBuilder extends PartBuilder {
        // Index patterns are built once per builder class and shared.
        private static final ObjectMap<Class<? extends CachedIndexBuilder>, short[]> indexCache = new ObjectMap<Class<? extends CachedIndexBuilder>, short[]>();

        public boolean isDynamic() {
            return false;
        }

        protected abstract int getSegmentCount();

        protected abstract int getVerticesPerPrimitive();

        protected abstract void fillIndices(short[] indices);

        /**
         * On the first call for a class the pattern is built with verticesPerPrimitive times
         * primitive size entries, so 4 vertices with the default type give 12. Later calls only
         * copy the cached array. The caller's array needs that many free slots from indexOffset,
         * and the returned count lets the caller advance its own offset.
         */
        public final int appendIndices(short[] indices, int indexOffset, short vertexOffset) {
            short[] source = indexCache.get(getClass());
            if (source == null) {
                source = new short[getVerticesPerPrimitive() * getPrimitiveSize()];
                fillIndices(source);
                indexCache.put(getClass(), source);
            }
            for (short sourceIndex : source) {
                // Cached indices are local to the part, so each is shifted by the part's first
                // vertex, e.g. a cached 2 with vertexOffset 8 is stored as 10; the sum is narrowed
                // back to short.
                indices[indexOffset] = (short) (sourceIndex + vertexOffset);
                indexOffset++;
            }
            return source.length;
        }

        public void finishVertices(float[] values, VertexAttributes attributes, int stride) {
        }
    }
}
