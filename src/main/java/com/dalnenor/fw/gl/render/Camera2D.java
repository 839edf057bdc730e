package com.dalnenor.fw.gl.render;

import com.dalnenor.fw.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Orthographic camera that shows frustumWidth x frustumHeight world units over the whole view,
 * y up, with position at the centre of that area.
 */
public class Camera2D {
    public final Vector2 position;
    public final float frustumWidth;
    public final float frustumHeight;
    final GLGraphics glGraphics;

    public Camera2D(final GLGraphics glGraphics, final float frustumWidth, final float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        this.position = new Vector2(frustumWidth / 2, frustumHeight / 2);
    }

    /**
     * Whole view: viewport over all pixels, projection over the whole frustum.
     */
    public void setViewportAndMatrices() {
        final GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        setMatrices(gl, position.x - frustumWidth / 2, position.x + frustumWidth / 2,
                position.y - frustumHeight / 2, position.y + frustumHeight / 2);
    }

    /**
     * Same world-to-pixel mapping as setViewportAndMatrices(), but drawing is clipped to the
     * world rectangle x, y, w, h (lower-left corner and size).
     */
    public void setViewportAndMatrices(final float x, final float y, final float w, final float h) {
        final GL10 gl = glGraphics.getGL();
        final float left = position.x - frustumWidth / 2;
        final float bottom = position.y - frustumHeight / 2;
        // px per world unit; GL's viewport origin is the lower-left, like the world
        final float sx = glGraphics.getWidth() / frustumWidth;
        final float sy = glGraphics.getHeight() / frustumHeight;
        final int px1 = Math.round((x - left) * sx);
        final int py1 = Math.round((y - bottom) * sy);
        final int px2 = Math.round((x + w - left) * sx);
        final int py2 = Math.round((y + h - bottom) * sy);
        gl.glViewport(px1, py1, Math.max(0, px2 - px1), Math.max(0, py2 - py1));
        if (sx <= 0 || sy <= 0) {
            // no size yet: nothing is visible anyway
            setMatrices(gl, x, x + w, y, y + h);
            return;
        }
        // Projection over the world edges of the rounded pixels, so the mapping stays exact.
        setMatrices(gl, left + px1 / sx, left + px2 / sx, bottom + py1 / sy, bottom + py2 / sy);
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
        final float wx = touch.x / glGraphics.getWidth() * frustumWidth;
        final float wy = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
        touch.set(wx + position.x - frustumWidth / 2, wy + position.y - frustumHeight / 2);
    }
}
