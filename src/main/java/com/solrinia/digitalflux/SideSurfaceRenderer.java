package com.solrinia.digitalflux;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Binds the side surface shader for a batch and keeps the depth test on only until the batch ends.
 */
public class SideSurfaceRenderer implements c.a.a.q.r.f.d_2
{

	private Assets assets;
	private c.a.a.q.a camera;

	public SideSurfaceRenderer(Assets assets, c.a.a.q.a camera)
	{
		super();
		this.assets = assets;
		this.camera = camera;
	}

	@Override
	public void a(int pass, com.badlogic.gdx.utils.a<c.a.a.q.r.f.a> renderables)
	{

	}

	@Override
	public void b()
	{
		ShaderProgram shader = assets.sideSurfaceShader;

		shader.o();
		shader.setUniformMatrix("u_projTrans", camera.f);
		// The sampler reads texture unit 0.
		shader.setUniformi("u_texture", 0);
		c.a.a.g.f.m(2929); // GL_DEPTH_TEST
	}

	@Override
	public ShaderProgram c(int pass)
	{
		return assets.sideSurfaceShader;
	}

	@Override
	public int d(c.a.a.q.r.f.a renderable)
	{
		return 0;
	}

	@Override
	public void e(int pass)
	{

	}

	@Override
	public void f()
	{
		// Turns off the depth test enabled in b() so later drawing is not affected.
		c.a.a.g.f.b0(2929); // GL_DEPTH_TEST
	}
}
