/*
 * Holds the GLSL pairs. One vertex shader passes clip-space positions and texture coordinates
 * straight through. PLAIN scales the sampled colour by alpha. MASK_BLEND mixes a blurred and a
 * source image by the mask. BLUR is a nine-tap box blur in one direction. Attribute and uniform
 * names here must match the strings callers pass to ShaderProgram.
 */
package gl.shader

/**
 * Positions are already in clip space (-1..1, as in GeometryUtils), so z is 0 and w is 1.
 */
private const val QUAD_VERTEX = """
    attribute vec2 position;
    attribute vec2 texCoord;
    varying vec2 vTexCoord;
    void main() { vTexCoord = texCoord; gl_Position = vec4(position, 0.0, 1.0); }
    """

/** Vertex and fragment sources of the programs the gl.effect filters draw with. */
enum class ShaderSources(val vertex: String, val fragment: String) {
    /**
     * All four channels, rgb included, are multiplied by alpha.
     */
    PLAIN(
        QUAD_VERTEX,
        """
        precision mediump float;
        varying vec2 vTexCoord;
        uniform sampler2D inputTexture;
        uniform float alpha;
        void main() { gl_FragColor = texture2D(inputTexture, vTexCoord) * alpha; }
        """
    ),
    /**
     * A mask red value of 1 keeps the source and 0 takes the blur; values between them blend
     * linearly.
     */
    MASK_BLEND(
        QUAD_VERTEX,
        """
        precision mediump float;
        varying vec2 vTexCoord;
        uniform sampler2D inputTexture;
        uniform sampler2D blurTexture;
        uniform sampler2D maskTexture;
        void main() {
            vec4 src = texture2D(inputTexture, vTexCoord);
            vec4 blur = texture2D(blurTexture, vTexCoord);
            float m = texture2D(maskTexture, vTexCoord).r;
            gl_FragColor = mix(blur, src, m);
        }
        """
    ),
    /**
     * direction 0 steps along x, otherwise along y, by radius / size in texture units. Example:
     * radius.x 8 over size.x 800 gives 0.01, and taps at i·0.01·(1−m)/4 reach ±0.01 when m is 0.
     * When m is 1, every tap samples the same texel, so there is no blur. invert 1 flips the mask
     * first.
     */
    BLUR(
        QUAD_VERTEX,
        """
        precision mediump float;
        varying vec2 vTexCoord;
        uniform sampler2D inputTexture;
        uniform sampler2D maskTexture;
        uniform int direction;
        uniform int invert;
        uniform vec2 radius;
        uniform vec2 size;
        void main() {
            vec2 step = direction == 0 ? vec2(radius.x / size.x, 0.0) : vec2(0.0, radius.y / size.y);
            float m = texture2D(maskTexture, vTexCoord).r;
            if (invert == 1) m = 1.0 - m;
            vec4 sum = vec4(0.0);
            for (int i = -4; i <= 4; i++) {
                sum += texture2D(inputTexture, vTexCoord + step * float(i) * (1.0 - m) / 4.0);
            }
            gl_FragColor = sum / 9.0;
        }
        """
    );
}
