// Chroma bleed: colour smeared sideways by u_Coeff1, grain by u_Coeff2.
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

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    vec4 c = texture2D(u_Texture, uv);
    vec3 smear = (texture2D(u_Texture, uv - vec2(u_Coeff1 * 0.004, 0.0)).rgb
            + texture2D(u_Texture, uv - vec2(u_Coeff1 * 0.008, 0.0)).rgb) * 0.5;
    float luma = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    float smearLuma = dot(smear, vec3(0.299, 0.587, 0.114));
    c.rgb = vec3(luma) + (smear - vec3(smearLuma));
    c.rgb += (rand(uv * u_Resolution + u_Time) - 0.5) * u_Coeff2 * c.a;
    gl_FragColor = c;
}
