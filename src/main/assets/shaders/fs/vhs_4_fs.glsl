// Tracking noise: white streaks from the noise texture, lines torn sideways near them.
// u_Coeff1 streak amount, u_Coeff2 tear size, u_Coeff3 speed, u_Coeff4 desaturation.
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

void main() {
    vec2 uv = v_TexCoord;
    float n = texture2D(u_NoiseTexture, vec2(uv.y * 2.0, u_Time * u_Coeff3)).r;
    float streak = step(1.0 - u_Coeff1 * 0.3, n);
    uv.x += streak * (n - 0.5) * u_Coeff2;
    vec4 c = texture2D(u_Texture, uv);
    float luma = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    c.rgb = mix(c.rgb, vec3(luma), u_Coeff4);
    c.rgb = mix(c.rgb, vec3(c.a), streak * texture2D(u_NoiseTexture, uv * 4.0 + u_Time).g);
    gl_FragColor = c;
}
