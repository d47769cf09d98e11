package com.solrinia.digitalflux;

import com.badlogic.gdx.math.Matrix4;

public class ShadowCamera extends c.a.a.q.i {
    private final com.badlogic.gdx.math.l tmpPosition = new com.badlogic.gdx.math.l();
    private final Matrix4 savedCameraMatrix = new Matrix4();
    private final Matrix4 lightMatrix = new Matrix4();

    public void updateMatrices(boolean recalcSavedCamera, boolean flip)
    {
        float aspect = j / k;

        // Absolute values are used, so a negative setting gives the same matrix as a positive one.
        d.u(Math.abs(h), Math.abs(i), n, aspect);
        if (flip) {
            // The copy is taken before the mirror, so with flip the matrix handed on below comes
            // from this unmirrored copy.
            if (recalcSavedCamera)
                savedCameraMatrix.m(d);
            // mirror the projection horizontally
            d.i(-1.0F, 1.0F, 1.0F);
        }
        tmpPosition.o(a);
        tmpPosition.b(b);
        e.r(a, tmpPosition, c_4);
        f.m(d);
        Matrix4.f(f.e, this.e.e);

        // With recalcSavedCamera false, the stored matrices keep their previous values.
        if (recalcSavedCamera) {
            g_3.m(f);
            Matrix4.d(g_3.e);
            if (!flip) {
                l_2.b(g_3);
            } else {
                lightMatrix.m(savedCameraMatrix);
                Matrix4.f(lightMatrix.e, this.e.e);
                Matrix4.d(lightMatrix.e);
                l_2.b(lightMatrix);
            }
        }
    }
}
