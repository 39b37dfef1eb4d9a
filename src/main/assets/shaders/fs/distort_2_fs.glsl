// Tiles of u_TileSize pixels each take their picture from a random nearby place, by u_Amount.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_TileSize;
uniform float u_Amount;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    vec2 tiles = max(vec2(1.0), u_Resolution / max(u_TileSize, 1.0));
    vec2 tile = floor(uv * tiles);
    float frame = floor(u_Time * 4.0);
    vec2 off = vec2(rand(tile + frame), rand(tile.yx - frame)) - 0.5;
    gl_FragColor = texture2D(u_Texture, uv + off * u_Amount / tiles);
}
