package com.solrinia.digitalflux;

// Lookup texture: intensity follows pow(x / width, gamma), scaled linearly along y.
public class GammaTexture implements com.badlogic.gdx.utils.f
{
    private final c.a.a.q.l texture;
    private final c.a.a.q.j pixmap;

    /**
     * Column x holds (x/width)^gamma, so column 0 is 0 and the last column is just under 1; row y
     * scales that by y/height. Gamma 2, width 256: x 128 gives 0.25, halved to 0.125 at row 16 of
     * 32.
     */
    public GammaTexture(float gamma, int width, int height)
    {
        pixmap = new c.a.a.q.j(width, height, c.a.a.q.j.c_2.Alpha);
        for (int x=0; x<width; x++) {
            float power = (float)Math.pow((float)x/(float)width, gamma);
            for (int y=0; y<height; y++) {
                float intensity =
                        ((float)y/(float)height) * power;
                pixmap.C(intensity, intensity, intensity, intensity);
                pixmap.h(x, y);
            }
        }

        com.badlogic.gdx.graphics.glutils.n textureData = new com.badlogic.gdx.graphics.glutils.n(pixmap, c.a.a.q.j.c_2.Alpha,
                false, false, true);
        texture = new c.a.a.q.l(textureData);
        texture.z(c.a.a.q.l.c_2.ClampToEdge, c.a.a.q.l.c_2.ClampToEdge);
        texture.y(c.a.a.q.l.b_2.Linear, c.a.a.q.l.b_2.Linear);
    }

    @Override
    public void dispose()
    {
        // The pixmap is kept until dispose and freed together with the texture.
        texture.dispose();
        pixmap.dispose();
    }

    public c.a.a.q.l getTexture() {
        return texture;
    }
}
