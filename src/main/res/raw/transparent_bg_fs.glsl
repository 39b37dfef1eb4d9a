// The checkerboard shown behind transparent parts of the picture: squares of u_Scale screen
// pixels. u_Resolution (the picture's size) is declared for the program's uniform list.
precision mediump float;
uniform vec2 u_Resolution;
uniform float u_Scale;

void main() {
    vec2 cell = floor(gl_FragCoord.xy / u_Scale);
    float light = mod(cell.x + cell.y, 2.0);
    gl_FragColor = vec4(vec3(mix(0.8, 1.0, light)), 1.0);
}
