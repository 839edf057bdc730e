package com.dalnenor.fw.gl.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.dalnenor.fw.Info;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a PNG in the assets (or, in a subclass, from any Bitmap: override
 * loadBitmap() and call load() once the subclass is ready). Uses Info.glGraphics.getGL().
 */
public class Texture {
    protected final Context activity;
    final String fileName;
    int textureId;
    public int width;
    public int height;

    public Texture(final Context activity, final String fileName) {
        this.activity = activity;
        this.fileName = fileName;
        load();
    }

    /**
     * For subclasses that supply their own bitmap: nothing is loaded until they call load().
     */
    protected Texture(final Context activity) {
        this.activity = activity;
        this.fileName = null;
    }

    /**
     * The pixels to upload; reads the asset. Called by load() and reload().
     */
    protected Bitmap loadBitmap() {
        try (InputStream in = activity.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
    }

    /**
     * Makes a new GL texture from loadBitmap() and keeps its size.
     */
    protected final void load() {
        final GL10 gl = Info.glGraphics.getGL();
        final Bitmap bitmap = loadBitmap();
        final int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        bitmap.recycle();
    }

    /**
     * After the GL context was lost (the old id is gone with it): upload again.
     */
    public void reload() {
        load();
    }

    public void bind() {
        Info.glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        final GL10 gl = Info.glGraphics.getGL();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        gl.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
