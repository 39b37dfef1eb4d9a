// First pass of a tape look: lines shift by the noise texture, colours bleed, contrast drops.
// u_Coeff1 line shift, u_Coeff2 speed, u_Coeff3 bleed, u_Coeff4 contrast loss, u_Coeff5 grain,
// u_Coeff6 vertical roll, u_Coeff7 red tint.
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
uniform float u_Coeff1;
uniform float u_Coeff2;
uniform float u_Coeff3;
uniform float u_Coeff4;
uniform float u_Coeff5;
uniform float u_Coeff6;
uniform float u_Coeff7;

void main() {
    vec2 uv = v_TexCoord;
    uv.y = fract(uv.y + u_Time * u_Coeff6 * 0.05);
    float n = texture2D(u_NoiseTexture, vec2(u_Time * u_Coeff2, uv.y)).r - 0.5;
    uv.x += n * u_Coeff1 * 0.02;
    vec4 c = texture2D(u_Texture, uv);
    c.r = texture2D(u_Texture, uv + vec2(u_Coeff3 * 0.006, 0.0)).r;
    c.rgb = mix(c.rgb, vec3(0.5) * c.a, u_Coeff4 * 0.3);
    c.rgb += (texture2D(u_NoiseTexture, uv * 3.0 + u_Time).g - 0.5) * u_Coeff5 * c.a;
    c.r += u_Coeff7 * 0.1 * c.a;
    gl_FragColor = c;
}
