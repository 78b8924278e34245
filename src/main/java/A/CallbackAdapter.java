package A;

import text.BuilderUtil;

/** The text helper that ReportItem's toString calls: the builder with a value and a closing text after it. */
public final class CallbackAdapter {
    private CallbackAdapter() {
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return BuilderUtil.appendAndBuild(value, suffix, builder);
    }
}
