package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test stand-in for the platform's EGL context, whose GL has a native part the test host has not. */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
