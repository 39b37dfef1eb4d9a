// Broken signal: interlaced lines (u_InterlaceIntesnsity), dropped out blocks from the noise
// texture (u_DropoutIntensity), displaced rows (u_DisplaceIntesnsity) and split colours
// (u_RGBIntesnsity). u_Coeff1 speed.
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
uniform float u_InterlaceIntesnsity;
uniform float u_DropoutIntensity;
uniform float u_DisplaceIntesnsity;
uniform float u_RGBIntesnsity;
uniform float u_Coeff1;

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * max(u_Coeff1, 0.1) * 10.0);
    vec4 n = texture2D(u_NoiseTexture, vec2(uv.y * 0.5, frame * 0.071));
    uv.x += (n.r - 0.5) * u_DisplaceIntesnsity;
    float odd = mod(floor(uv.y * u_Resolution.y), 2.0);
    uv.x += odd * u_InterlaceIntesnsity * 0.01;
    vec4 c = texture2D(u_Texture, uv);
    c.r = texture2D(u_Texture, uv + vec2(u_RGBIntesnsity * 0.01, 0.0)).r;
    c.b = texture2D(u_Texture, uv - vec2(u_RGBIntesnsity * 0.01, 0.0)).b;
    float drop = step(1.0 - u_DropoutIntensity, texture2D(u_NoiseTexture, floor(uv * 16.0) / 16.0 + frame * 0.13).g);
    c.rgb *= 1.0 - drop;
    gl_FragColor = c;
}
