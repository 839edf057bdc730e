package com.dalnenor.fw.gl.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the view and the GL10 of the current surface. The activity sets the GL in
 * onSurfaceCreated, so after a lost context everyone reads the new one from here.
 */
public class GLGraphics {
    final GLSurfaceView glView;
    GL10 gl;

    public GLGraphics(final GLSurfaceView glView) {
        this.glView = glView;
    }

    public GL10 getGL() {
        return gl;
    }

    public void setGL(final GL10 gl) {
        this.gl = gl;
    }

    // ビューの幅（px）
    public int getWidth() {
        return glView.getWidth();
    }

    // ビューの高さ（px）
    public int getHeight() {
        return glView.getHeight();
    }
}
