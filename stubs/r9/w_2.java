// Stand-in for Firebase Remote Config's rollout assignment and its builder (minified r9.w_2);
// Firebase is not served here, so it only holds what the JSON reader sets.
package r9;

public final class w_2 {
    public final x_2 rollout;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    w_2(x_2 rollout, String parameterKey, String parameterValue, long templateVersion) {
        this.rollout = rollout;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    public static final class a_2 {
        public x_2 a;
        public String b;
        public String c;
        public long d;

        public w_2 a() {
            return new w_2(a, b, c, d);
        }
    }
}
