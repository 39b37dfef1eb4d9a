// Noise-picked blocks move by u_OffsetXFactor / u_OffsetYFactor and split channels. u_Coeff1
// block count, u_Coeff2 share of blocks, u_Coeff3..5 red, green, blue offsets, u_Coeff6 speed,
// u_Coeff7 share of inverted blocks, u_Coeff8 mix with the original.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform sampler2D u_NoiseTexture;
uniform float u_OffsetXFactor;
uniform float u_OffsetYFactor;
uniform float u_Coeff1;
uniform float u_Coeff2;
uniform float u_Coeff3;
uniform float u_Coeff4;
uniform float u_Coeff5;
uniform float u_Coeff6;
uniform float u_Coeff7;
uniform float u_Coeff8;

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * max(u_Coeff6, 0.1) * 10.0);
    vec2 block = floor(uv * max(u_Coeff1, 1.0)) / max(u_Coeff1, 1.0);
    vec4 n = texture2D(u_NoiseTexture, block + frame * 0.211);
    vec4 orig = texture2D(u_Texture, uv);
    vec4 c = orig;
    if (n.r < u_Coeff2) {
        vec2 off = (n.gb - 0.5) * vec2(u_OffsetXFactor, u_OffsetYFactor);
        c.r = texture2D(u_Texture, uv + off + vec2(u_Coeff3, 0.0)).r;
        c.g = texture2D(u_Texture, uv + off + vec2(u_Coeff4, 0.0)).g;
        c.b = texture2D(u_Texture, uv + off + vec2(u_Coeff5, 0.0)).b;
        if (n.a < u_Coeff7) c.rgb = c.a - c.rgb;
    }
    gl_FragColor = mix(orig, c, u_Coeff8);
}
