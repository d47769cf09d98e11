package com.solrinia.digitalflux;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the GPU device, which the test host has not (with the EGLImpl stand-in): GLSurfaceView
 * keeps its renderer and starts no GL thread, and frames run on the test's thread with mock GLs.
 */
public final class GpuStandIn {
    static GLSurfaceView.Renderer renderer;
    /** The GL20 methods called, unrecorded so that frames stay quick. */
    static final Set<String> called = new HashSet<>();
    static final GL10 gl10 = mock(GL10.class, call ->
            call.getMethod().getReturnType() == String.class ? "OpenGL ES 2.0" : RETURNS_DEFAULTS.answer(call));

    /** Objects are created, shaders compile and link, frame buffers are complete. */
    private static GL20 gl20() {
        called.clear();
        return mock(GL20.class, withSettings().stubOnly().defaultAnswer(call -> {
            called.add(call.getMethod().getName());
            switch (call.getMethod().getName()) {
                case "glCreateShader":
                case "glCreateProgram":
                case "glGenBuffer":
                case "glGenTexture":
                case "glGenFramebuffer": return 1;
                case "glCheckFramebufferStatus": return 36053; // GL_FRAMEBUFFER_COMPLETE
                case "glGetShaderiv":
                case "glGetProgramiv": ((IntBuffer) call.getArgument(2)).put(0, 1); return null;
                default: return call.getMethod().getReturnType() == String.class ? "" : RETURNS_DEFAULTS.answer(call);
            }
        }));
    }

    /** Creates the surface of the kept renderer with a new GL20 and resizes it. */
    static void surface(int width, int height) {
        renderer.onSurfaceCreated(gl10, null);
        Gdx.gl = Gdx.gl20 = gl20();
        renderer.onSurfaceChanged(gl10, width, height);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++)
            renderer.onDrawFrame(gl10);
    }

    @Implements(GLSurfaceView.class)
    public static class Surface extends ShadowGLSurfaceView {
        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer kept) {
            renderer = kept;
        }

        @Implementation
        protected void setRenderMode(int mode) {
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void surfaceCreated(SurfaceHolder holder) {
        }

        @Implementation
        protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    /** A wallpaper engine that no system has attached, seen as on the home screen. */
    @Implements(WallpaperService.Engine.class)
    public static class Engine {
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }
}
