package com.dalnenor.fw.gl.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.obj.StaticObject;

/**
 * A text drawn with Android's Paint (white, anti-aliased, textSize px) into a texture of its own.
 * The bitmap holds one or more lines (see breakLines); each line is a region of it, drawn
 * h high when the text is put into a w x h box.
 */
public class TextureString {
    public enum Align {
        Left, Center, Right
    }

    static final int LINE_GAP = 2; // px between lines in the bitmap, against filter bleeding

    protected final Context activity;
    protected final String text;
    protected final int textSize;
    protected Texture texture;

    String[] lines;       // the lines of the bitmap
    float[] lineWidths;   // px
    float lineHeight;     // px
    TextureRegion[] regions;

    public TextureString(final Context activity, final String text, final int textSize) {
        this(activity, text, textSize, true);
    }

    /**
     * With create = false the subclass sets its fields first and then calls create().
     */
    protected TextureString(final Context activity, final String text, final int textSize,
                            final boolean create) {
        this.activity = activity;
        this.text = text == null ? "" : text;
        this.textSize = textSize;
        if (create) {
            create();
        }
    }

    // uploads the text and cuts a region for each line
    protected void create() {
        texture = new StringTexture();
        regions = new TextureRegion[lines.length];
        for (int i = 0; i < lines.length; i++) {
            regions[i] = new TextureRegion(texture, 0, i * (lineHeight + LINE_GAP),
                    lineWidths[i], lineHeight);
        }
    }

    // The texture's bitmap is this string's drawing, also when it is reloaded.
    private class StringTexture extends Texture {
        StringTexture() {
            super(TextureString.this.activity);
            load();
        }

        @Override
        protected Bitmap loadBitmap() {
            return makeBitmap();
        }
    }

    protected Paint newPaint() {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * The lines the bitmap holds; one line here, overridden to break the text.
     */
    protected String[] breakLines(final Paint paint, final float linePx) {
        return new String[]{text};
    }

    // one line's height in px (textSize when the font gives no metrics)
    static float lineHeightOf(final Paint paint, final int textSize) {
        final Paint.FontMetrics fm = paint.getFontMetrics();
        final float h = fm.descent - fm.ascent;
        return h > 0 ? h : textSize;
    }

    Bitmap makeBitmap() {
        final Paint paint = newPaint();
        final Paint.FontMetrics fm = paint.getFontMetrics();
        final int lineH = (int) Math.ceil(lineHeightOf(paint, textSize));
        lines = breakLines(paint, lineH);
        lineHeight = lineH;
        lineWidths = new float[lines.length];
        int maxW = 1;
        for (int i = 0; i < lines.length; i++) {
            lineWidths[i] = Math.max(1, (float) Math.ceil(paint.measureText(lines[i])));
            maxW = Math.max(maxW, (int) lineWidths[i]);
        }
        final int h = lines.length * (lineH + LINE_GAP) - LINE_GAP;
        final Bitmap bitmap = Bitmap.createBitmap(maxW, Math.max(1, h), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // baseline below the line's top by the ascent
        final float ascent = fm.descent - fm.ascent > 0 ? -fm.ascent : textSize * 0.8f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, i * (lineH + LINE_GAP) + ascent, paint);
        }
        return bitmap;
    }

    public void reload() {
        texture.reload();
    }

    public void dispose() {
        texture.dispose();
    }

    /**
     * Fits the text into the w x h box centred at x, y: each line h high (shrunk so the widest
     * fits w), aligned in the box.
     */
    public void drawSprite(final SpriteBatcher batcher, final float x, final float y,
                           final float w, final float h,
                           final float r, final float g, final float b, final float a,
                           final Align align) {
        drawSprite(batcher, x, y, w, h, 0, r, g, b, a, align);
    }

    /**
     * The same, turned by angle degrees about x, y.
     */
    public void drawSprite(final SpriteBatcher batcher, final float x, final float y,
                           final float w, final float h, final float angle,
                           final float r, final float g, final float b, final float a,
                           final Align align) {
        float maxW = 0;
        for (float lw : lineWidths) {
            maxW = Math.max(maxW, lw);
        }
        // world units per px: h per line, less if the widest line would pass w
        float scale = h / lineHeight;
        if (maxW * scale > w) {
            scale = w / maxW;
        }
        final float lineH = lineHeight * scale;
        final double rad = Math.toRadians(angle);
        final float cos = (float) Math.cos(rad);
        final float sin = (float) Math.sin(rad);

        batcher.beginBatch(texture);
        for (int i = 0; i < regions.length; i++) {
            final float lw = lineWidths[i] * scale;
            // offset of the line's centre from x, y before turning
            final float dx;
            if (align == Align.Left) {
                dx = -w / 2 + lw / 2;
            } else if (align == Align.Right) {
                dx = w / 2 - lw / 2;
            } else {
                dx = 0;
            }
            // block of lines centred at y, the first line on top
            final float dy = ((regions.length - 1) / 2f - i) * h;
            batcher.drawSpriteR(x + dx * cos - dy * sin, y + dx * sin + dy * cos,
                    lw, lineH, angle, r, g, b, a, regions[i]);
        }
        batcher.endBatch();
    }

    /**
     * Labels a button. framed: inside a framed (1.5 x 1.5) button, in the lower part of the frame.
     * Not framed: a header button whose bounds reach below its icon (outHeight high at the
     * centre); the label goes in the band between the icon's bottom and the bounds' bottom.
     */
    public void drawSprite(final SpriteBatcher batcher, final StaticObject obj, final boolean framed,
                           final float r, final float g, final float b, final float a,
                           final Align align) {
        final float bw = obj.bounds.width;
        final float bh = obj.bounds.height;
        if (framed) {
            drawSprite(batcher, obj.position.x, obj.position.y - bh * 0.3f, bw * 0.9f, bh * 0.2f,
                    r, g, b, a, align);
        } else {
            float band = (bh - obj.outHeight) / 2;
            if (band <= 0) {
                band = bh * 0.2f; // icon as high as the bounds: the bottom fifth
            }
            drawSprite(batcher, obj.position.x, obj.position.y - bh / 2 + band / 2, bw, band,
                    r, g, b, a, align);
        }
    }
}
