/*
 * Extends the libGDX Decal so its quad is built from four stored corner positions centred on the
 * origin rather than from a single size. create() sets the region, blending, size and a white
 * colour; setWidth and setHeight fill the corners, and resetVertices copies them into the decal's
 * vertex array.
 */
package com.solrinia.digitalflux;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector2;

public class QuadSprite extends Decal 
{
	/**
	 * Corner offsets in local space, written by setWidth and setHeight and read by resetVertices.
	 */
	final Vector2 topLeft = new Vector2(), topRight = new Vector2(),
			bottomLeft = new Vector2(), bottomRight = new Vector2();
	final Color topLeftColor = new Color(), topRightColor = new Color(),
			bottomLeftColor = new Color(), bottomRightColor = new Color();
	
	protected QuadSprite() {
		super();
	}

	public static QuadSprite create(float width, float height, TextureRegion region, int srcBlendFactor,
			int dstBlendFactor) 
	{	
		QuadSprite quad = new QuadSprite();
		quad.setTextureRegion(region);
		quad.setBlending(srcBlendFactor, dstBlendFactor);
		quad.setWidth(width);
		quad.setHeight(height);
		quad.setColor(1, 1, 1, 1);
		return quad;
	}

	@Override
	protected void resetVertices() 
	{
		// Positions sit six floats apart, one Decal vertex each, and z is always zero.
		vertices[0] = topLeft.x;
		vertices[1] = topLeft.y;
		vertices[2] = 0;

		vertices[6] = topRight.x;
		vertices[7] = topRight.y;
		vertices[8] = 0;

		vertices[12] = bottomLeft.x;
		vertices[13] = bottomLeft.y;
		vertices[14] = 0;

		vertices[18] = bottomRight.x;
		vertices[19] = bottomRight.y;
		vertices[20] = 0;

		updated = false;
	}

	@Override
	public void setColor(float r, float g, float b, float a) 
	{
		super.setColor(r, g, b, a);
		topLeftColor.set(r, g, b, a);
		topRightColor.set(r, g, b, a);
		bottomLeftColor.set(r, g, b, a);
		bottomRightColor.set(r, g, b, a);
	}

	public void setHeight(float height) 
	{
		// A height of 4 puts the top corners at y 2 and the bottom ones at y -2.
		topLeft.y = height * 0.5f;
		topRight.y = topLeft.y;
		bottomLeft.y = -height * 0.5f;
		bottomRight.y = bottomLeft.y;
	}

	public void setWidth(float width) 
	{
		topLeft.x = -width * 0.5f;
		topRight.x = width * 0.5f;
		bottomLeft.x = topLeft.x;
		bottomRight.x = topRight.x;
	}
}
