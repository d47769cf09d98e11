/*
 * Checks asset, buffer and fade rules on the mocked GL from MockGdx, with no renderer running.
 * Assets is expected to build the top-surface shader from the static Settings and cache it until
 * those settings change or reloadShaders runs. PingPongBuffer is expected to reuse buffers by size
 * and retry frame buffer creation when the mock first reports failure. FadeEffect is checked
 * through the alpha values it passes to glUniform4f.
 */
package com.solrinia.digitalflux;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import app.render.fx.FadeEffect;
import app.render.fx.PingPongBuffer;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class SceneRulesTest {
    private GL20 gl;

    @Before
    public void setUp() {
        gl = MockGdx.setUp();
    }

    @After
    public void tearDown() {
        MockGdx.tearDown();
    }

    @Test
    public void assetsBuildTheTopSurfaceShaderForTheMaterialModeAndFresnelFlagAndRebuildIt() {
        // Settings are static, so the originals are saved here and restored in finally.
        String topSurface = Settings.topSurface;
        boolean reflections = Settings.reflectionsEnabled, fresnel = Settings.fresnelEnabled;
        Assets assets = new Assets();
        try {
            Settings.topSurface = "cel";
            Settings.reflectionsEnabled = false;
            Settings.fresnelEnabled = false;
            ShaderProgram flat = assets.getTopSurfaceShader();
            // The cel surface with reflections off gets the FLAT_MAP variant.
            assertTrue(flat.getFragmentShaderSource().startsWith("#version 100\n#define FLAT_MAP\n"));
            // Asking again with unchanged settings returns the same cached program.
            assertSame(flat, assets.getTopSurfaceShader());

            Settings.reflectionsEnabled = true;
            ShaderProgram albedo = assets.getTopSurfaceShader();
            // Turning reflections on selects the ALBEDO_MAP variant, visible in the vertex source.
            assertTrue(albedo.getVertexShaderSource().startsWith("#version 100\n#define ALBEDO_MAP\n"));
            Settings.topSurface = "bevel1";
            Settings.fresnelEnabled = true;
            ShaderProgram specular = assets.getTopSurfaceShader();
            // bevel1 with Fresnel on gets SPECULAR_MAP plus FRESNEL.
            assertTrue(specular.getFragmentShaderSource().startsWith("#version 100\n#define SPECULAR_MAP\n#define FRESNEL\n"));
            assertNotSame(albedo, specular);
            // bevel1 crops its texture to 92%.
            assertEquals(0.92f, assets.getBevelCropFactor(), 0f);

            ShaderProgram sides = assets.sideSurfaceShader;
            // reloadShaders builds new top and side programs but keeps the FXAA shader and the
            // lower-side region set.
            assets.reloadShaders();
            assertNotSame(specular, assets.getTopSurfaceShader());
            assertNotSame(sides, assets.sideSurfaceShader);
            assertNotNull(assets.fxaaShader);
            assertNotNull(assets.trLowerSide);
        } finally {
            assets.dispose();
            Settings.topSurface = topSurface;
            Settings.reflectionsEnabled = reflections;
            Settings.fresnelEnabled = fresnel;
        }
    }

    @Test
    public void pingPongBufferSwapsToTheBufferOfTheSizeAndFallsBackTo565() {
        PingPongBuffer buffers = new PingPongBuffer(Pixmap.Format.RGBA8888, true, false, true);
        buffers.resize(100, 50);
        FrameBuffer first = buffers.getFront();
        buffers.resize(200, 100);
        assertNotSame(first, buffers.getFront());
        // Going back to 100x50 returns the first buffer, so buffers are kept per size rather than
        // rebuilt.
        buffers.resize(100, 50);
        assertSame(first, buffers.getFront());

        // The first status check fails and the second succeeds, so the retry at 300x150 uses an
        // RGB 565 texture.
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(36061, 36053); // unsupported, then complete
        buffers.resize(300, 150);
        assertEquals(300, buffers.getFront().getWidth());
        verify(gl).glTexImage2D(3553, 0, 6407, 300, 150, 0, 6407, 33635, null); // RGB, 5 6 5
        buffers.dispose();

        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(36061);
        // When every status check fails, resize gives up with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new PingPongBuffer(Pixmap.Format.RGB888, false, false, false).resize(8, 8));
    }

    @Test
    public void fadeEffectStaysOpaqueForTheDelayThenFadesAndStops() {
        FadeEffect fade = new FadeEffect(0.5f, 1f);
        for (float delta : new float[] {0.3f, 0.3f, 0.5f, 0.5f, 0.5f})
            fade.update(delta);
        ArgumentCaptor<Float> alpha = ArgumentCaptor.forClass(Float.class);
        // Five updates produce only four alpha uniforms.
        verify(gl, times(4)).glUniform4f(anyInt(), anyFloat(), anyFloat(), anyFloat(), alpha.capture());
        // 1 - smooth(elapsed / duration), elapsed counting from the end of the delay
        float[] expected = {1f, 1f, 1f - 0.216f, 1f - 0.896f};
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], alpha.getAllValues().get(i), 0.001f);
        fade.dispose();
    }
}
