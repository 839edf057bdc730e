package com.dalnenor.fw.gl.region;

import android.content.Context;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextureString broken into lines: each line fits width world units when a line is lineSpace
 * world units high. Breaks at spaces, or between characters where there are none (e.g. Japanese),
 * and at '\n'. Drawn into a w x h box, h is one line's height; the block is centred at y.
 */
public class TextureStringTwoline extends TextureString {
    final float width;
    final float lineSpace;

    public TextureStringTwoline(final Context activity, final String text, final int textSize,
                                final float width, final float lineSpace) {
        super(activity, text, textSize, false);
        this.width = width;
        this.lineSpace = lineSpace;
        create();
    }

    @Override
    protected String[] breakLines(final Paint paint, final float linePx) {
        // the line width in px, at the scale where one line is lineSpace high
        final float maxPx = lineSpace > 0 ? width / lineSpace * linePx : Float.MAX_VALUE;
        final List<String> out = new ArrayList<String>();
        for (String para : text.split("\n", -1)) {
            breakParagraph(paint, para, maxPx, out);
        }
        return out.toArray(new String[0]);
    }

    private static void breakParagraph(final Paint paint, final String para, final float maxPx,
                                       final List<String> out) {
        String line = "";
        for (String word : para.split(" ", -1)) {
            final String joined = line.isEmpty() ? word : line + " " + word;
            if (paint.measureText(joined) <= maxPx) {
                line = joined;
                continue;
            }
            if (!line.isEmpty()) {
                out.add(line);
            }
            // a word (or a text without spaces) too wide: break between characters
            line = "";
            int i = 0;
            while (i < word.length()) {
                final int next = word.offsetByCodePoints(i, 1);
                final String s = line + word.substring(i, next);
                if (!line.isEmpty() && paint.measureText(s) > maxPx) {
                    out.add(line);
                    line = word.substring(i, next);
                } else {
                    line = s;
                }
                i = next;
            }
        }
        out.add(line);
    }
}
