/*
 * Serves as the decal-batch group strategy for side surfaces: all decals share one group drawn
 * with assets.sideSurfaceShader, with the shader set up and depth testing on only between
 * beforeGroups and afterGroups.
 */
package com.solrinia.digitalflux;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.GroupStrategy;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

public class SideSurfaceRenderer implements GroupStrategy
{

	private Assets assets;
	private Camera camera;

	public SideSurfaceRenderer(Assets assets, Camera camera)
	{
		super();
		this.assets = assets;
		this.camera = camera;
	}

	@Override
	public void beforeGroup(int pass, Array<Decal> renderables)
	{

	}

	@Override
	public void beforeGroups()
	{
		// Runs once before any group, binding the shader and loading the camera's combined matrix
		// and texture unit 0.
		ShaderProgram shader = assets.sideSurfaceShader;

		shader.bind();
		shader.setUniformMatrix("u_projTrans", camera.combined);
		shader.setUniformi("u_texture", 0);
		Gdx.gl.glEnable(2929); // GL_DEPTH_TEST
	}

	@Override
	public ShaderProgram getGroupShader(int pass)
	{
		return assets.sideSurfaceShader;
	}

	@Override
	public int decideGroup(Decal renderable)
	{
		// Every decal lands in group 0.
		return 0;
	}

	@Override
	public void afterGroup(int pass)
	{

	}

	@Override
	public void afterGroups()
	{
		// Turns off the depth test enabled in beforeGroups() so later drawing is not affected.
		Gdx.gl.glDisable(2929); // GL_DEPTH_TEST
	}
}
