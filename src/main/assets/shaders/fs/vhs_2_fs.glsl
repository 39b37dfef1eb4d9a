// Rolling tape noise: a band of u_Range height wanders down the picture, shifting lines
// (u_OffsetIntensity), adding noise (u_NoiseIntensity, grain size u_NoiseQuality) and colour
// bleed (u_ColorOffsetIntensity).
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Range;
uniform float u_NoiseQuality;
uniform float u_NoiseIntensity;
uniform float u_OffsetIntensity;
uniform float u_ColorOffsetIntensity;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float center = fract(u_Time * 0.2);
    float band = 1.0 - smoothstep(0.0, max(u_Range, 0.001), abs(uv.y - center));
    float grainY = floor(uv.y * max(u_NoiseQuality, 1.0)) / max(u_NoiseQuality, 1.0);
    float n = rand(vec2(grainY, u_Time));
    uv.x += (n - 0.5) * u_OffsetIntensity * band;
    vec4 c = texture2D(u_Texture, uv);
    float off = u_ColorOffsetIntensity * 0.01 * band;
    c.r = texture2D(u_Texture, uv + vec2(off, 0.0)).r;
    c.b = texture2D(u_Texture, uv - vec2(off, 0.0)).b;
    c.rgb += (rand(uv + u_Time) - 0.5) * u_NoiseIntensity * band * c.a;
    gl_FragColor = c;
}
