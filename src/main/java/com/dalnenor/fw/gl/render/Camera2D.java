package com.dalnenor.fw.gl.render;

import com.dalnenor.fw.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Orthographic camera that shows frustumWidth x frustumHeight world units over the whole view,
 * origin at the lower left, y up.
 */
public class Camera2D {
    final GLGraphics glGraphics;
    final float frustumWidth;
    final float frustumHeight;

    public Camera2D(final GLGraphics glGraphics, final float frustumWidth, final float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    /**
     * Whole view: viewport over all pixels, projection over the whole frustum.
     */
    public void setViewportAndMatrices() {
        final GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        setMatrices(gl, 0, frustumWidth, 0, frustumHeight);
    }

    /**
     * Same world-to-pixel mapping as setViewportAndMatrices(), but drawing is clipped to the
     * world rectangle x, y, w, h (lower-left corner and size).
     */
    public void setViewportAndMatrices(final float x, final float y, final float w, final float h) {
        final GL10 gl = glGraphics.getGL();
        // px per world unit; GL's viewport origin is the lower-left, like the world
        final float sx = glGraphics.getWidth() / frustumWidth;
        final float sy = glGraphics.getHeight() / frustumHeight;
        final int px1 = Math.round(x * sx);
        final int py1 = Math.round(y * sy);
        final int px2 = Math.round((x + w) * sx);
        final int py2 = Math.round((y + h) * sy);
        gl.glViewport(px1, py1, px2 - px1, py2 - py1);
        // Projection over the world edges of the rounded pixels, so the mapping stays exact.
        setMatrices(gl, px1 / sx, px2 / sx, py1 / sy, py2 / sy);
    }

    private void setMatrices(final GL10 gl, final float left, final float right,
                             final float bottom, final float top) {
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(left, right, bottom, top, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * View pixels (y down) to world units (y up), in place.
     */
    public void touchToWorld(final Vector2 touch) {
        touch.set(touch.x / glGraphics.getWidth() * frustumWidth,
                (1 - touch.y / glGraphics.getHeight()) * frustumHeight);
    }
}
