// Stand-in for a CameraX camera2 internal (minified androidx.camera.camera2.internal.o_2) that the
// served camera artifacts do not hold under this name: a session member that is handed back to its
// owner, which lets it go (h).
package androidx.camera.camera2.internal;

public final class o_2 {
    private final Owner owner;

    public o_2(Owner owner) {
        this.owner = owner;
    }

    public Owner b() {
        return owner;
    }

    public interface Owner {
        void h(o_2 member);
    }
}
