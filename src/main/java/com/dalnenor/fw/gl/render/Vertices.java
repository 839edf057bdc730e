/*
 * Holds interleaved vertex data and short indices in direct native-order buffers and draws them as
 * GL10 client arrays with glDrawElements. Callers fill the buffers with setIndices and
 * setVertices, then call bind, draw and unbind in that order; SpriteBatcher does this on each
 * flush. Each vertex is 8 floats, so one stride is 32 bytes.
 */
package com.dalnenor.fw.gl.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertices for GL10 client arrays: x, y, r, g, b, a, u, v per vertex, with an index buffer of
 * shorts.
 */
public class Vertices {
    public static final int VERTEX_SIZE = 2 + 4 + 2; // floats per vertex
    static final int STRIDE = VERTEX_SIZE * 4;        // bytes per vertex
    final GLGraphics glGraphics;
    final FloatBuffer vertices;
    final ShortBuffer indices;

    public Vertices(final GLGraphics glGraphics, final int maxVertices, final int maxIndices) {
        this.glGraphics = glGraphics;
        // GL reads client arrays from native memory, so the buffers are direct
        vertices = ByteBuffer.allocateDirect(maxVertices * STRIDE)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // 2 bytes per short index.
        indices = ByteBuffer.allocateDirect(maxIndices * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    public void setVertices(final float[] vertices, final int offset, final int length) {
        this.vertices.clear();
        this.vertices.put(vertices, offset, length);
        // flip moves the position back to 0 and sets the limit to the length floats just put.
        this.vertices.flip();
    }

    public void setIndices(final short[] indices, final int offset, final int length) {
        this.indices.clear();
        this.indices.put(indices, offset, length);
        this.indices.flip();
    }

    public void bind() {
        final GL10 gl = glGraphics.getGL();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, STRIDE, vertices);

        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        // Positions 2 and 6 are the floats where the colour and the texture coordinates start
        // within a vertex; with the 32-byte stride, GL steps from one vertex to the next, and the
        // position is reset to 0 afterwards.
        vertices.position(2);
        gl.glColorPointer(4, GL10.GL_FLOAT, STRIDE, vertices);

        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(6);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, STRIDE, vertices);
        vertices.position(0);
    }

    /**
     * Draws numVertices indexed vertices from offset.
     */
    public void draw(final int primitiveType, final int offset, final int numVertices) {
        final GL10 gl = glGraphics.getGL();
        indices.position(offset);
        // numVertices counts indices: SpriteBatcher passes 6 per sprite, so 3 sprites draw 18
        // indices over 12 vertices.
        gl.glDrawElements(primitiveType, numVertices, GL10.GL_UNSIGNED_SHORT, indices);
        indices.position(0);
    }

    public void unbind() {
        final GL10 gl = glGraphics.getGL();
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
