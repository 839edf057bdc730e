package com.dalnenor.fw.gl.render;

import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.obj.StaticObject;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture between beginBatch and endBatch and draws them in one call.
 * Sprites are centred at x, y. Colours go to GL multiplied by their alpha (premultiplied), to
 * match the screens' GL_ONE, GL_ONE_MINUS_SRC_ALPHA blending.
 */
public class SpriteBatcher {
    final float[] verticesBuffer;
    int bufferIndex;
    final Vertices vertices;
    final int maxSprites;
    int numSprites;

    public SpriteBatcher(final GLGraphics glGraphics, final int maxSprites) {
        this.maxSprites = maxSprites;
        this.verticesBuffer = new float[maxSprites * 4 * Vertices.VERTEX_SIZE];
        this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6);

        // two triangles a sprite: 0-1-2 and 2-3-0 (lower-left, lower-right, upper-right, upper-left)
        final short[] indices = new short[maxSprites * 6];
        short j = 0;
        for (int i = 0; i < indices.length; i += 6, j += 4) {
            indices[i] = j;
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = j;
        }
        vertices.setIndices(indices, 0, indices.length);
    }

    public void beginBatch(final Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        flush();
    }

    // draws what has been collected so far
    private void flush() {
        if (numSprites > 0) {
            vertices.setVertices(verticesBuffer, 0, bufferIndex);
            vertices.bind();
            vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
            vertices.unbind();
        }
        numSprites = 0;
        bufferIndex = 0;
    }

    public void drawSprite(final float x, final float y, final float width, final float height,
                           final TextureRegion region) {
        drawSprite(x, y, width, height, 1, 1, 1, 1, region);
    }

    public void drawSprite(final float x, final float y, final float width, final float height,
                           final float r, final float g, final float b, final float a,
                           final TextureRegion region) {
        final float hw = width / 2;
        final float hh = height / 2;
        addSprite(x - hw, y - hh, x + hw, y - hh, x + hw, y + hh, x - hw, y + hh, r, g, b, a, region);
    }

    public void drawSpriteR(final float x, final float y, final float width, final float height,
                            final float angle, final TextureRegion region) {
        drawSpriteR(x, y, width, height, angle, 1, 1, 1, 1, region);
    }

    /**
     * Turned by angle degrees (counter-clockwise) about its centre.
     */
    public void drawSpriteR(final float x, final float y, final float width, final float height,
                            final float angle, final float r, final float g, final float b,
                            final float a, final TextureRegion region) {
        final float hw = width / 2;
        final float hh = height / 2;
        final double rad = Math.toRadians(angle);
        final float cos = (float) Math.cos(rad);
        final float sin = (float) Math.sin(rad);
        // corners (-hw,-hh), (hw,-hh), (hw,hh), (-hw,hh) turned about the centre
        addSprite(x - hw * cos + hh * sin, y - hw * sin - hh * cos,
                x + hw * cos + hh * sin, y + hw * sin - hh * cos,
                x + hw * cos - hh * sin, y + hw * sin + hh * cos,
                x - hw * cos - hh * sin, y - hw * sin + hh * cos,
                r, g, b, a, region);
    }

    /**
     * At obj.position, obj.outWidth x obj.outHeight times obj.outZoom, alpha obj.a.
     */
    public void drawSpriteObj(final StaticObject obj, final TextureRegion region) {
        drawSpriteObj(obj, region, 1, 1, 1, 1, 1);
    }

    public void drawSpriteObj(final StaticObject obj, final TextureRegion region, final float zoom,
                              final float r, final float g, final float b, final float a) {
        final float z = obj.outZoom * zoom;
        drawSprite(obj.position.x, obj.position.y, obj.outWidth * z, obj.outHeight * z,
                r, g, b, a * obj.a, region);
    }

    // the same, turned by obj.angle
    public void drawSpriteObjR(final StaticObject obj, final TextureRegion region, final float zoom,
                               final float r, final float g, final float b, final float a) {
        final float z = obj.outZoom * zoom;
        drawSpriteR(obj.position.x, obj.position.y, obj.outWidth * z, obj.outHeight * z,
                obj.angle, r, g, b, a * obj.a, region);
    }

    /**
     * Corners in order lower-left, lower-right, upper-right, upper-left. v1 is the region's top
     * row in the bitmap, so the upper corners take v1.
     */
    private void addSprite(final float x1, final float y1, final float x2, final float y2,
                           final float x3, final float y3, final float x4, final float y4,
                           final float r, final float g, final float b, final float a,
                           final TextureRegion region) {
        if (numSprites == maxSprites) {
            flush(); // full: draw and go on with the same texture
        }
        // callers' fades may overshoot 0..1
        final float ca = a < 0 ? 0 : (a > 1 ? 1 : a);
        final float pr = r * ca;
        final float pg = g * ca;
        final float pb = b * ca;
        addVertex(x1, y1, pr, pg, pb, ca, region.u1, region.v2);
        addVertex(x2, y2, pr, pg, pb, ca, region.u2, region.v2);
        addVertex(x3, y3, pr, pg, pb, ca, region.u2, region.v1);
        addVertex(x4, y4, pr, pg, pb, ca, region.u1, region.v1);
        numSprites++;
    }

    private void addVertex(final float x, final float y, final float r, final float g,
                           final float b, final float a, final float u, final float v) {
        final float[] buf = verticesBuffer;
        buf[bufferIndex++] = x;
        buf[bufferIndex++] = y;
        buf[bufferIndex++] = r;
        buf[bufferIndex++] = g;
        buf[bufferIndex++] = b;
        buf[bufferIndex++] = a;
        buf[bufferIndex++] = u;
        buf[bufferIndex++] = v;
    }
}
