/*
 * Exercises GameRenderer against the mocked libGDX backend from MockGdx, rendering frames directly
 * on the test thread. Each test creates the renderer at 800x480 and renders frames. It then
 * inspects the tile grid, the GL calls recorded on the mock and the FrameListener callbacks. The
 * first frame only clears the screen and the second builds the 24x24 grid, so every test renders
 * twice before looking at tiles. Settings fields are static and outlive a test, so tests that
 * change them put the old values back in finally blocks.
 */
package com.solrinia.digitalflux;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;

import java.nio.Buffer;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class GameRendererTest {
    private GL20 gl;
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own listener
     * mock and an uncreated renderer.
     */
    private final GameRenderer.FrameListener listener = mock(GameRenderer.FrameListener.class);
    private final GameRenderer renderer = new GameRenderer(listener);

    @Before
    public void setUp() {
        gl = MockGdx.setUp();
        // Set before create so the top surface is known. keysChangeWhatTheySay relies on "rounded"
        // being the last surface, so that A wraps round to "bevel1".
        Settings.topSurface = "rounded";
        renderer.create();
        renderer.resize(800, 480);
    }

    @After
    public void tearDown() {
        // Disposed while the mocked Gdx statics are still in place; tearDown then clears them so
        // no later test sees this test's mocks.
        renderer.dispose();
        MockGdx.tearDown();
    }

    @Test
    public void firstFrameClearsAndSecondBuildsTheScene() {
        renderer.render();
        // The first frame issues only this clear, with this mask. It leaves tiles null and reports
        // no frame time.
        verify(gl).glClear(16640);
        assertNull(renderer.tiles);
        verify(listener, never()).onFrame(anyFloat());

        renderer.render();
        assertEquals(24, renderer.tiles.length);
        assertEquals(24, renderer.tiles[23].length);
        assertNotNull(renderer.assets.getTopSurfaceTexture());
        verify(listener).onReset();
        // The frame time comes from the mocked Graphics.getDeltaTime, fixed at 1/60 s.
        verify(listener).onFrame(1 / 60f);
        // the visible tiles' top faces go out in batches of up to 288, two triangles a tile
        ArgumentCaptor<Integer> counts = ArgumentCaptor.forClass(Integer.class);
        verify(gl, atLeastOnce()).glDrawElements(eq(4), counts.capture(), eq(5123), anyInt());
        long visible = Arrays.stream(renderer.tiles).flatMap(Arrays::stream).filter(tile -> tile.visible).count();
        // Each top-face batch holds at most 288 tiles, so this rounds up. For example, 300 visible
        // tiles allow (300 + 287) / 288 = 2 draw calls, whose counts must total 6 * 300 = 1800
        // indices.
        assertTrue(counts.getAllValues().size() <= (visible + 287) / 288);
        assertEquals(6 * visible, counts.getAllValues().stream().mapToInt(Integer::intValue).sum());
        // Side faces are drawn through the Buffer overload, while the top batches use the
        // int-offset overload, so this matcher only picks up side draws.
        verify(gl, atLeastOnce()).glDrawElements(eq(4), intThat(count -> count > 6), eq(5123), any(Buffer.class)); // sides
    }

    @Test
    public void touchRaisesTheEnergyAndPushesTheTouchedTiles() {
        renderer.render();
        renderer.render();
        // With no touch, the wave amplitude shared through the static field is still zero.
        assertEquals(0f, WaveTile.waveAmplitude, 0f);
        when(Gdx.input.isTouched()).thenReturn(true);
        when(Gdx.input.isTouched(0)).thenReturn(true);
        when(Gdx.input.getX(0)).thenReturn(400);
        when(Gdx.input.getY(0)).thenReturn(240);
        // Sixty frames at the mocked 1/60 s make one second of holding the screen centre.
        for (int i = 0; i < 60; i++)
            renderer.render();
        // After that second, the amplitude has reached two thirds of 1.75, about 1.167.
        assertEquals(1.75f * 2 / 3, WaveTile.waveAmplitude, 0.01f);

        Vector3 touched = new Vector3();
        // Casts the pick ray through the touch point onto the plane with normal Z and distance
        // waveAmplitude. Rounding the hit gives the grid indices of the touched tile.
        assertTrue(Intersector.intersectRayPlane(renderer.camera.getPickRay(400, 240), new Plane(Vector3.Z, WaveTile.waveAmplitude), touched));
        int x = Math.round(touched.x), y = Math.round(touched.y);
        assertTrue(renderer.tiles[x][y].offset < -0.6f);
        // The tile 12 steps away on both axes, wrapped mod 24, is on the far side of the grid and
        // stays nearly unmoved. For example, a touch at (5, 20) checks (17, 8).
        assertTrue(renderer.tiles[(x + 12) % 24][(y + 12) % 24].offset > -0.5f);
    }

    @Test
    public void aSettingsChangeRerandomisesTheTilesOnlyWhenTheColorBalanceChanged() {
        renderer.render();
        renderer.render();
        // The spy is written back into the array, so the renderer's calls on that tile go through
        // it and can be verified.
        WaveTile tile = renderer.tiles[3][4] = spy(renderer.tiles[3][4]);
        renderer.onSettingsChanged();
        verify(tile, never()).randomizeState();
        // Two resets: one when the second frame built the scene, and one from this settings
        // change.
        verify(listener, times(2)).onReset();

        float colorBalance = Settings.colorBalance;
        Settings.colorBalance = colorBalance + 0.25f;
        try {
            renderer.onSettingsChanged();
            verify(tile).randomizeState();
        } finally {
            // Colour balance is static, so it is restored even if the verify fails.
            Settings.colorBalance = colorBalance;
        }
    }

    @Test
    public void keysChangeWhatTheySay() {
        renderer.render();
        renderer.render();
        ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
        // The renderer registers its key handler with Gdx.input while building the scene, and the
        // captor retrieves it.
        verify(Gdx.input).setInputProcessor(input.capture());
        InputProcessor keys = input.getValue();
        float metalness = Settings.metalness, zoom = Settings.zoom;
        try {
            Settings.zoom = 0.5f;
            keys.keyDown(157); // numpad +
            // One numpad plus raises zoom from 0.5 to 0.7.
            assertEquals(0.7f, Settings.zoom, 0.001f);
            keys.keyDown(29); // A: after the last top surface comes the first
            assertEquals("bevel1", Settings.topSurface);
            int palette = Settings.paletteIndex;
            keys.keyDown(31); // C
            // Palettes wrap, so from the last index C moves to palette 0.
            int next = (palette + 1) % Settings.palettes.length;
            assertEquals(Settings.palettes[next][0], Settings.sceneColors[0]);
            keys.keyDown(41); // M
            // M toggles metalness between 0 and 0.9.
            assertEquals(metalness == 0 ? 0.9f : 0f, Settings.metalness, 0f);
            keys.keyDown(44); // P: paused frames stand still
            float offset = renderer.tiles[5][5].offset;
            renderer.render();
            assertEquals(offset, renderer.tiles[5][5].offset, 0f);
            // A paused frame reports a frame time of 0 to the listener, and tile offsets stay as
            // they were.
            verify(listener).onFrame(0f);
        } finally {
            // Only the values saved above are restored here.
            Settings.metalness = metalness;
            Settings.zoom = zoom;
        }
    }
}
