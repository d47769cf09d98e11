package app.gfx.mesh;

import app.mesh.PartBuilder;
import app.mesh.vertex.VertexAttributes;
import app.mesh.vertex.VertexInfo;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * Gathers part builders of one class into one mesh and draws them together. Before each item the
 * batch tells the item the room left, in vertices and triangles, and draws what it holds first
 * when the item needs it.
 */
public class InstanceBuffer<T extends PartBuilder> implements Disposable {
    private final T prototype;
    private final Mesh mesh;
    private final VertexAttributes attributes;
    private final VertexInfo vertexInfo = new VertexInfo();
    private final float[] vertices;
    private final short[] indices;
    private final int stride;
    private ShaderProgram shader;
    private final Matrix4 projectionMatrix = new Matrix4();
    private int vertexCount;
    private int indexCount;

    /** With maxTriangles 0 the index buffer is sized for one triangle per vertex. */
    public InstanceBuffer(Class<T> type, int maxVertices, int maxTriangles) {
        try {
            prototype = ClassReflection.newInstance(type);
        } catch (ReflectionException e) {
            throw new IllegalArgumentException(type + " needs a public no-argument constructor", e);
        }
        Array<VertexAttribute> list = new Array<VertexAttribute>(VertexAttribute.class);
        prototype.createAttributes(list);
        com.badlogic.gdx.graphics.VertexAttributes layout = new com.badlogic.gdx.graphics.VertexAttributes(list.toArray());
        attributes = new VertexAttributes(layout);
        stride = layout.vertexSize / 4;
        int maxIndices = (maxTriangles > 0 ? maxTriangles : maxVertices) * 3;
        boolean dynamic = !(prototype instanceof PartBuilder.CachedIndexBuilder) || ((PartBuilder.CachedIndexBuilder) prototype).isDynamic();
        mesh = new Mesh(!dynamic, maxVertices, maxIndices, layout);
        vertices = new float[maxVertices * stride];
        indices = new short[maxIndices];
        // What stays the same for every item, such as texture coordinates, is written once.
        if (prototype instanceof PartBuilder.CachedIndexBuilder)
            ((PartBuilder.CachedIndexBuilder) prototype).finishVertices(vertices, attributes, stride);
    }

    public void setShader(ShaderProgram shader) {
        this.shader = shader;
    }

    public void setProjectionMatrix(Matrix4 projection) {
        projectionMatrix.set(projection);
    }

    /** Binds the shader, so its uniforms may be set until end; applies the items' renderer state. */
    public void begin() {
        vertexCount = 0;
        indexCount = 0;
        prototype.begin(vertexInfo);
        vertexInfo.apply();
        shader.bind();
        shader.setUniformMatrix("u_projTrans", projectionMatrix);
    }

    public void draw(T item) {
        if (item.needsFlush(vertexInfo, vertices.length / stride - vertexCount, (indices.length - indexCount) / 3))
            flush();
        indexCount += item.appendIndices(indices, indexCount, (short) vertexCount);
        vertexCount += item.appendVertices(vertices, vertexCount * stride, attributes, stride);
    }

    public void flush() {
        if (vertexCount == 0)
            return;
        mesh.setVertices(vertices, 0, vertexCount * stride);
        mesh.setIndices(indices, 0, indexCount);
        mesh.render(shader, prototype.getPrimitiveType(), 0, indexCount);
        vertexCount = 0;
        indexCount = 0;
    }

    public void end() {
        flush();
        vertexInfo.reset();
    }

    @Override
    public void dispose() {
        mesh.dispose();
    }
}
