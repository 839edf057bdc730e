package com.dalnenor.fw.gl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView that can hand a drawn frame to a listener as a Bitmap. The renderer calls
 * onFrameDrawn after each frame; after requestCapture() the next frame is read once.
 */
public class CaptureView extends GLSurfaceView {
    public interface OnCaptureListener {
        void onCapture(Bitmap bitmap);
    }

    private OnCaptureListener listener;
    private volatile boolean captureRequested;

    public CaptureView(final Context context) {
        super(context);
    }

    public void setOnCaptureListener(final OnCaptureListener listener) {
        this.listener = listener;
    }

    public void requestCapture() {
        captureRequested = true;
    }

    /**
     * Called on the GL thread after each drawn frame, width x height being the surface's size.
     */
    public void onFrameDrawn(final GL10 gl, final int width, final int height) {
        final OnCaptureListener l = listener;
        if (!captureRequested || l == null || width <= 0 || height <= 0) {
            return;
        }
        captureRequested = false;
        l.onCapture(readFrame(gl, width, height));
    }

    // glReadPixels gives RGBA rows from the bottom up; a Bitmap wants ARGB rows from the top
    private static Bitmap readFrame(final GL10 gl, final int width, final int height) {
        final ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
        final byte[] rgba = new byte[width * height * 4];
        buf.rewind();
        buf.get(rgba);
        final int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            final int src = y * width * 4;
            final int dst = (height - 1 - y) * width;
            for (int x = 0; x < width; x++) {
                final int p = src + x * 4;
                final int r = rgba[p] & 0xff;
                final int g = rgba[p + 1] & 0xff;
                final int b = rgba[p + 2] & 0xff;
                // the screen shows the frame opaque, whatever alpha blending left in it
                argb[dst + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
