/*
 * Pairs each texture filtering choice with the minification and magnification filters to apply and
 * whether mipmaps are needed; only the two mipmap-based minification modes set mipmapped.
 */
package app.render.fx;

import com.badlogic.gdx.graphics.Texture;

public enum FilterMode
{
	Nearest(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest, false), Linear(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false), Bilinear(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear, true), Trilinear(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear, true);

	public final Texture.TextureFilter minFilter;
	public final Texture.TextureFilter magFilter;
	public final boolean mipmapped;

	private FilterMode(Texture.TextureFilter min, Texture.TextureFilter mag, boolean mipmapped)
	{
		this.minFilter = min;
		this.magFilter = mag;
		this.mipmapped = mipmapped;
	}
}
