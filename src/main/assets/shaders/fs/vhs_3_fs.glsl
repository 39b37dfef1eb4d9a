// Colour bleed to the right and soft scan lines. u_Coeff1 bleed length, u_Coeff2 bleed
// strength, u_Coeff3 scan line depth, u_Coeff4 scan line count, u_Coeff5 line roll speed.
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
uniform float u_Coeff5;

void main() {
    vec2 uv = v_TexCoord;
    vec4 c = texture2D(u_Texture, uv);
    vec3 bleed = vec3(0.0);
    for (int i = 1; i <= 6; i++) {
        bleed += texture2D(u_Texture, uv - vec2(float(i) * u_Coeff1 * 0.002, 0.0)).rgb;
    }
    c.rgb = mix(c.rgb, bleed / 6.0, u_Coeff2);
    float line = 0.5 + 0.5 * sin((uv.y + u_Time * u_Coeff5 * 0.1) * max(u_Coeff4, 1.0) * 6.2831853);
    c.rgb *= 1.0 - u_Coeff3 * line;
    gl_FragColor = c;
}
