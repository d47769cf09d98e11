package app.mesh.vertex;

import com.badlogic.gdx.Gdx;

/**
 * The renderer state a batch applies in begin: each part builder's begin sets it, and the batch
 * turns the state off again in end.
 */
public class VertexInfo {
    private boolean depthTest;
    private boolean blending;

    public void setDepthTest(boolean depthTest) {
        this.depthTest = depthTest;
    }

    public void setBlending(boolean blending) {
        this.blending = blending;
    }

    public void apply() {
        if (depthTest)
            Gdx.gl.glEnable(2929); // GL_DEPTH_TEST
        else
            Gdx.gl.glDisable(2929);
        if (blending)
            Gdx.gl.glEnable(3042); // GL_BLEND
        else
            Gdx.gl.glDisable(3042);
    }

    public void reset() {
        if (depthTest)
            Gdx.gl.glDisable(2929);
        if (blending)
            Gdx.gl.glDisable(3042);
        depthTest = false;
        blending = false;
    }
}
