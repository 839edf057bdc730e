package com.dalnenor.fw.gl.region;

/**
 * A rectangle of a texture, given in the texture's pixels (y down from the top row), kept as
 * texture coordinates u1, v1 (top-left) to u2, v2 (bottom-right).
 */
public class TextureRegion {
    public final float u1, v1;
    public final float u2, v2;
    public final Texture texture;

    public TextureRegion(final Texture texture, final float x, final float y,
                         final float width, final float height) {
        this.texture = texture;
        this.u1 = x / texture.width;
        this.v1 = y / texture.height;
        this.u2 = this.u1 + width / texture.width;
        this.v2 = this.v1 + height / texture.height;
    }
}
