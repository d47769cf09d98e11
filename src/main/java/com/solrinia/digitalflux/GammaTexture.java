/*
 * Builds a width x height alpha-only lookup texture on the CPU, with value (y/height) *
 * (x/width)^gamma. Example: gamma 5, x = 192 and y = 16 out of 256x32 gives 0.75^5 * 0.5 ≈ 0.119.
 * x never reaches width, so the last column stays below 1.
 */
package com.solrinia.digitalflux;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Disposable;

// Lookup texture: intensity follows pow(x / width, gamma), scaled linearly along y.
public class GammaTexture implements Disposable
{
    private final Texture texture;
    private final Pixmap pixmap;

    public GammaTexture(float gamma, int width, int height)
    {
        pixmap = new Pixmap(width, height, Pixmap.Format.Alpha);
        for (int x=0; x<width; x++) {
            float power = (float)Math.pow((float)x/(float)width, gamma);
            for (int y=0; y<height; y++) {
                float intensity =
                        ((float)y/(float)height) * power;
                pixmap.setColor(intensity, intensity, intensity, intensity);
                pixmap.drawPixel(x, y);
            }
        }

        // The pixmap is not disposed by the texture data and is marked managed, so it stays alive
        // with the texture and is freed in dispose.
        PixmapTextureData textureData = new PixmapTextureData(pixmap, Pixmap.Format.Alpha,
                false, false, true);
        texture = new Texture(textureData);
        // Clamping holds edge values for coordinates outside 0..1, and linear filtering blends
        // between entries.
        texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void dispose()
    {
        texture.dispose();
        pixmap.dispose();
    }

    public Texture getTexture() {
        return texture;
    }
}
