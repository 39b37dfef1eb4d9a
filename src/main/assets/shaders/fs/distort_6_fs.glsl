// A bulge (u_Coeff1 strength, u_Coeff2 radius, u_Coeff3 and u_Coeff4 the centre) whose edge
// tears sideways by u_GlitchAmount.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Coeff1;
uniform float u_Coeff2;
uniform float u_Coeff3;
uniform float u_Coeff4;
uniform float u_GlitchAmount;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 center = vec2(u_Coeff3, u_Coeff4);
    vec2 d = v_TexCoord - center;
    float r = length(d) / max(u_Coeff2, 0.001);
    vec2 uv = v_TexCoord;
    if (r < 1.0) {
        uv = center + d * mix(1.0, r, u_Coeff1);
        uv.x += (rand(vec2(floor(uv.y * 60.0), floor(u_Time * 10.0))) - 0.5) * u_GlitchAmount * r;
    }
    gl_FragColor = texture2D(u_Texture, uv);
}
