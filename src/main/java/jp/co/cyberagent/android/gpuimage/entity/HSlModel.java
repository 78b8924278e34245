package jp.co.cyberagent.android.gpuimage.entity;

import java.io.Serializable;

/**
 * One colour range of the HSL adjustment: its id, hue family, the range's start, end and centre
 * colours, the default hue/saturation/lightness, and the user's shifts of the three.
 */
public class HSlModel implements Cloneable, Serializable {
    public enum HslType { OTHER, RED, ORANGE, YELLOW, GREEN, CYAN, BLUE, PURPLE, MAGENTA }

    /** Id. */
    public int a;
    public HslType b;
    /** Start colour of the hue range. */
    public int c;
    /** End colour of the hue range. */
    public int d;
    /** Centre colour, the one shown on the colour button. */
    public int e;
    /** Default hue, saturation and lightness. */
    public float[] f;
    /** True for a colour picked by the user rather than one of the palette's. */
    public boolean g;
    /** The picked colour. */
    public int h;
    /** When the model was made. */
    public long i;
    /** Hue, saturation and lightness shifts. */
    public float j;
    public float k;
    public float l;
    /** Selected. */
    public boolean m;
    /** When the model was last changed; 0 while unchanged. */
    public long n;
    /** Slider progress of the hue, saturation and lightness shifts. */
    public int o;
    public int p;
    public int q;
    /** Start and end colours of the shifted hue range. */
    public float r;
    public float s;

    public HSlModel(int a, HslType b, int c, int d, int e, float[] f, boolean g) {
        this(a, b, c, d, e, f, g, e, 0L);
    }

    public HSlModel(int a, HslType b, int c, int d, int e, float[] f, boolean g, int h) {
        this(a, b, c, d, e, f, g, h, 0L);
    }

    public HSlModel(int a, HslType b, int c, int d, int e, float[] f, boolean g, int h, long i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.r = c;
        this.s = d;
        // A model starts at its default hue, saturation and lightness.
        if (f != null && f.length == 3) {
            this.j = f[0];
            this.k = f[1];
            this.l = f[2];
        }
    }

    /** A copy that shares no array with this model. */
    public HSlModel a() {
        try {
            HSlModel copy = (HSlModel) super.clone();
            copy.f = f == null ? null : f.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
