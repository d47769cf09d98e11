package com.solrinia.digitalflux;

/**
 * A quad centered on the origin whose corners come from setWidth and setHeight.
 */
public class QuadSprite extends c.a.a.q.r.f.a 
{
	final com.badlogic.gdx.math.k topLeft = new com.badlogic.gdx.math.k(), topRight = new com.badlogic.gdx.math.k(),
			bottomLeft = new com.badlogic.gdx.math.k(), bottomRight = new com.badlogic.gdx.math.k();
	final c.a.a.q.b_2 topLeftColor = new c.a.a.q.b_2(), topRightColor = new c.a.a.q.b_2(),
			bottomLeftColor = new c.a.a.q.b_2(), bottomRightColor = new c.a.a.q.b_2();
	
	protected QuadSprite() {
		super();
	}

	public static QuadSprite create(float width, float height, com.badlogic.gdx.graphics.g2d.k region, int vertexSize,
			int vertexAttributes) 
	{	
		QuadSprite quad = new QuadSprite();
		quad.h(region);
		quad.e(vertexSize, vertexAttributes);
		quad.setWidth(width);
		quad.setHeight(height);
		// All four corners start at opaque white.
		quad.f(1, 1, 1, 1);
		return quad;
	}

	@Override
	protected void b() 
	{
		// Each vertex spans 6 floats, so the positions sit at 0, 6, 12 and 18, with z always 0.
		// The other floats are not touched here.
		a[0] = topLeft.e;
		a[1] = topLeft.f;
		a[2] = 0;

		a[6] = topRight.e;
		a[7] = topRight.f;
		a[8] = 0;

		a[12] = bottomLeft.e;
		a[13] = bottomLeft.f;
		a[14] = 0;

		a[18] = bottomRight.e;
		a[19] = bottomRight.f;
		a[20] = 0;

		i = false;
	}

	@Override
	public void f(float r, float g, float b, float a) 
	{
		// Overwrites every corner color with the same value, which discards any earlier per-corner
		// colors.
		super.f(r, g, b, a);
		topLeftColor.h(r, g, b, a);
		topRightColor.h(r, g, b, a);
		bottomLeftColor.h(r, g, b, a);
		bottomRightColor.h(r, g, b, a);
	}

	public void setHeight(float height) 
	{
		// With a height of 4, the top corners get y = 2 and the bottom corners get y = -2.
		topLeft.f = height * 0.5f;
		topRight.f = topLeft.f;
		bottomLeft.f = -height * 0.5f;
		bottomRight.f = bottomLeft.f;
	}

	public void setWidth(float width) 
	{
		topLeft.e = -width * 0.5f;
		topRight.e = width * 0.5f;
		bottomLeft.e = topLeft.e;
		bottomRight.e = topRight.e;
	}
}
