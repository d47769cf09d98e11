/*
 * Lets EGL-using code run on a test host: config selection succeeds with a single config, creation
 * calls return null, and most other calls return a fixed result without touching any state.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Test stand-in for the platform's EGL, whose native part the test host has not: it offers one
 * config and no context; the rest does nothing and reports no error.
 */
public class EGLImpl implements EGL10 {
    /**
     * Always reports one matching config, whatever attributes are asked; count must not be null.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
        count[0] = 1;
        // A caller may pass null configs to ask only for the count, then call again with an array
        // to receive a fresh config object.
        if (configs != null && size > 0)
            configs[0] = new EGLConfig() {
            };
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object target) { return false; }
    /**
     * Creation returns null, so any caller that needs a real context or surface must cope without
     * one.
     */
    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] a) { return null; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
    /**
     * Teardown calls all succeed, so cleanup paths run through.
     */
    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
    /**
     * Queries fail and leave their output arrays untouched.
     */
    public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) { return false; }
    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] count) { return false; }
    public EGLContext eglGetCurrentContext() { return null; }
    public EGLDisplay eglGetCurrentDisplay() { return null; }
    public EGLSurface eglGetCurrentSurface(int which) { return null; }
    public EGLDisplay eglGetDisplay(Object id) { return null; }
    /**
     * Reported as the success code, so error checks after any call pass.
     */
    public int eglGetError() { return 12288; } // EGL_SUCCESS
    public boolean eglInitialize(EGLDisplay d, int[] version) { return true; }
    /**
     * Binding and swapping succeed without doing anything.
     */
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return false; }
    public String eglQueryString(EGLDisplay d, int name) { return ""; }
    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return false; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
    public boolean eglTerminate(EGLDisplay d) { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object target) { return true; }
}
