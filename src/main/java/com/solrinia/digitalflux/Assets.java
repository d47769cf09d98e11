/*
 * Loads and holds the resources for drawing the top and side surfaces: a flat map and a normal map
 * texture per surface name, a side atlas, and shaders. The constructor sets global ShaderProgram
 * and mipmap options, queues both textures for every key of PROPERTIES_BY_TOP_SURFACE_NAMES and
 * finishes loading. onAssetsLoaded then copies them into two name-keyed maps. Settings.topSurface,
 * reflectionsEnabled and fresnelEnabled are read at call time to pick the texture, crop factor and
 * shader variant. The top surface shader is built lazily and cached until those settings change.
 */
package com.solrinia.digitalflux;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.MipMapGenerator;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

public class Assets implements c.b.a.b.b_2, Disposable {
	// top surface name -> shading mode without and with reflections, plus the bevel crop factor
	public static final OrderedMap<String, TopSurfaceProperties> PROPERTIES_BY_TOP_SURFACE_NAMES;
	static {
		// Every key names a PNG under both flatMaps/ and normalMaps/, because the constructor and
		// onAssetsLoaded build both paths from each key.
		PROPERTIES_BY_TOP_SURFACE_NAMES = new OrderedMap<String, TopSurfaceProperties>() {
			{
				put("bevel1", new TopSurfaceProperties(MaterialMode.FLAT, MaterialMode.ANISOTROPIC_WITH_SPECMAP, 0.92f));
				put("bevel2", new TopSurfaceProperties(MaterialMode.FLAT, MaterialMode.ANISOTROPIC_WITH_SPECMAP, 0.92f));
				put("cel", new TopSurfaceProperties(MaterialMode.FLAT, MaterialMode.ANISOTROPIC_WITH_ALBEDOMAP, 1));
				put("flat", new TopSurfaceProperties(MaterialMode.FLAT, MaterialMode.ANISOTROPIC_WITH_SPECMAP, 0.94f));
				put("nonskidOriginal", new TopSurfaceProperties(MaterialMode.FLAT, MaterialMode.ANISOTROPIC_WITH_ALBEDOMAP, 0.94f));
				put("nonskid", new TopSurfaceProperties(MaterialMode.FLAT, MaterialMode.ANISOTROPIC_WITH_ALBEDOMAP, 0.97f));
				put("rounded", new TopSurfaceProperties(MaterialMode.FLAT, MaterialMode.ANISOTROPIC_WITH_ALBEDOMAP, 0.93f));
			}
		};
	}

	public TextureRegion trLowerSide;
	public TextureRegion trRightSide;

	private final c.b.a.b.d_2 manager;
	@c.b.a.b.a("fxaa.vert")
	ShaderProgram fxaaShader;
	@c.b.a.b.a("shadowAndSides.pack")
	TextureAtlas shadowsAndSidesAtlas;
	@c.b.a.b.a("sideSurface.vert")
	ShaderProgram sideSurfaceShader;
	private final ObjectMap<String, Texture> flatTexturesByName;
	private boolean loadedTopSurfaceShaderFresnel;
	private MaterialMode loadedTopSurfaceShaderTopType;
	private final ObjectMap<String, Texture> normalTexturesByName;
	private ShaderProgram topSurfaceShader;

	public Assets() {
		manager = new c.b.a.b.d_2();
		flatTexturesByName = new ObjectMap<String, Texture>(6);
		normalTexturesByName = new ObjectMap<String, Texture>(6);
		// These statics are global. Every ShaderProgram built afterwards gets a GLSL ES 1.00
		// version line prepended, and with pedantic off, setting a uniform the shader lacks does
		// not throw.
		ShaderProgram.pedantic = false;
		ShaderProgram.prependVertexCode = "#version 100\n";
		ShaderProgram.prependFragmentCode = "#version 100\n";
		MipMapGenerator.setUseHardwareMipMap(false);
		manager.setLogger(new Logger("AssetManager"));
		manager.getLogger().setLevel(1); // Logger.ERROR
		manager.W(this);
		final TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
		params.genMipMaps = true;
		// Trilinear filtering over the generated mipmaps for minification; magnification never
		// uses mip levels, so it is plain Linear.
		params.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		params.magFilter = Texture.TextureFilter.Linear;
		// each top surface has its own flat map and normal map texture
		for (final String name : PROPERTIES_BY_TOP_SURFACE_NAMES.keys()) {
			manager.load("flatMaps/" + name + ".png", Texture.class, params);
			manager.load("normalMaps/" + name + ".png", Texture.class, params);
		}
		manager.finishLoading();
	}

	@Override
	public void dispose() {
		manager.dispose();
		// The top surface shader is created with new ShaderProgram rather than through the
		// manager, so it has to be disposed here on its own.
		if (topSurfaceShader != null) {
			topSurfaceShader.dispose();
		}
	}

	@Override
	public String getAssetPathPrefix() {
		return null;
	}

	public float getBevelCropFactor() {
		// Settings.topSurface must be a key of the table; otherwise get yields null and reading
		// the field throws.
		return PROPERTIES_BY_TOP_SURFACE_NAMES.get(Settings.topSurface).bevelCropFactor;
	}

	public ShaderProgram getTopSurfaceShader() {
		final TopSurfaceProperties properties = PROPERTIES_BY_TOP_SURFACE_NAMES.get(Settings.topSurface);
		final MaterialMode topType = Settings.reflectionsEnabled ? properties.normalTopType : properties.flatTopType;
		// if the shader hasn't been loaded, or it's loaded but needs to be changed because of settings, load (and re-load) it
		if (topSurfaceShader == null || topType != loadedTopSurfaceShaderTopType || Settings.fresnelEnabled != loadedTopSurfaceShaderFresnel) {
			if (topSurfaceShader != null) {
				topSurfaceShader.dispose();
			}
			// For example, "cel" with reflections on gives ANISOTROPIC_WITH_ALBEDOMAP, so both
			// sources start with #define ALBEDO_MAP, then #define FRESNEL if fresnel is enabled.
			// With reflections off, every surface gives FLAT_MAP.
			String defines = "";
			switch (topType) {
				case FLAT: defines = "#define FLAT_MAP\n"; break;
				case NORMAL_WITH_ALBEDOMAP:
				case ANISOTROPIC_WITH_ALBEDOMAP: defines = "#define ALBEDO_MAP\n"; break;
				case NORMAL_WITH_SPECMAP:
				case ANISOTROPIC_WITH_SPECMAP: defines = "#define SPECULAR_MAP\n"; break;
				default: throw new IllegalStateException("Unexpected value: " + topType);
			}
			// The cache keys are recorded even if compilation fails, so a failed shader is only
			// rebuilt after a setting changes or reloadShaders runs.
			loadedTopSurfaceShaderTopType = topType;
			defines += (loadedTopSurfaceShaderFresnel = Settings.fresnelEnabled) ? "#define FRESNEL\n" : "";
			// The defines go in front of the file text, and the prepended #version line still
			// lands above them.
			final String vertexShader = defines + Gdx.files.internal("topFace.vert").readString();
			final String fragmentShader = defines + Gdx.files.internal("topFace.frag").readString();
			topSurfaceShader = new ShaderProgram(vertexShader, fragmentShader);
			if (!topSurfaceShader.isCompiled()) {
				Gdx.app.error("Assets", "Failed to compile top surface shader.\n" + topSurfaceShader.getLog());
			}
		}
		return topSurfaceShader;
	}

	public Texture getTopSurfaceTexture() {
		// Reflections select the normal maps, pairing with the normalTopType shader variant;
		// otherwise the flat maps pair with FLAT_MAP.
		final ObjectMap<String, Texture> texturesByName = Settings.reflectionsEnabled ? normalTexturesByName : flatTexturesByName;
		return texturesByName.get(Settings.topSurface);
	}

	@Override
	public void onAssetsLoaded() {
		// The texture paths here must match the ones the constructor queued, since each texture is
		// fetched from the manager by that exact string.
		trLowerSide = shadowsAndSidesAtlas.findRegion("lowerSide");
		trRightSide = shadowsAndSidesAtlas.findRegion("rightSide");
		for (final String name : PROPERTIES_BY_TOP_SURFACE_NAMES.keys()) {
			flatTexturesByName.put(name, manager.<Texture>get("flatMaps/" + name + ".png"));
			normalTexturesByName.put(name, manager.<Texture>get("normalMaps/" + name + ".png"));
		}
	}

	public void reloadShaders() {
		manager.Y(this, ShaderProgram.class);
		manager.W(this);
		manager.finishLoading();
		// Clearing the cache forces getTopSurfaceShader to recompile from the current shader files
		// even when no setting has changed.
		if (topSurfaceShader != null) {
			topSurfaceShader.dispose();
			topSurfaceShader = null;
		}
		getTopSurfaceShader();
	}

	static class TopSurfaceProperties {
		final MaterialMode flatTopType;
		final MaterialMode normalTopType;
		final float bevelCropFactor;

		public TopSurfaceProperties(final MaterialMode flatTopType, final MaterialMode normalTopType, final float bevelCropFactor) {
			this.flatTopType = flatTopType;
			this.normalTopType = normalTopType;
			this.bevelCropFactor = bevelCropFactor;
		}
	}
}
