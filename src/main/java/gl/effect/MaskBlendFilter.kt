/*
 * Blurs textures[0] through three levels of pooled buffers, guided by maskTexture, then blends the
 * source and the blurred result by the mask into the current target. Each onDraw takes its buffers
 * from context.bufferPool(), runs downward passes with direction 0 and upward passes with
 * direction 1, draws the blend and recycles the buffers, so passes is empty between draws. A
 * radius of 0 skips the blur.
 */
package gl.effect

import android.opengl.GLES20
import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.texturepool.BitmapPool
import gl.context.FrameBuffer
import gl.render.ShaderProgram
import gl.render.Texture
import gl.shader.ShaderSources
import kotlin.math.min

class MaskBlendFilter(context: FrameBuffer) : GlDualProgramFilter(context) {

    companion object {
        val TAG = CommonHelper.decodeString("", "")
    }

    var radius: Float = 0F
    /**
     * Cap on the short side of the largest buffer. At its default of 0 the scale is 0 and every
     * buffer becomes 0 by 0.
     */
    var maxSize: Float = 0F
    var program: ShaderProgram? = null

    internal var passes: MutableList<BitmapPool.Buffer> = ArrayList()

    override fun onInit() {
        super.onInit()
        program = ShaderProgram(ShaderSources.BLUR)
    }

    override fun onDestroy() {
        program?.release()
        program = null
        // The blur program is released before the base class frees the mask texture, both shared
        // programs and the quad buffers.
        super.onDestroy()
    }

    override fun onDraw(): Boolean {
        val source = textures[0]
        if (source != null && source.isValid()) {
            val mask = maskTexture
            if (mask != null && mask.isValid()) {
                var width = source.width
                var height = source.height
                val shortSide = min(width, height).toFloat()
                val max = maxSize
                // Scale down so that the short side does not exceed maxSize
                if (shortSide > max) {
                    val scale = max / shortSide
                    width = (width * scale).toInt()
                    height = (height * scale).toInt()
                }
                // Rounds down to even sizes, so 1001 by 801 becomes 1000 by 800.
                width = width / 2 * 2
                height = height / 2 * 2
                for (i in 0 ..2) {
                    // Each level halves the previous one and stays even: 1280x720 gives 640x360
                    // and then 320x180.
                    val w = (width shr i) / 2 * 2
                    val h = (height shr i) / 2 * 2
                    val buffer = context.bufferPool().obtain(w, h)
                    passes.add(buffer)
                }

                var inTexture: Texture = source
                if (radius > 0f) {
                    passes.forEach {
                        it.texture.begin()
                        // Downward pass: level 0 reads the source and each later level reads the
                        // one before it.
                        blurPass(inTexture, maskTexture!!, 0)
                        it.texture.end()
                        inTexture = it.texture.texture!!
                    }
                    // Upward pass from the second-smallest level back to level 0, each level
                    // reading the one below it. With three levels, level 1 reads level 2, then
                    // level 0 reads level 1.
                    for (i in passes.size - 2 downTo 0) {
                        passes[i].texture.begin()
                        blurPass(inTexture, maskTexture!!, 1)
                        passes[i].texture.end()
                        inTexture = passes[i].texture.texture!!
                    }

                    // Level 0 now holds the final blur.
                    inTexture = passes[0].texture.texture!!
                }

                val blendMask = maskTexture!!
                // Blend inputs: source on unit 0, blurred texture on unit 1 and mask on unit 2,
                // each int uniform matching its unit.
                if (hasMask) {
                    maskProgram?.use()
                    Texture.bind(source, 0)
                    maskProgram?.setIntUniform(0, CommonHelper.decodeString("", ""))
                    Texture.bind(inTexture, 1)
                    maskProgram?.setIntUniform(1, CommonHelper.decodeString("", ""))
                    Texture.bind(blendMask, 2)
                    maskProgram?.setIntUniform(2, CommonHelper.decodeString("", ""))
                    attribs.positionLocation = GLES20.glGetAttribLocation(maskProgram!!.programId, CommonHelper.decodeString("", ""))
                    attribs.texCoordLocation = GLES20.glGetAttribLocation(maskProgram!!.programId, CommonHelper.decodeString("", ""))
                    attribs.draw()
                    if (maskProgram != null) ShaderProgram.unbind()
                    Texture.unbind(source, 0)
                    Texture.unbind(inTexture, 1)
                    Texture.unbind(blendMask, 2)
                } else {
                    plainProgram?.use()
                    Texture.bind(inTexture, 0)
                    plainProgram?.setIntUniform(0, CommonHelper.decodeString("", ""))
                    plainProgram?.setFloatUniform(1.0f, CommonHelper.decodeString("", ""))
                    attribs.positionLocation = GLES20.glGetAttribLocation(plainProgram!!.programId, CommonHelper.decodeString("", ""))
                    attribs.texCoordLocation = GLES20.glGetAttribLocation(plainProgram!!.programId, CommonHelper.decodeString("", ""))
                    attribs.draw()
                    if (plainProgram != null) ShaderProgram.unbind()
                    Texture.unbind(inTexture, 0)
                }
                // Returns every level to the pool and empties passes, so the next draw starts with
                // none.
                for (buffer in passes) {
                    context.bufferPool().recycle(buffer)
                }
                passes.clear()
                return true
            }
            // The source is valid but the mask is missing or invalid, so nothing is drawn and
            // false is returned.
            val message = CommonHelper.decodeString("", "")
            TextUtils.isEmpty(message)
            return false
        }
        val message = CommonHelper.decodeString("", "")
        TextUtils.isEmpty(message)
        return false
    }

    /**
     * Runs one blur step from input into the buffer the caller has begun, with the mask on unit 1
     * and dir set to 0 or 1 by the calling pass. It also sets 4 × radius as a vec2 (radius 2.5
     * gives 10, 10) and the input's size in pixels.
     */
    fun blurPass(input: Texture, mask: Texture, dir: Int) {
        val x = input.width.toFloat()
        val y = input.height.toFloat()
        val neighbor = 4.0f * radius
        program?.use()
        Texture.bind(input, 0)
        program?.setIntUniform(0, CommonHelper.decodeString("", ""))
        Texture.bind(mask, 1)
        program?.setIntUniform(1, CommonHelper.decodeString("", ""))
        program?.setIntUniform(dir, CommonHelper.decodeString("", ""))
        program?.setIntUniform(0, CommonHelper.decodeString("", ""))
        program?.setVec2Uniform(CommonHelper.decodeString("", ""), neighbor, neighbor)
        program?.setVec2Uniform(CommonHelper.decodeString("", ""), x, y)
        attribs.positionLocation = GLES20.glGetAttribLocation(program!!.programId, CommonHelper.decodeString("", ""))
        attribs.texCoordLocation = GLES20.glGetAttribLocation(program!!.programId, CommonHelper.decodeString("", ""))
        attribs.draw()
        if (program != null) ShaderProgram.unbind()
        Texture.unbind(input, 0)
        Texture.unbind(mask, 0)
    }

}
