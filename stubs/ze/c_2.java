// Stand-in for an SDK internal (minified ze.c_2; no served package holds it): a builder whose
// font manager b.e can be asked to load the default fonts ahead of use.
package ze;

public final class c_2 {
    public final Holder b;

    public c_2(FontManager fontManager) {
        b = new Holder(fontManager);
    }

    public static final class Holder {
        public final FontManager e;

        Holder(FontManager e) {
            this.e = e;
        }
    }

    public interface FontManager {
        void prefetchDefaultFontManager();
    }
}
