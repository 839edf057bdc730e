package com.dalnenor.fw.gl.region;

import com.dalnenor.fw.gl.render.SpriteBatcher;

/**
 * Bitmap font cut from a grid of equal cells in one texture. Glyph slot i stands for the character
 * firstGlyph + i, read row by row from the top-left cell, so every lookup subtracts firstGlyph
 * from the character code.
 */
public class Font {
    /**
     * Indexed by character code minus firstGlyph; codes outside 0..length-1 have no glyph and are
     * skipped while still taking up space.
     */
    public final TextureRegion[] glyphs;
    /**
     * Per-glyph multiplier on the requested character width: 0.5 for the narrow punctuation in
     * getGlyphsW, else 1.0. Drawing and getGwrSum both use it, so measured and drawn widths agree.
     */
    public final float[] glyphsWidthRatio;
    final float glyphHeightRatio; // glyphHeight / glyphWidth
    final char firstGlyph;
    public final Texture texture;

    /**
     * Character width used whenever a caller passes 0 for edge (or 0 for wide in drawTextW).
     */
    public static final float GLYPH_WIDTH = 0.25f;

    /**
     * 初期化。
     *
     * @param texture フォントテクスチャ
     * @param offsetX 最初のグリフのX座標（px）
     * @param offsetY 最初のグリフのY座標（px）
     * @param glyphsH 一行のグリフ数
     * @param glyphsV グリフの行数
     * @param width グリフの横幅（px）
     * @param height グリフの縦幅（px）
     * @param firstGlyph 最初の文字
     * @param margin 右と下の間隔（px）
     */
    public Font(final Texture texture, int offsetX, int offsetY,
                final int glyphsH, final int glyphsV, final int width,
                final int height, final char firstGlyph, final int margin) {
        this.texture = texture;
        this.glyphHeightRatio = (float) height / width;
        this.firstGlyph = firstGlyph;
        final int glyphCount = glyphsH * glyphsV;
        this.glyphs = new TextureRegion[glyphCount];
        this.glyphsWidthRatio = new float[glyphCount];
        int startX = offsetX; // グリフの原点
        // First x past the last cell of a row. For example, offsetX 0, width 16, margin 2 and
        // glyphsH 8 give endX 144.
        int endX = startX + (width + margin) * glyphsH; // テクスチャの終点
        for (int i = 0; i < glyphCount; i = i + 1) {
            this.glyphs[i] = new TextureRegion(texture, offsetX, offsetY, width, height);
            // Char plus int is an int, so the width ratio is chosen from the character code this
            // slot represents. An override of getGlyphsW runs here, during construction, before
            // any subclass fields are set.
            this.glyphsWidthRatio[i] = getGlyphsW(i + firstGlyph);
            offsetX += width + margin;
            // offsetX grows by exactly width + margin per glyph, so after glyphsH glyphs it equals
            // endX. In the example, the 8th glyph lands it on 144, which moves to the next row
            // down and back to startX.
            if (offsetX == endX) {
                offsetY += height + margin;
                offsetX = startX;
            }
        }
    }

    /**
     * X-left 文字列を描画する。
     *
     * @param s 文字列
     * @param x 左下の座標
     * @param y 左下の座標
     */
    public void drawTextL(final SpriteBatcher spriteBatcher,
                          final String s,
                          float x, final float y) {
        drawTextL(spriteBatcher, s, x, y, 0, 0, 1, 1, 1, 1);
    }

    /**
     * X-left 文字列を描画する。
     *
     * @param s 文字列
     * @param x 左下の座標
     * @param y 左下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     */
    public void drawTextL(final SpriteBatcher spriteBatcher,
                          final String s,
                          float x, final float y,
                          final float edge, final float high) {
        drawTextL(spriteBatcher, s, x, y, edge, high, 1, 1, 1, 1);
    }

    /**
     * X-left 文字列を描画する。
     *
     * @param s 文字列
     * @param x 左下の座標
     * @param y 左下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param cr 色（赤）
     * @param cg 色（緑）
     * @param cb 色（青）
     * @param ca 色（アルファ）
     */
    public void drawTextL(final SpriteBatcher spriteBatcher,
                          final String s,
                          float x, final float y,
                          final float edge, final float high,
                          final float cr, final float cg,
                          final float cb, final float ca) {
        final int strlen = s.length();
        // 0 means "use the default width" rather than a zero-width glyph.
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        // A height of 0 is derived from the width so the cell's aspect is kept.
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        int i = 0;
        while (i < strlen) {
            // replaceGlyph runs before the range check so a subclass can remap characters.
            // Unmapped characters, such as any below firstGlyph, fall to the else branch.
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                // x is the left edge of this glyph but the batcher is handed its centre, hence the
                // half-width offset.
                spriteBatcher.drawSprite(x + edge2 * 0.5f, y, edge2, high1, cr, cg, cb, ca, glyphs[glyphId]);
                x += edge2;
            } else {
                // A character with no glyph draws nothing but still advances by a full edge1. This
                // matches the 1f that getGwrSum counts for it.
                x += edge1;
            }
            i = i + 1;
        }
    }

    /**
     * X-left 文字列を180度回転して描画する。
     *
     * @param s 文字列
     * @param x 左下の座標
     * @param y 左下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param cr 色（赤）
     * @param cg 色（緑）
     * @param cb 色（青）
     * @param ca 色（アルファ）
     */
    public void drawTextL180(final SpriteBatcher spriteBatcher,
                             final String s,
                             float x, final float y,
                             final float edge, final float high,
                             final float cr, final float cg,
                             final float cb, final float ca) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        // Walks from the last character while moving right, so the last character ends up
        // leftmost. Each glyph is also turned 180 degrees, making the whole string read upside
        // down from the other side.
        int i = strlen - 1;
        while (i >= 0) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                spriteBatcher.drawSpriteR(x + edge2 * 0.5f, y, edge2, high1, 180, cr, cg, cb, ca, glyphs[glyphId]);
                x += edge2;
            } else {
                x += edge1;
            }
            i = i - 1;
        }
    }

    /**
     * X-right 文字列を描画する。
     *
     * @param s 文字列
     * @param x 右下の座標
     * @param y 右下の座標
     */
    public void drawTextR(final SpriteBatcher spriteBatcher,
                          final String s,
                          float x, final float y) {
        drawTextR(spriteBatcher, s, x, y, 0, 0, 1, 1, 1, 1);
    }

    /**
     * X-right 文字列を描画する。
     *
     * @param s 文字列
     * @param x 右下の座標
     * @param y 右下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     */
    public void drawTextR(final SpriteBatcher spriteBatcher,
                          final String s,
                          float x, final float y,
                          final float edge, final float high) {
        drawTextR(spriteBatcher, s, x, y, edge, high, 1, 1, 1, 1);
    }

    /**
     * X-right 文字列を描画する。
     *
     * @param s 文字列
     * @param x 右下の座標
     * @param y 右下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param cr 色（赤）
     * @param cg 色（緑）
     * @param cb 色（青）
     * @param ca 色（アルファ）
     */
    public void drawTextR(final SpriteBatcher spriteBatcher,
                          final String s,
                          float x, final float y,
                          final float edge, final float high,
                          final float cr, final float cg,
                          final float cb, final float ca) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        // x is the right edge, so the string is laid out from its last character toward the left.
        int i = strlen - 1;
        while (i >= 0) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                spriteBatcher.drawSprite(x - edge2 * 0.5f, y, edge2, high1, cr, cg, cb, ca, glyphs[glyphId]);
                x -= edge2;
            } else {
                x -= edge1;
            }
            i = i - 1;
        }
    }

    /**
     * X-right 文字列を180度回転して描画する。
     *
     * @param s 文字列
     * @param x 右下の座標
     * @param y 右下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param cr 色（赤）
     * @param cg 色（緑）
     * @param cb 色（青）
     * @param ca 色（アルファ）
     */
    public void drawTextR180(final SpriteBatcher spriteBatcher,
                             final String s,
                             float x, final float y,
                             final float edge, final float high,
                             final float cr, final float cg,
                             final float cb, final float ca) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        // Walks from the first character while moving left, so the first character is rightmost.
        // Combined with the 180-degree turn, the string reads upside down.
        int i = 0;
        while (i < strlen) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                spriteBatcher.drawSpriteR(x - edge2 * 0.5f, y, edge2, high1, 180, cr, cg, cb, ca, glyphs[glyphId]);
                x -= edge2;
            } else {
                x -= edge1;
            }
            i = i + 1;
        }
    }

    /**
     * X-Center 文字列を描画する。
     *
     * @param s 文字列
     * @param x 中心の座標
     * @param y 座標
     */
    public void drawTextC(final SpriteBatcher spriteBatcher,
                          final String s,
                          final float x, final float y) {
        drawTextC(spriteBatcher, s, x, y, 0, 0, 1, 1, 1, 1);
    }

    /**
     * X-Center 文字列を描画する。
     *
     * @param s 文字列
     * @param x 中心の座標
     * @param y 座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     */
    public void drawTextC(final SpriteBatcher spriteBatcher,
                          final String s,
                          final float x, final float y,
                          final float edge, final float high) {
        drawTextC(spriteBatcher, s, x, y, edge, high, 1, 1, 1, 1);
    }

    /**
     * X-Center 文字列を描画する。
     *
     * @param s 文字列
     * @param x 中心の座標
     * @param y 座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     */
    public void drawTextC(final SpriteBatcher spriteBatcher,
                          final String s,
                          final float x, final float y,
                          final float edge, final float high,
                          final float cr, final float cg,
                          final float cb, final float ca) {
        float edge1;
        // Total width in units of edge1. For example, "A.B" gives 1 + 0.5 + 1 = 2.5.
        final float gwrSum = getGwrSum(s);
        // An empty string measures 0 and draws nothing.
        if (gwrSum == 0) {
            return;
        }
        // 中央揃え
        edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        // Starts at half the total width left of centre. With edge 0.25, "A.B" is 0.625 wide and
        // starts at x - 0.3125.
        drawTextL(spriteBatcher, s, x - edge1 * gwrSum * 0.5f, y, edge1, high == 0 ? glyphHeightRatio * edge1 : high, cr, cg, cb, ca);
    }

    /**
     * X-Center 文字列を180度回転して描画する。
     *
     * @param s 文字列
     * @param x 中心の座標
     * @param y 座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param cr 色（赤）
     * @param cg 色（緑）
     * @param cb 色（青）
     * @param ca 色（アルファ）
     */
    public void drawTextC180(final SpriteBatcher spriteBatcher,
                             final String s,
                             final float x, final float y,
                             final float edge, final float high,
                             final float cr, final float cg,
                             final float cb, final float ca) {
        float edge1;
        final float gwrSum = getGwrSum(s);
        if (gwrSum == 0) {
            return;
        }
        // 中央揃え
        edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        // The mirror of drawTextC: the right edge sits half the total width right of centre, and
        // drawTextR180 lays out from there toward the left.
        drawTextR180(spriteBatcher, s, x + edge1 * gwrSum * 0.5f, y, edge1, high == 0 ? glyphHeightRatio * edge1 : high, cr, cg, cb, ca);
    }

    /**
     * X-Wide 文字列を描画する。
     *
     * @param s 文字列
     * @param x 中心の座標
     * @param y 左下の座標
     */
    public void drawTextW(final SpriteBatcher spriteBatcher,
                          final String s,
                          final float x, final float y) {
        drawTextW(spriteBatcher, s, x, y, 0, 0, 1, 1, 1, 1);
    }

    /**
     * X-Wide 文字列を描画する。
     *
     * @param s 文字列
     * @param x 中心の座標
     * @param y 左下の座標
     * @param wide 文字列の横幅。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     */
    public void drawTextW(final SpriteBatcher spriteBatcher,
                          final String s,
                          final float x, final float y,
                          final float wide, final float high) {
        drawTextW(spriteBatcher, s, x, y, wide, high, 1, 1, 1, 1);
    }

    /**
     * X-Wide 文字列を描画する。
     *
     * @param s 文字列
     * @param x 中心の座標
     * @param y 左下の座標
     * @param wide 文字列の横幅。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param cr 色（赤）
     * @param cg 色（緑）
     * @param cb 色（青）
     * @param ca 色（アルファ）
     */
    public void drawTextW(final SpriteBatcher spriteBatcher,
                          final String s,
                          final float x, final float y,
                          final float wide, final float high,
                          final float cr, final float cg,
                          final float cb, final float ca) {
        // 文字列の長さを求める
        final float gwrSum = getGwrSum(s);
        // Returning here also keeps the division below away from a zero divisor.
        if (gwrSum == 0) {
            return;
        }
        // widthから文字数で割って一文字の幅を求める
        final float edge = (wide != 0)
                ? wide / gwrSum
                : GLYPH_WIDTH;
        drawTextL(spriteBatcher, s, x - edge * gwrSum * 0.5f, y, edge, high, cr, cg, cb, ca);
    }

    /**
     * X-Wide 文字列を描画する。
     *
     * @param s    文字列
     * @param x    中心の座標
     * @param y    中心の座標
     * @param wide 文字列の横幅。
     * @param high 一文字の縦幅。
     * @param reds 文字ごとの色（赤）の値
     */
    public void drawTextWR(final SpriteBatcher spriteBatcher,
                           final String s,
                           final float x, final float y,
                           final float wide, final float high,
                           final float[] reds) {
        // 文字列の長さを求める
        final float gwrSum = getGwrSum(s);
        if (gwrSum == 0) {
            return;
        }
        // Width cap tied to the height, for example high 0.8 caps each character at 0.5.
        final float maxEdge = high / 1.6f;
        // widthから文字数で割って一文字の幅を求める
        final float srcEdge = wide / gwrSum;
        // When the cap applies, the text is narrower than wide and stays centred on x.
        final float edge = srcEdge < maxEdge
                ? srcEdge
                : maxEdge;
        int i = 0;
        final int strlen = s.length();
        // reds needs at least one entry per character of s, or indexing throws
        // ArrayIndexOutOfBoundsException.
        float cx = x - edge * gwrSum / 2f; // 左端座標
        while (i < strlen) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge * glyphsWidthRatio[glyphId];
                final TextureRegion glyph = glyphs[glyphId];
                spriteBatcher.drawSprite(cx + edge2 * 0.5f, y, edge2, high, reds[i], 0.1f, 0.1f, 1, glyph);
                cx += edge2;
            } else {
                cx += edge;
            }
            i = i + 1;
        }
    }

    /**
     * 文字列の横幅の比率を求める
     *
     * @param s 文字列
     * @return 各文字の横幅比率の合計
     */
    public float getGwrSum(final String s) {
        int i = 0;
        float toret = 0.0f; // 返却値
        final int strlen = s.length();
        // 文字数が0なら0を返す
        if (strlen == 0) {
            return 0;
        }
        // 文字ごとに
        while (i < strlen) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            // Must stay in step with the drawing loops: a known glyph adds its ratio, and an
            // unknown character adds 1 because drawing advances a full edge for it.
            toret += (glyphId >= 0 && glyphId <= glyphs.length - 1) ? glyphsWidthRatio[glyphId] : 1f;
            i = i + 1;
        }
        return toret;
    }

    /**
     * X-left 文字列を描画する。
     *
     * @param s        文字列
     * @param x        左下の座標
     * @param y        左下の座標
     * @param edge     一文字の横幅。短いほどグリフが詰まる。
     * @param high     一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds     文字ごとの色（赤）の値
     * @param counter  周期の内の現在時間
     * @param interval 周期
     */
    public void drawTextL_Disp(final SpriteBatcher spriteBatcher,
                               final String s,
                               float x, final float y,
                               final float edge, final float high,
                               final float[] reds, final float counter, final float interval) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                // Character i appears once counter / interval reaches (i + 1) / strlen. With 4
                // characters, the first shows at a quarter of the interval and the last at the
                // full interval, giving a left-to-right reveal.
                final float fx = ((i + 1.0f) / strlen);
                final float alp = (counter / interval) / fx;
                if (alp >= 1.0f) {
                    final TextureRegion glyph = glyphs[glyphId];
                    spriteBatcher.drawSprite(x + edge2 * 0.5f, y, edge2, high1, reds[i], 0, 0, 1, glyph);
                }
                // x advances even for hidden glyphs, so already shown characters keep their place
                // while the rest appear.
                x += edge2;
            } else {
                x += edge1;
            }
        }
    }

    /**
     * X-left 文字列を描画する。
     *
     * @param s 文字列
     * @param x 左下の座標
     * @param y 左下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds 文字ごとの色（赤）の値
     */
    public void drawTextL_Nml(final SpriteBatcher spriteBatcher,
                              final String s,
                              float x, final float y,
                              final float edge, final float high,
                              final float[] reds) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                final TextureRegion glyph = glyphs[glyphId];
                spriteBatcher.drawSprite(x + edge2 * 0.5f, y, edge2, high1, reds[i], 0, 0, 1, glyph);
                x += edge2;
            } else {
                x += edge1;
            }
        }
    }

    /**
     * X-left 文字列を描画する。 Miss状態
     *
     * @param s 文字列
     * @param x 左下の座標
     * @param y 左下の座標
     * @param edge 一文字の横幅。短いほどグリフが詰まる。
     * @param high 一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds 文字ごとの色（赤）の値
     * @param ys 一文字のY座標
     */
    public void drawTextL_Miss(final SpriteBatcher spriteBatcher,
                               final String s,
                               float x, final float y,
                               final float edge, final float high,
                               final float[] reds,
                               final float[] ys) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        // reds and ys each need at least one entry per character of s.
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                final TextureRegion glyph = glyphs[glyphId];
                spriteBatcher.drawSprite(x + edge2 * 0.5f, y + ys[i], edge2, high1, reds[i], 0, 0, 1, glyph);
                x += edge2;
            } else {
                x += edge1;
            }
        }
    }

    /**
     * X-left 文字列を描画する。 All Clear状態
     *
     * @param s        文字列
     * @param x        左下の座標
     * @param y        左下の座標
     * @param edge     一文字の横幅。短いほどグリフが詰まる。
     * @param high     一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds     文字ごとの色（赤）の値
     * @param stateTime 周期の内の現在時間を周期で除算したもの
     */
    public void drawTextL_Ok(final SpriteBatcher spriteBatcher,
                             final String s,
                             float x, final float y,
                             final float edge, final float high,
                             final float[] reds, final float stateTime) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                final TextureRegion glyph = glyphs[glyphId];
                // Falls from 1 at stateTime 0 to 0.5 at stateTime 0.25 and 0 at stateTime 0.5.
                // Past 0.5 the value goes negative.
                spriteBatcher.drawSprite(x + edge2 * 0.5f, y, edge2, high1, reds[i], 0, 0, 1f - (stateTime / 0.5f), glyph);
                x += edge2;
            } else {
                x += edge1;
            }
        }
    }

    /**
     * X-Right 文字列を180度回転して描画する。
     *
     * @param s        文字列
     * @param x        右下の座標
     * @param y        右下の座標
     * @param edge     一文字の横幅。短いほどグリフが詰まる。
     * @param high     一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds     文字ごとの色（赤）の値
     * @param counter  周期の内の現在時間
     * @param interval 周期
     */
    public void drawTextR180_Disp(final SpriteBatcher spriteBatcher,
                                  final String s,
                                  float x, final float y,
                                  final float edge, final float high,
                                  final float[] reds, final float counter, final float interval) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        // Runs from the first character toward the left, so the reveal starts at the rightmost
        // glyph, which reads first when the text is turned 180 degrees.
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                final float fx = ((i + 1.0f) / strlen);
                final float alp = (counter / interval) / fx;
                if (alp >= 1.0f) {
                    final TextureRegion glyph = glyphs[glyphId];
                    spriteBatcher.drawSpriteR(x - edge2 * 0.5f, y, edge2, high1, 180, reds[i], 0, 0, 1, glyph);
                }
                x -= edge2;
            } else {
                x -= edge1;
            }
        }
    }

    /**
     * X-Right 文字列を180度回転して描画する。
     *
     * @param s        文字列
     * @param x        右下の座標
     * @param y        右下の座標
     * @param edge     一文字の横幅。短いほどグリフが詰まる。
     * @param high     一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds     文字ごとの色（赤）の値
     */
    public void drawTextR180_Nml(final SpriteBatcher spriteBatcher,
                                 final String s,
                                 float x, final float y,
                                 final float edge, final float high,
                                 final float[] reds) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                final TextureRegion glyph = glyphs[glyphId];
                spriteBatcher.drawSpriteR(x - edge2 * 0.5f, y, edge2, high1, 180, reds[i], 0, 0, 1, glyph);
                x -= edge2;
            } else {
                x -= edge1;
            }
        }
    }

    /**
     * X-Right 文字列を180度回転して描画する。 拍ミス
     *
     * @param s        文字列
     * @param x        右下の座標
     * @param y        右下の座標
     * @param edge     一文字の横幅。短いほどグリフが詰まる。
     * @param high     一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds     文字ごとの色（赤）の値
     * @param ys       文字ごとのy座標
     */
    public void drawTextR180_Miss(final SpriteBatcher spriteBatcher,
                                  final String s,
                                  float x, final float y,
                                  final float edge, final float high,
                                  final float[] reds,
                                  final float[] ys) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                final TextureRegion glyph = glyphs[glyphId];
                // The offset is subtracted rather than added so that, in the turned text, a
                // positive ys moves the character the same way on screen as in drawTextL_Miss.
                spriteBatcher.drawSpriteR(x - edge2 * 0.5f, y - ys[i], edge2, high1, 180, reds[i], 0, 0, 1, glyph);
                x -= edge2;
            } else {
                x -= edge1;
            }
        }
    }

    /**
     * X-Right 文字列を180度回転して描画する。 All Clear状態
     *
     * @param s        文字列
     * @param x        右下の座標
     * @param y        右下の座標
     * @param edge     一文字の横幅。短いほどグリフが詰まる。
     * @param high     一文字の縦幅。0なら横幅 × glyphHeightRatio
     * @param reds     文字ごとの色（赤）の値
     * @param stateTime 周期の内の現在時間を周期で除算したもの
     */
    public void drawTextR180_Ok(final SpriteBatcher spriteBatcher,
                                final String s,
                                float x, final float y,
                                final float edge, final float high,
                                final float[] reds, final float stateTime) {
        final int strlen = s.length();
        final float edge1 = edge == 0 ? GLYPH_WIDTH : edge;
        final float high1 = high == 0 ? glyphHeightRatio * edge1 : high;
        for (int i = 0; i < strlen; i = i + 1) {
            final int glyphId = replaceGlyph(s.charAt(i)) - firstGlyph;
            if (glyphId >= 0 && glyphId <= glyphs.length - 1) {
                final float edge2 = edge1 * glyphsWidthRatio[glyphId];
                final TextureRegion glyph = glyphs[glyphId];
                spriteBatcher.drawSpriteR(x - edge2 * 0.5f, y, edge2, high1, 180, reds[i], 0, 0, 1f - (stateTime / 0.5f), glyph);
                x -= edge2;
            } else {
                x -= edge1;
            }
        }
    }

    protected float getGlyphsW(int ch) {
        // The parameter is a character code, not a glyph index. These punctuation characters get
        // half the normal width.
        if (ch == '"' || ch == '\'' || ch == ',' || ch == ':' || ch == '.' || ch == '/') {
            return 0.5F;
        }
        return 1.0F;
    }


    // 文字列の文字idを置き換える
    protected int replaceGlyph(int ch) {
        // Identity by default. Subclasses can map characters onto other glyph slots, and the
        // mapping applies to both drawing and measuring. It is not applied when the constructor
        // picks width ratios.
        return ch;
    }
}
