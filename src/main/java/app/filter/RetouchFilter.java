/*
 * Drives an OpenGL ES 2.0 fragment shader that retouches a soft circular region of an image and
 * adds global fade, tint, grain and vignette passes. The constructor hands the shader source to
 * GlFilter, and initProgram then looks up uniform locations and caches them in the int fields.
 * updateMatrixUniform and onOutputSizeChanged read the public float fields and pass each value
 * with its cached location to setFloat. They also queue runnables through addRunOnDraw and call
 * applyPoints for the point array, radius and center. setFlip chooses whether points refers to
 * pointsNormal or pointsFlipped, and every value push relies on initProgram having filled in the
 * locations first.
 */
package app.filter;

import android.opengl.GLES20;
import app.editor.SwitchRunnable;
import app.tasks.TaskRunnable;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

/**
 * Most settings are public fields that are only read when values are pushed, so a change is passed
 * on at the next updateMatrixUniform or onOutputSizeChanged. In the shader, grain noise fades out
 * for dark and bright pixels. At luminance 0.5 the weight lum is 0.5, so the noise keeps 1 - 0.5^4
 * = 93.75 percent, while luminance 0 or 1 makes lum reach 1 and removes the noise. The vignette
 * scales the pixel's distance from the image middle so that a corner is 1. At the middle
 * easeInOutSigmoid returns 0, so mag is 0 and the pixel is unchanged.
 */
public final class RetouchFilter extends GlFilter {
    /**
     * This cached location is passed to Vec2UniformSetter by applyPoints and setFlip. GL returns
     * -1 for a name that is not an active uniform, and both methods skip queuing in that case.
     */
    public int pointsLocation;
    public int widthLocation;
    public int aspectLocation;
    public int rotationLocation;
    public int centerLocation;
    public int radiusLocation;
    /**
     * Not assigned in this class. setFlip can make points share this reference, so points may
     * become null, and applyPoints then does nothing.
     */
    public float[] pointsNormal;
    /**
     * The current point array, shared by reference with whichever array setFlip picks. It starts
     * as two zeros, and applyPoints uses it only when it holds at least two values.
     */
    public float[] points = new float[2];
    /**
     * These scalars are sent by applyPoints as the center and radius values on every update and
     * resize.
     */
    public float center;
    public float radius;
    /**
     * These start at 1.0. In the shader's contrast, shadows and highlights steps, 1.0 means no
     * change, because each of those steps is skipped at or within 0.005 of 1.
     */
    public float contrast = 1.0F;
    public float shadows = 1.0F;
    public float highlights = 1.0F;
    public float saturation = 1.0F;
    public float fade;
    public float brightness;
    public float exposure;
    public float warmth;
    public float shadow;
    public float aspectRatio;
    public float shadowsTintIntensity;
    public float highlightsTintIntensity;
    /**
     * Fixed values sent through grainLocation and vignetteLocation on every updateMatrixUniform.
     * Because they are final, the same two numbers go out on every call.
     */
    public final float grainScale = 1.0F;
    public final float vignette = 2.3F;
    /**
     * The rotation in degrees as last given to setRotation. updateMatrixUniform sends it again
     * through setRotation.
     */
    public float rotation3;
    public int contrastLocation;
    public int shadowsLocation;
    public int highlightsLocation;
    public int saturationLocation;
    public int fadeLocation;
    public int exposureLocation;
    public int warmthLocation;
    public int shadowsTintLocation;
    public int highlightsTintLocation;
    public int grainLocation;
    public int vignetteLocation;
    public int colorUniform;
    /**
     * The alternate point array that setFlip selects for some combinations of rotation,
     * orientation and mirroring.
     */
    public float[] pointsFlipped;

    /**
     * Builds the filter from a decoded vertex source and the inline fragment source, then
     * allocates pointsFlipped. Below 1, a shader setting s is blended toward 1 by distance. The
     * saturation, highlights and shadows steps use lerp(s, 1, 1 - lum) = s * lum + (1 - lum), so
     * highlights 0.6 at lum 0.5 gives 0.8. Contrast uses the equivalent s + (1 - s)(1 - lum).
     * Exposure maps each channel c to 1 - (1 - c)^p with p = 1 + |exposure * lum * 1.045|, and p
     * is inverted when that product is negative. Exposure 1 at the center gives p of about 2.05
     * and lifts 0.5 to about 0.76.
     */
    public RetouchFilter() {
      // In the fragment shader, pixels with alpha at or below 0.2 pass through untouched.
      // Contrast, highlights, shadows, saturation, exposure, warmth and hue act only where
      // distance1 is below radiusCircle. distance1 is the distance from the texture coordinate,
      // with y divided by aspect, to center. Inside that circle each effect is weighted by
      // smoothstep(radiusCircle, 0, distance1), which is 1 at the center and 0 at the edge. Above
      // 1 a setting s becomes 1 + (s - 1) * lum, so contrast 1.5 at lum 0.5 gives 1.25. Fade, the
      // tints, green, grain and vignette apply to every opaque pixel. Warmth scales by sin(luma *
      // pi), which peaks at mid grey and vanishes at black and white.
      super(CommonHelper.decodeString("", ""), 
        "varying highp vec2 textureCoordinate;\n"
		+ "uniform sampler2D inputImageTexture;\n"
		+ "uniform highp float width;\n" 
		+ "uniform highp float height;\n" 
		+ "uniform lowp float shadows;\n" 
		+ "const mediump vec3 hsLuminanceWeighting = vec3(0.3, 0.3, 0.3);\n"
		+ "uniform lowp float highlights;\n" 
		+ "uniform lowp float contrast;\n" 
		+ "uniform lowp float fadeAmount;\n"
		+ "const mediump vec3 satLuminanceWeighting = vec3(0.2126, 0.7152, 0.0722);\n"
		+ "uniform lowp float saturation;\n" 
		+ "uniform lowp float shadowsTintIntensity;\n" 
		+ "uniform lowp float highlightsTintIntensity;\n" 
		+ "uniform lowp vec3 shadowsTintColor;\n" 
		+ "uniform lowp vec3 highlightsTintColor;\n" 
		+ "uniform lowp float brightness;\n" 
		+ "uniform lowp float exposure;\n" 
		+ "uniform lowp float warmth;\n" 
		+ "uniform lowp float green;\n"
		+ "uniform lowp float grain;\n" 
		+ "uniform mediump float hueAdjust;\n" 
		+ "const lowp float permTexUnit = 1.0 / 255.0;\n" 
		+ "const lowp float permTexUnitHalf = 0.5 / 255.0;\n" 
		+ "uniform lowp float grainSize;\n" 
		+ "uniform lowp float vignette;\n" 
		+ "const highp vec3 kRGBToYPrime = vec3(0.299, 0.587, 0.114);\n" 
		+ "const highp vec3 kRGBToI = vec3(0.595716, -0.274453, -0.321263);\n" 
		+ "const highp vec3 kRGBToQ = vec3(0.211456, -0.522591, 0.31135);\n" 
		+ "const highp vec3 kYIQToR = vec3(1.0, 0.9563, 0.6210);\n" 
		+ "const highp vec3 kYIQToG = vec3(1.0, -0.2721, -0.6474);\n" 
		+ "const highp vec3 kYIQToB = vec3(1.0, -1.1070, 1.7046);\n\n\n" 
		+ "uniform lowp float radiusCircle;\n"
		+ "uniform highp vec2 center;\n" 
		+ "uniform lowp float aspect;\n\n\n"
		+ "highp float getLuma(highp vec3 rgbP) {\n" 
		+ "    return (0.299 * rgbP.r) + (0.587 * rgbP.g) + (0.114 * rgbP.b);\n"
		+ "}\n\n" 
		+ "lowp vec3 rgbToHsv(lowp vec3 c) {\n"
		+ "    highp vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" 
		+ "    highp vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n" 
		+ "    highp vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n" 
		+ "    highp float d = q.x - min(q.w, q.y);\n" 
		+ "    highp float e = 1.0e-10;\n" 
		+ "    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n"
		+ "}\n\n" 
		+ "lowp vec3 hsvToRgb(lowp vec3 c) {\n" 
		+ "    highp vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" 
		+ "    highp vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" 
		+ "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n"
		+ "}\n\n" 
		+ "highp vec3 rgbToHsl(highp vec3 color) {\n"
		+ "    highp vec3 hsl;\n" 
		+ "    highp float fmin = min(min(color.r, color.g), color.b);\n" 
		+ "    highp float fmax = max(max(color.r, color.g), color.b);\n" 
		+ "    highp float delta = fmax - fmin;\n" 
		+ "    hsl.z = (fmax + fmin) / 2.0;\n" 
		+ "    if (delta == 0.0) {\n"
		+ "        hsl.x = 0.0;\n"
		+ "        hsl.y = 0.0;\n" 
		+ "    } else {\n"
		+ "        if (hsl.z < 0.5) {\n" 
		+ "            hsl.y = delta / (fmax + fmin);\n" 
		+ "        } else {\n"
		+ "            hsl.y = delta / (2.0 - fmax - fmin);\n" 
		+ "        }\n"
		+ "        highp float deltaR = (((fmax - color.r) / 6.0) + (delta / 2.0)) / delta;\n" 
		+ "        highp float deltaG = (((fmax - color.g) / 6.0) + (delta / 2.0)) / delta;\n" 
		+ "        highp float deltaB = (((fmax - color.b) / 6.0) + (delta / 2.0)) / delta;\n" 
		+ "        if (color.r == fmax) {\n"
		+ "            hsl.x = deltaB - deltaG;\n" 
		+ "        } else if (color.g == fmax) {\n" 
		+ "            hsl.x = (1.0 / 3.0) + deltaR - deltaB;\n" 
		+ "        } else if (color.b == fmax) {\n" 
		+ "            hsl.x = (2.0 / 3.0) + deltaG - deltaR;\n"
		+ "        }\n" 
		+ "        if (hsl.x < 0.0) {\n"
		+ "            hsl.x += 1.0;\n" 
		+ "        } else if (hsl.x > 1.0) {\n" 
		+ "            hsl.x -= 1.0;\n"
		+ "        }\n"
		+ "    }\n"
		+ "    return hsl;\n"
		+ "}\n\n" 
		+ "highp float hueToRgb(highp float f1, highp float f2, highp float hue) {\n" 
		+ "    if (hue < 0.0) {\n"
		+ "        hue += 1.0;\n" 
		+ "    } else if (hue > 1.0) {\n"
		+ "        hue -= 1.0;\n" 
		+ "    }\n"
		+ "    highp float res;\n" 
		+ "    if ((6.0 * hue) < 1.0) {\n"
		+ "        res = f1 + (f2 - f1) * 6.0 * hue;\n" 
		+ "    } else if ((2.0 * hue) < 1.0) {\n"
		+ "        res = f2;\n" 
		+ "    } else if ((3.0 * hue) < 2.0) {\n" 
		+ "        res = f1 + (f2 - f1) * ((2.0 / 3.0) - hue) * 6.0;\n" 
		+ "    } else {\n"
		+ "        res = f1;\n"
		+ "    }\n"
		+ "    return res;\n"
		+ "}\n\n" 
		+ "void colorHue(inout lowp vec3 color, mediump float hueVal) {\n" 
		+ "    // Convert to YIQ\\\\\\\"+\n" 
		+ "    highp float YPrime = dot(color, kRGBToYPrime);\n" 
		+ "    highp float I = dot(color, kRGBToI);\n" 
		+ "    highp float Q = dot(color, kRGBToQ);\n" 
		+ "    // Calculate the hue and chroma\n" 
		+ "    highp float hue = atan(Q, I);\n" 
		+ "    highp float chroma = sqrt(I * I + Q * Q);\n" 
		+ "    // Make the user's adjustments\n" 
		+ "    hue += (-hueVal);//why negative rotation?\n" 
		+ "    // Convert back to YIQ\n" 
		+ "    Q = chroma * sin(hue);\n" 
		+ "    I = chroma * cos(hue);\n" 
		+ "    // Convert back to RGB\n" 
		+ "    highp vec3 yIQ = vec3(YPrime, I, Q);\n" 
		+ "    color.r = dot(yIQ, kYIQToR);\n" 
		+ "    color.g = dot(yIQ, kYIQToG);\n" 
		+ "    color.b = dot(yIQ, kYIQToB);\n" 
		+ "}\n\n" 
		+ "highp vec3 hslToRgb(highp vec3 hsl) {\n" 
		+ "    if (hsl.y == 0.0) {\n" 
		+ "        return vec3(hsl.z);\n" 
		+ "    } else {\n" 
		+ "        highp float f2;\n" 
		+ "        if (hsl.z < 0.5) {\n" 
		+ "            f2 = hsl.z * (1.0 + hsl.y);\n"
		+ "        } else {\n"
		+ "            f2 = (hsl.z + hsl.y) - (hsl.y * hsl.z);\n"
		+ "        }\n" 
		+ "        highp float f1 = 2.0 * hsl.z - f2;\n"
		+ "        return vec3(hueToRgb(f1, f2, hsl.x + (1.0 / 3.0)), hueToRgb(f1, f2, hsl.x), hueToRgb(f1, f2, hsl.x - (1.0 / 3.0)));\n"
		+ "    }\n"
		+ "}\n\n" 
		+ "highp vec3 rgbToYuv(highp vec3 inP) {\n" 
		+ "    highp float luma = getLuma(inP);\n" 
		+ "    return vec3(luma, (1.0 / 1.772) * (inP.b - luma), (1.0 / 1.402) * (inP.r - luma));\n" 
		+ "}\n\n"
		+ "lowp vec3 yuvToRgb(highp vec3 inP) {\n" 
		+ "    return vec3(1.402 * inP.b + inP.r, (inP.r - (0.299 * 1.402 / 0.587) * inP.b - (0.114 * 1.772 / 0.587) * inP.g), 1.772 * inP.g + inP.r);\n" 
		+ "}\n\n" 
		+ "lowp float easeInOutSigmoid(lowp float value, lowp float strength) {\n" 
		+ "    if (value > 0.5) {\n" 
		+ "        return 1.0 - pow(2.0 - 2.0 * value, 1.0 / (1.0 - strength)) * 0.5;\n" 
		+ "    } else {\n"
		+ "        return pow(2.0 * value, 1.0 / (1.0 - strength)) * 0.5;\n" 
		+ "    }\n"
		+ "}\n\n" 
		+ "highp vec3 fadeAdjust(highp vec3 color, highp float fadeVal) {\n" 
		+ "    return (color * (1.0 - fadeVal)) + ((color + (vec3(-0.9772) * pow(vec3(color), vec3(3.0)) + vec3(1.708) * pow(vec3(color), vec3(2.0)) + vec3(-0.1603) * vec3(color) + vec3(0.2878) - color * vec3(0.9))) * fadeVal);\n"
		+ "}\n\n" 
		+ "lowp vec3 tintRaiseShadowsCurve(lowp vec3 color) {\n" 
		+ "    return vec3(-0.003671) * pow(color, vec3(3.0)) + vec3(0.3842) * pow(color, vec3(2.0)) + vec3(0.3764) * color + vec3(0.2515);\n" 
		+ "}\n\n" 
		+ "lowp vec3 tintShadows(lowp vec3 texel, lowp vec3 tintColor, lowp float tintAmount) {\n" 
		+ "    return clamp(mix(texel, mix(texel, tintRaiseShadowsCurve(texel), tintColor), tintAmount), 0.0, 1.0);\n" 
		+ "}\n\n" 
		+ "lowp vec3 tintHighlights(lowp vec3 texel, lowp vec3 tintColor, lowp float tintAmount) {\n" 
		+ "    return clamp(mix(texel, mix(texel, vec3(1.0) - tintRaiseShadowsCurve(vec3(1.0) - texel), (vec3(1.0) - tintColor)), tintAmount), 0.0, 1.0);\n"
		+ "}\n\n" 
		+ "highp vec4 rnm(in highp vec2 tc) {\n" 
		+ "    highp float noise = sin(dot(tc, vec2(12.9898, 78.233))) * 43758.5453;\n" 
		+ "    return vec4(fract(noise), fract(noise * 1.2154), fract(noise * 1.3453), fract(noise * 1.3647)) * 2.0 - 1.0;\n" 
		+ "}\n\n" 
		+ "highp float fade(in highp float t) {\n" 
		+ "    return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);\n" 
		+ "}\n\n" 
		+ "highp float pnoise3D(in highp vec3 p) {\n" 
		+ "    highp vec3 pi = permTexUnit * floor(p) + permTexUnitHalf;\n" 
		+ "    highp vec3 pf = fract(p);\n" 
		+ "    highp float perm = rnm(pi.xy).a;\n" 
		+ "    highp float n000 = dot(rnm(vec2(perm, pi.z)).rgb * 4.0 - 1.0, pf);\n" 
		+ "    highp float n001 = dot(rnm(vec2(perm, pi.z + permTexUnit)).rgb * 4.0 - 1.0, pf - vec3(0.0, 0.0, 1.0));\n" 
		+ "    perm = rnm(pi.xy + vec2(0.0, permTexUnit)).a;\n" 
		+ "    highp float n010 = dot(rnm(vec2(perm, pi.z)).rgb * 4.0 - 1.0, pf - vec3(0.0, 1.0, 0.0));\n" 
		+ "    highp float n011 = dot(rnm(vec2(perm, pi.z + permTexUnit)).rgb * 4.0 - 1.0, pf - vec3(0.0, 1.0, 1.0));\n" 
		+ "    perm = rnm(pi.xy + vec2(permTexUnit, 0.0)).a;\n" 
		+ "    highp float n100 = dot(rnm(vec2(perm, pi.z)).rgb * 4.0 - 1.0, pf - vec3(1.0, 0.0, 0.0));\n" 
		+ "    highp float n101 = dot(rnm(vec2(perm, pi.z + permTexUnit)).rgb * 4.0 - 1.0, pf - vec3(1.0, 0.0, 1.0));\n" 
		+ "    perm = rnm(pi.xy + vec2(permTexUnit, permTexUnit)).a;\n" 
		+ "    highp float n110 = dot(rnm(vec2(perm, pi.z)).rgb * 4.0 - 1.0, pf - vec3(1.0, 1.0, 0.0));\n" 
		+ "    highp float n111 = dot(rnm(vec2(perm, pi.z + permTexUnit)).rgb * 4.0 - 1.0, pf - vec3(1.0, 1.0, 1.0));\n" 
		+ "    highp vec4 n_x = mix(vec4(n000, n001, n010, n011), vec4(n100, n101, n110, n111), fade(pf.x));\n" 
		+ "    highp vec2 n_xy = mix(n_x.xy, n_x.zw, fade(pf.y));\n" 
		+ "    return mix(n_xy.x, n_xy.y, fade(pf.z));\n" 
		+ "}\n\n" 
		+ "lowp vec2 coordRot(in lowp vec2 tc, in lowp float angle) {\n" 
		+ "    return vec2(((tc.x * 2.0 - 1.0) * cos(angle) - (tc.y * 2.0 - 1.0) * sin(angle)) * 0.5 + 0.5, ((tc.y * 2.0 - 1.0) * cos(angle) + (tc.x * 2.0 - 1.0) * sin(angle)) * .5 + 0.5);\n" 
		+ "}\n\n" 
		+ "lowp float lerp(lowp float v0, lowp float v1, lowp float t)\n" 
		+ "{\n"
		+ "    return (1.00 - t) * v0 + t * v1;\n"
		+ "}\n\n" 
		+ "void main() {\n" 
		+ "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" 
		+ "    lowp vec4 result = source;\n" 
		+ "    // 透明像素不处理\n" 
		+ "    if (result.a <= 0.2) {\n" 
		+ "        gl_FragColor = result;\n" 
		+ "        return;\n" 
		+ "    }\n" 
		+ "    lowp float distance1 = distance(textureCoordinate / vec2(1, aspect), center);\n" 
		+ "    const lowp float toolEpsilon = 0.005;\n\n" 
		+ "    if (contrast != 1.0 && source.a > 0.2) {\n" 
		+ "        if (distance1 < radiusCircle) {\n" 
		+ "            lowp float lumSmmoth = smoothstep(radiusCircle, 0.00, distance1);\n" 
		+ "            lowp float lumNew = 1.00;\n" 
		+ "            if (contrast >= 1.0) {\n" 
		+ "                lumNew = 1.00 + lumSmmoth * (contrast - 1.00);\n" 
		+ "            } else {\n" 
		+ "                lumNew=contrast+((1.00-contrast)-(1.00-contrast)*lumSmmoth);\n" 
		+ "            }\n" 
		+ "            result.rgb = clamp(((result.rgb - vec3(0.5)) * lumNew + vec3(0.5)), 0.0, 1.0);\n" 
		+ "        }\n" 
		+ "    }\n\n" 
		+ "    if (abs(fadeAmount) > toolEpsilon) {\n" 
		+ "        result.rgb = fadeAdjust(result.rgb, fadeAmount * source.a);\n" 
		+ "    }\n" 
		+ "    if (abs(shadowsTintIntensity) > toolEpsilon) {\n" 
		+ "        result.rgb = tintShadows(result.rgb, shadowsTintColor, shadowsTintIntensity * 2.0 * source.a);\n" 
		+ "    }\n" 
		+ "    if (abs(highlightsTintIntensity) > toolEpsilon) {\n" 
		+ "        result.rgb = tintHighlights(result.rgb, highlightsTintColor, highlightsTintIntensity * 2.0 * source.a);\n" 
		+ "    }\n\n\n" 
		+ "    if (abs(highlights - 1.0) > toolEpsilon) {\n" 
		+ "        if ((distance1 < radiusCircle)) {\n" 
		+ "            lowp float lum = smoothstep(radiusCircle, 0.00, distance1);\n" 
		+ "            lowp float lumNew= 1.00;\n" 
		+ "            if (highlights>=1.00){\n" 
		+ "                lumNew=1.00+(highlights-1.00)*lum;\n" 
		+ "            } else {\n" 
		+ "                if (lum==1.00){\n" 
		+ "                    lumNew=highlights;\n" 
		+ "                } else if (lum==0.00){\n" 
		+ "                    lumNew=1.00;\n" 
		+ "                } else {\n"
		+ "                    lowp float valueInNewRange = lerp(highlights, 1.00, 1.00-lum);\n" 
		+ "                    lumNew = valueInNewRange;\n" 
		+ "                }\n" 
		+ "            }\n" 
		+ "            mediump float hsLuminance = dot(result.rgb, hsLuminanceWeighting);\n" 
		+ "            mediump float shadow = clamp((pow(hsLuminance, 1.0 / 1.0) + (-0.76) * pow(hsLuminance, 2.0 / 1.0)) - hsLuminance, 0.0, 1.0);\n" 
		+ "            shadow = shadow * source.a;\n" 
		+ "            mediump float highlight = clamp((1.0 - (pow(1.0 - hsLuminance, 1.0 / (2.0 - lumNew)) + (-0.8) * pow(1.0 - hsLuminance, 2.0 / (2.0 - lumNew)))) - hsLuminance, -1.0, 0.0);\n" 
		+ "            highlight = highlight * source.a;\n" 
		+ "            lowp vec3 hsresult = vec3(0.0, 0.0, 0.0) + ((hsLuminance + shadow + highlight) - 0.0) * ((result.rgb - vec3(0.0, 0.0, 0.0)) / (hsLuminance - 0.0));\n" 
		+ "            mediump float contrastedLuminance = ((hsLuminance - 0.5) * 1.5) + 0.5;\n" 
		+ "            mediump float whiteInterp = contrastedLuminance * contrastedLuminance * contrastedLuminance;\n" 
		+ "            mediump float whiteTarget = clamp(lumNew, 1.0, 2.0) - 1.0;\n" 
		+ "            hsresult = mix(hsresult, vec3(1.0), whiteInterp * whiteTarget);\n" 
		+ "            mediump float invContrastedLuminance = 1.0 - contrastedLuminance;\n" 
		+ "            mediump float blackInterp = invContrastedLuminance * invContrastedLuminance * invContrastedLuminance;\n" 
		+ "            mediump float blackTarget = 1.0 - clamp(1.0, 0.0, 1.0);\n" 
		+ "            result.rgb = mix(hsresult, vec3(0.0), blackInterp * blackTarget);\n" 
		+ "        }\n"
		+ "    }\n\n\n" 
		+ "    if(abs(shadows - 1.0) > toolEpsilon){\n" 
		+ "        if ((distance1 < radiusCircle)) {\n" 
		+ "            lowp float shadowsnew = 1.0;\n" 
		+ "            lowp float lum = smoothstep(radiusCircle, 0.00, distance1);\n" 
		+ "            lowp float lumNew= 1.00;\n" 
		+ "            if (shadows>=1.00){\n" 
		+ "                lumNew=1.00+(shadows-1.00)*lum;\n" 
		+ "            } else {\n" 
		+ "                if (lum==1.00){\n" 
		+ "                    lumNew=shadows;\n" 
		+ "                } else if (lum==0.00){\n" 
		+ "                    lumNew=1.00;\n" 
		+ "                } else {\n" 
		+ "                    lowp float valueInNewRange = lerp(shadows, 1.00, 1.00-lum);\n" 
		+ "                    lumNew = valueInNewRange;\n" 
		+ "                }\n"
		+ "            }\n"
		+ "            mediump float hsLuminance = dot(result.rgb, hsLuminanceWeighting);\n" 
		+ "            mediump float shadow = clamp((pow(hsLuminance, 1.0 / lumNew) + (-0.76) * pow(hsLuminance, 2.0 / lumNew)) - hsLuminance, 0.0, 1.0);\n" 
		+ "            shadow = shadow * source.a;\n" 
		+ "            mediump float highlight = clamp((1.0 - (pow(1.0 - hsLuminance, 1.0 / (2.0 - 1.0)) + (-0.8) * pow(1.0 - hsLuminance, 2.0 / (2.0 - 1.0)))) - hsLuminance, -1.0, 0.0);\n" 
		+ "            highlight = highlight * source.a;\n" 
		+ "            lowp vec3 hsresult = vec3(0.0, 0.0, 0.0) + ((hsLuminance + shadow + highlight) - 0.0) * ((result.rgb - vec3(0.0, 0.0, 0.0)) / (hsLuminance - 0.0));\n" 
		+ "            mediump float contrastedLuminance = ((hsLuminance - 0.5) * 1.5) + 0.5;\n" 
		+ "            mediump float whiteInterp = contrastedLuminance * contrastedLuminance * contrastedLuminance;\n" 
		+ "            mediump float whiteTarget = clamp(1.0, 1.0, 2.0) - 1.0;\n" 
		+ "            hsresult = mix(hsresult, vec3(1.0), whiteInterp * whiteTarget);\n" 
		+ "            mediump float invContrastedLuminance = 1.0 - contrastedLuminance;\n" 
		+ "            mediump float blackInterp = invContrastedLuminance * invContrastedLuminance * invContrastedLuminance;\n" 
		+ "            mediump float blackTarget = 1.0 - clamp(lumNew, 0.0, 1.0);\n" 
		+ "            result.rgb = mix(hsresult, vec3(0.0), blackInterp * blackTarget);\n" 
		+ "        }\n"
		+ "    }\n\n\n\n\n\n\n" 
		+ "    lowp float satLuminance = dot(result.rgb, satLuminanceWeighting);\n" 
		+ "    lowp vec3 greyScaleColor = vec3(satLuminance);\n\n" 
		+ "    if ((distance1 < radiusCircle)) {\n" 
		+ "        lowp float lum = smoothstep(radiusCircle, 0.00, distance1);\n" 
		+ "        lowp float lumNew= 1.00;\n" 
		+ "        if (saturation>=1.00){\n" 
		+ "            lumNew=1.00+(saturation-1.00)*lum;\n" 
		+ "        } else {\n"
		+ "            if (lum==1.00){\n" 
		+ "                lumNew=saturation;\n" 
		+ "            } else if (lum==0.00){\n" 
		+ "                lumNew=1.00;\n" 
		+ "            } else {\n" 
		+ "                lowp float valueInNewRange = lerp(saturation, 1.00, 1.00-lum);\n" 
		+ "                lumNew = valueInNewRange;\n" 
		+ "            }\n"
		+ "        }\n" 
		+ "        result.rgb = clamp(mix(greyScaleColor, result.rgb, lumNew), 0.0, 1.0);\n" 
		+ "    }\n\n" 
		+ "    if (abs(exposure) > toolEpsilon) {\n"
		+ "        if ((distance1 < radiusCircle)) {\n" 
		+ "            lowp float lum = smoothstep(radiusCircle, 0.0, distance1);\n\n" 
		+ "            mediump float mag = exposure*lum * 1.045;\n" 
		+ "            mediump float exppower = 1.0 + abs(mag);\n" 
		+ "            if (mag < 0.0) {\n" 
		+ "                exppower = 1.0 / exppower;\n"
		+ "            }\n" 
		+ "            result.r = 1.0 - pow((1.0 - result.r), exppower);\n" 
		+ "            result.g = 1.0 - pow((1.0 - result.g), exppower);\n" 
		+ "            result.b = 1.0 - pow((1.0 - result.b), exppower);\n"
		+ "        }\n"
		+ "    }\n\n" 
		+ "    if (abs(warmth) > toolEpsilon) {\n"
		+ "        if ((distance1 < radiusCircle)) {\n" 
		+ "            lowp float lum = smoothstep(radiusCircle, 0.0, distance1);\n" 
		+ "            highp vec3 yuvVec;\n" 
		+ "            if (warmth*lum > 0.0) {\n" 
		+ "                yuvVec = vec3(0.1765, -0.1255, 0.0902);\n" 
		+ "            } else {\n" 
		+ "                yuvVec = -vec3(0.0588, 0.1569, -0.1255);\n" 
		+ "            }\n" 
		+ "            highp vec3 yuvColor = rgbToYuv(result.rgb);\n" 
		+ "            highp float luma = yuvColor.r;\n" 
		+ "            highp float curveScale = sin(luma * 3.14159);\n" 
		+ "            yuvColor += 0.375 * warmth*lum * curveScale * yuvVec;\n" 
		+ "            result.rgb = yuvToRgb(yuvColor);\n"
		+ "        }\n"
		+ "    }\n\n" 
		+ "    if (abs(green - 1.0) > toolEpsilon) {\n" 
		+ "        result.g = result.g * green;\n"
		+ "    }\n\n\n" 
		+ "    if (abs(hueAdjust) > toolEpsilon) {\n" 
		+ "        if (distance1 < radiusCircle) {\n" 
		+ "            lowp float lum = smoothstep(radiusCircle, 0.0, distance1);\n" 
		+ "            lowp float newHue=hueAdjust*lum;\n" 
		+ "            colorHue(result.rgb, newHue);\n"
		+ "        }\n" 
		+ "    }\n\n\n" 
		+ "    if (abs(grain) > toolEpsilon) {\n" 
		+ "        highp vec3 rotOffset = vec3(1.425, 3.892, 5.835);\n" 
		+ "        highp vec2 rotCoordsR = coordRot(textureCoordinate, rotOffset.x);\n" 
		+ "        highp vec3 noise = vec3(pnoise3D(vec3(rotCoordsR * vec2(width / grainSize, height / grainSize), 0.0)));\n"
		+ "        lowp vec3 lumcoeff = vec3(0.299, 0.587, 0.114);\n" 
		+ "        lowp float luminance = dot(result.rgb, lumcoeff);\n"
		+ "        lowp float lum = smoothstep(0.2, 0.0, luminance);\n" 
		+ "        lum += luminance;\n"
		+ "        noise = mix(noise, vec3(0.0), pow(lum, 4.0));\n" 
		+ "        result.rgb = result.rgb + noise * grain;\n"
		+ "    }\n\n" 
		+ "    if (abs(vignette) > toolEpsilon) {\n" 
		+ "        const lowp float midpoint = 0.7;\n"
		+ "        const lowp float fuzziness = 0.62;\n" 
		+ "        lowp float radDist = length(textureCoordinate - 0.5) / sqrt(0.5);\n"
		+ "        lowp float mag = easeInOutSigmoid(radDist * midpoint, fuzziness) * vignette * 0.645;\n" 
		+ "        result.rgb = mix(pow(result.rgb, vec3(1.0 / (1.0 - mag))), vec3(0.0), mag * mag);\n" 
		+ "    }\n"
		+ "    gl_FragColor = result;\n"
		+ "}");
        // This runs after GlFilter's constructor and after field initializers such as points. Both
        // point arrays therefore hold two zeros once construction ends, while pointsNormal stays
        // null.
        pointsFlipped = new float[2];
    }

    /**
     * The parent's setup runs before the lookups, and every lookup reads programHandle. Each call
     * stores the returned location in the field on its left, and a name that is not active in the
     * program yields -1, which the later pushes pass along unchanged.
     */
    @Override
    public final void initProgram() {
        super.initProgram();
        this.widthLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.aspectLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.contrastLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.shadowsLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.highlightsLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.colorUniform = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.saturationLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.exposureLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.warmthLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.fadeLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.shadowsTintLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.highlightsTintLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.grainLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.vignetteLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.rotationLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.radiusLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.pointsLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.centerLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
    }

    /**
     * Sends every tracked value again on each call, whether or not it changed, so edits to the
     * public fields take effect here. The positive-size check keeps the aspect division from
     * running before a size is known. For an output of 1000 by 500, the width value is 800 and
     * aspect is 800 / 1000 * 500 = 400.
     */
    @Override
    public final void updateMatrixUniform() {
        super.updateMatrixUniform();
        if (this.outputWidth > 0 && this.outputHeight > 0) {
            this.setFloat(800.0F, this.widthLocation);
            this.setFloat(800.0F / (float) this.outputWidth * (float) this.outputHeight, this.aspectLocation);
        }

        // Each of these passes the field and its cached location to setFloat, in a fixed order.
        this.setFloat(this.contrast, this.contrastLocation);
        this.setFloat(this.shadows, this.shadowsLocation);
        this.setFloat(this.highlights, this.highlightsLocation);
        this.setFloat(this.saturation, this.saturationLocation);
        // Queues a TaskRunnable built with this filter and 5, then a SwitchRunnable built with
        // this filter and 2, in that order, between the saturation and fade pushes.
        this.addRunOnDraw(new TaskRunnable(this, 5));
        this.addRunOnDraw(new SwitchRunnable(this, 2));
        this.setFloat(this.fade, this.fadeLocation);
        this.setFloat(this.shadowsTintIntensity, this.shadowsTintLocation);
        this.setFloat(this.highlightsTintIntensity, this.highlightsTintLocation);
        this.setFloat(this.grainScale, this.grainLocation);
        this.setFloat(this.vignette, this.vignetteLocation);
        // setRotation also rewrites rotation3 with the same value, so this only sends the angle
        // again in radians.
        this.setRotation(this.rotation3);
        // Pushes radius, center and the current point array. The whole step is skipped when points
        // is null or shorter than two.
        this.applyPoints(this.points, this.radius, this.center);
    }

    /**
     * Stores the new size before pushing, so later updateMatrixUniform calls pass their size check
     * and use it. The division is float, so a width of 0 gives an infinite aspect and throws
     * nothing. For 1080 by 1920 the aspect is 800 / 1080 * 1920, about 1422.2.
     */
    @Override
    public final void onOutputSizeChanged(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        this.setFloat(800.0F, this.widthLocation);
        this.setFloat(800.0F / (float) width * (float) height, this.aspectLocation);
        this.applyPoints(this.points, this.radius, this.center);
    }

    /**
     * Needs a non-null array of at least two floats; otherwise nothing is sent at all, not even
     * radius or center. radius and center go straight to setFloat. The point pair is queued as a
     * Vec2UniformSetter only when pointsLocation is not -1, and it is placed between those two
     * pushes.
     */
    public final void applyPoints(float[] points, float radius, float center) {
        if (points != null && points.length >= 2) {
            this.setFloat(radius, this.radiusLocation);
            if (this.pointsLocation != -1) {
                this.addRunOnDraw(new Vec2UniformSetter(this, this.pointsLocation, points));
            }

            this.setFloat(center, this.centerLocation);
        }
    }

    /**
     * Keeps the raw degrees and sends the remainder modulo 360 converted to radians. Java's %
     * keeps the sign, so 450 becomes 90 and gives about 1.5708, while -90 stays -90 and gives
     * about -1.5708.
     */
    public final void setRotation(float rotation3) {
        this.rotation3 = rotation3;
        this.setFloat(rotation3 % 360.0F * 3.1415927F / 180.0F, this.rotationLocation);
    }

    /**
     * Picks the current point array from rotation, orientation and mirrored. It queues an upload
     * only when the orientation test made the choice. Rotation 1 or 2, or orientation 0 on either
     * branch, just repoints points and returns without queuing anything.
     */
    public final void setFlip(int rotation, int orientation, boolean mirrored) {
        float[] results = null;
        // Rotation values 1 and 2 take this path only through the final else, which uses
        // pointsNormal and returns before the upload.
        if (rotation != 2 && rotation != 1) {
            // This branch covers unmirrored input, or mirrored input with an odd rotation such as
            // 3. Here an even orientation selects pointsNormal and an odd one selects
            // pointsFlipped. Java's % makes -1 count as odd.
            if (!mirrored || rotation % 2 != 0) {
                if (orientation == 0) {
                    this.points = pointsNormal;
                    return;
                }

                if (orientation % 2 == 0) {
                    results = pointsNormal;
                } else {
                    results = pointsFlipped;
                }

                this.points = results;
            } else {
                // Mirrored input with an even rotation other than 2 reverses the mapping. Rotation
                // 0, orientation 1 and mirrored true select pointsNormal, while the same call
                // unmirrored selects pointsFlipped.
                if (orientation == 0) {
                    this.points = pointsNormal;
                    return;
                }

                if (orientation % 2 == 0) {
                    results = pointsFlipped;
                } else {
                    results = pointsNormal;
                }

                this.points = results;
            }
        } else {
            this.points = pointsNormal;
            return;
        }

        // Reached only after an orientation-based choice, so results is the same reference now
        // stored in points.
        if (this.pointsLocation != -1) {
            this.addRunOnDraw(new Vec2UniformSetter(this, this.pointsLocation, results));
        }

    }
}
