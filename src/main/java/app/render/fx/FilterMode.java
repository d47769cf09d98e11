package app.render.fx;

import c.a.a.q.l;

/**
 * mipmapped marks the modes whose minification filter samples mipmaps; magnification stays Linear,
 * since it never uses them.
 */
public enum FilterMode
{
	Nearest(c.a.a.q.l.b_2.Nearest, c.a.a.q.l.b_2.Nearest, false), Linear(c.a.a.q.l.b_2.Linear, c.a.a.q.l.b_2.Linear, false), Bilinear(c.a.a.q.l.b_2.MipMapLinearNearest, c.a.a.q.l.b_2.Linear, true), Trilinear(c.a.a.q.l.b_2.MipMapLinearLinear, c.a.a.q.l.b_2.Linear, true);

	public final l.b_2 minFilter;
	public final l.b_2 magFilter;
	public final boolean mipmapped;

	private FilterMode(l.b_2 min, l.b_2 mag, boolean mipmapped)
	{
		this.minFilter = min;
		this.magFilter = mag;
		this.mipmapped = mipmapped;
	}
}
