// Stand-in for a minified media3 internal (androidx.media3.exoplayer.source.o_2) that the served
// media3 artifacts do not hold under this name: a media period whose deferred step z() a posted
// task runs. Nothing in this program creates one.
package androidx.media3.exoplayer.source;

public abstract class o_2 {
    public abstract void z();
}
