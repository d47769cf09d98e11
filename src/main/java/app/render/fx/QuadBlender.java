/*
 * Draws one quad spanning -1 to 1 in x and y at z 0 with whatever shader the caller passes,
 * optionally blended. The mesh is built once in the constructor from static corner data. render
 * sets blending from the stored color and alpha factors, draws the quad as a triangle fan, and
 * then turns blending off. Blending is therefore off when render returns, whichever way it was
 * configured.
 */
package app.render.fx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

public class QuadBlender implements Disposable
{
    /**
     * Four corners of three floats each, in counter-clockwise order, matching the single
     * three-component position attribute.
     */
    private static final float[] quadVertices = new float[] {-1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F};
    private Mesh mesh;
    private boolean blendEnabled = false;
    private int srcFunc = 770;
    private int dstFunc = 771;
    private int srcAlphaFunc = 770;
    private int dstAlphaFunc = 771;

    public QuadBlender()
    {
        this.mesh = new Mesh(true, 4, 0, new VertexAttribute[] {new VertexAttribute(1, 3, "a_position")});
        this.mesh.setVertices(quadVertices);
    }

    public void dispose()
    {
        this.mesh.dispose();
    }

    public void render(ShaderProgram shader)
    {
        if (this.blendEnabled)
        {
            Gdx.gl.glEnable(3042); // GL_BLEND

            // A source factor of -1 skips setting the blend function, so the factors already set
            // in the GL context stay in effect.
            if (this.srcFunc != -1)
            {
                Gdx.gl.glBlendFuncSeparate(this.srcFunc, this.dstFunc, this.srcAlphaFunc, this.dstAlphaFunc);
            }
        }
        else
        {
            Gdx.gl.glDisable(3042);
        }

        this.mesh.render(shader, 6); // GL_TRIANGLE_FAN

        if (this.blendEnabled)
        {
            Gdx.gl.glDisable(3042);
        }
    }

    public void setBlendFunction(int srcFunc, int dstFunc)
    {
        // Color and alpha channels get the same pair of factors.
        this.setBlendFunctionSeparate(srcFunc, dstFunc, srcFunc, dstFunc);
    }

    public void setBlendFunctionSeparate(int srcFunc, int dstFunc, int srcFuncAlpha, int dstFuncAlpha)
    {
        this.srcFunc = srcFunc;
        this.dstFunc = dstFunc;
        this.srcAlphaFunc = srcFuncAlpha;
        this.dstAlphaFunc = dstFuncAlpha;
    }

    public void setBlendingEnabled(boolean enabled)
    {
        this.blendEnabled = enabled;
    }
}
