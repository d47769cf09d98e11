package app.render.fx;

import c.a.a.g;
import c.a.a.q.h;
import c.a.a.q.p;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

/**
 * Draws one quad spanning -1 to 1 on x and y; the setters only store blend settings, which render
 * applies.
 */
public class QuadBlender implements Disposable
{
    /**
     * Four corners, three floats each, matching the single three-component a_position attribute.
     */
    private static final float[] quadVertices = new float[] {-1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F};
    private h mesh;
    private boolean blendEnabled = false;
    private int srcFunc = 770;
    private int dstFunc = 771;
    private int srcAlphaFunc = 770;
    private int dstAlphaFunc = 771;

    public QuadBlender()
    {
        this.mesh = new h(true, 4, 0, new p[] {new p(1, 3, "a_position")});
        this.mesh.H(quadVertices);
    }

    public void dispose()
    {
        this.mesh.dispose();
    }

    public void render(ShaderProgram shader)
    {
        if (this.blendEnabled)
        {
            g.f.m(3042);

            // With srcFunc at -1 the four stored factors are not passed on.
            if (this.srcFunc != -1)
            {
                g.f.f(this.srcFunc, this.dstFunc, this.srcAlphaFunc, this.dstAlphaFunc);
            }
        }
        else
        {
            g.f.b0(3042);
        }

        this.mesh.C(shader, 6);

        // This is the same call the other branch makes before drawing, so both paths end in the
        // same state.
        if (this.blendEnabled)
        {
            g.f.b0(3042);
        }
    }

    public void setBlendFunction(int srcFunc, int dstFunc)
    {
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
