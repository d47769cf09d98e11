/*
 * Replaces the static Gdx fields with mocks so libGDX rendering code runs on the test thread with
 * no device. setUp must run before anything creates GL objects, and tearDown clears the fields
 * again. The GL mock reports successful compiles and links, hands out handle 1 for every object
 * and calls every frame buffer complete. Graphics reports an 800x480 window with a fixed 1/60 s
 * frame time.
 */
package com.solrinia.digitalflux;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.IntBuffer;

/** Frames without a device: an 800x480 window, and a mock GL that compiles, links and builds frame buffers. */
final class MockGdx {
    static GL20 setUp() {
        // Loads libGDX's native libraries, which its buffer and math classes need even with a mock
        // GL.
        GdxNativesLoader.load();
        GL20 gl = mock(GL20.class);
        // Writing 1 into the status buffer makes every shader compile and every program link
        // succeed.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(35713), any()); // GL_COMPILE_STATUS
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(35714), any()); // GL_LINK_STATUS
        // Answers texture-size queries with 4096.
        doAnswer(i -> ((IntBuffer) i.getArgument(1)).put(0, 4096)).when(gl).glGetIntegerv(eq(3379), any()); // GL_MAX_TEXTURE_SIZE
        // Object creation calls return the nonzero handle 1 rather than the mock default of 0.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        when(gl.glGenFramebuffer()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(36053); // GL_FRAMEBUFFER_COMPLETE
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.app = mock(Application.class);
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(800);
        when(Gdx.graphics.getHeight()).thenReturn(480);
        // The fixed frame time lets tests count frames as time: sixty frames make one second.
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
        // Colour channels of 8 bits each, a 16-bit depth buffer, no stencil and no coverage
        // sampling.
        when(Gdx.graphics.getBufferFormat()).thenReturn(new Graphics.BufferFormat(8, 8, 8, 8, 16, 0, 0, false));
        // Until a test stubs it, the input mock reports no touches and zero coordinates.
        Gdx.input = mock(Input.class);
        // HeadlessFiles reads files from the file system instead of Android assets.
        Gdx.files = new HeadlessFiles();
        return gl;
    }

    static void tearDown() {
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.input = null;
        Gdx.files = null;
        // Clearing the fields stops a later test from drawing through this test's mocks.
        Gdx.gl = Gdx.gl20 = null;
    }
}
