// Top faces of the tiles. Assets puts #version 100 and one of FLAT_MAP, ALBEDO_MAP, SPECULAR_MAP
// (and FRESNEL when on) in front of this file.
attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;
attribute vec4 a_neighborHeights;

uniform mat4 u_projTrans;
uniform float u_bevelCropFactor;

varying vec4 v_color;
varying vec2 v_texCoord;
varying vec2 v_tileCoord;
varying vec4 v_neighborHeights;
varying vec3 v_worldPosition;

void main() {
    v_color = a_color;
    // the crop factor keeps the map's bevelled rim off the face
    v_texCoord = (a_texCoord0 - 0.5) * u_bevelCropFactor + 0.5;
    v_tileCoord = a_texCoord0;
    v_neighborHeights = a_neighborHeights;
    v_worldPosition = a_position.xyz;
    gl_Position = u_projTrans * a_position;
}
