// Tape stripes of u_StriplesWidth at u_StriplesOpacity, grain from the noise texture
// (u_NoiseIntensity), a vignette, and the picture moved by u_VerticalShift / u_HorizontalShift.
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
uniform float u_StriplesWidth;
uniform float u_StriplesOpacity;
uniform float u_NoiseIntensity;
uniform float u_VignetteIntensity;
uniform float u_VerticalShift;
uniform float u_HorizontalShift;

void main() {
    vec2 uv = fract(v_TexCoord + vec2(u_HorizontalShift, u_VerticalShift));
    vec4 c = texture2D(u_Texture, uv);
    float stripe = step(0.5, fract(v_TexCoord.y * u_Resolution.y / max(u_StriplesWidth, 1.0)));
    c.rgb *= 1.0 - stripe * u_StriplesOpacity;
    float grain = texture2D(u_NoiseTexture, v_TexCoord * u_Resolution / 256.0 + u_Time).r - 0.5;
    c.rgb += grain * u_NoiseIntensity * c.a;
    float d = distance(v_TexCoord, vec2(0.5));
    c.rgb *= 1.0 - smoothstep(0.3, 0.8, d) * u_VignetteIntensity;
    gl_FragColor = c;
}
