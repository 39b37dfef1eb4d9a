// Single pixel rows tear sideways and flicker. u_Intensity how much, u_Coeff1 tear length,
// u_Coeff2 speed.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Intensity;
uniform float u_Coeff1;
uniform float u_Coeff2;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float frame = floor(u_Time * max(u_Coeff2, 0.1) * 10.0);
    float row = floor(uv.y * u_Resolution.y);
    float r = rand(vec2(row, frame));
    float tear = r < u_Intensity ? (rand(vec2(frame, row)) - 0.5) * u_Coeff1 : 0.0;
    vec4 c = texture2D(u_Texture, vec2(uv.x + tear, uv.y));
    c.rgb += (rand(uv + frame) - 0.5) * u_Intensity * 0.2 * c.a;
    gl_FragColor = c;
}
