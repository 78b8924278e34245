/*
 * Builds a GL program from a ShaderSources pair. The constructor compiles both stages, links them
 * and deletes the shader objects. The uniform setters look up the location by name on every call
 * and write to whichever program is current, so use() must come first.
 */
package gl.render

import android.opengl.GLES20
import gl.shader.ShaderSources

/** A linked GL program built from one of the ShaderSources pairs. */
class ShaderProgram(source: ShaderSources) {

    var programId: Int = 0

    init {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, source.vertex)
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, source.fragment)
        programId = GLES20.glCreateProgram()
        GLES20.glAttachShader(programId, vertex)
        GLES20.glAttachShader(programId, fragment)
        GLES20.glLinkProgram(programId)
        // After linking, delete only flags the shaders; GL frees them with the program.
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
    }

    private fun compile(type: Int, code: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, code)
        GLES20.glCompileShader(shader)
        return shader
    }

    fun use() {
        GLES20.glUseProgram(programId)
    }

    /**
     * A name the program lacks yields location -1, which glUniform ignores. Sampler uniforms take
     * a texture unit number here.
     */
    fun setIntUniform(value: Int, name: String) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, name), value)
    }

    fun setFloatUniform(value: Float, name: String) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, name), value)
    }

    fun setVec2Uniform(name: String, x: Float, y: Float) {
        GLES20.glUniform2f(GLES20.glGetUniformLocation(programId, name), x, y)
    }

    fun release() {
        // Zeroing programId makes a repeated release do nothing.
        if (programId != 0) GLES20.glDeleteProgram(programId)
        programId = 0
    }

    companion object {
        @JvmStatic
        fun unbind() {
            GLES20.glUseProgram(0)
        }
    }
}
