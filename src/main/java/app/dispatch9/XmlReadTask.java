/*
 * Wraps an XML pull parser, an owner and a mode as a no-argument function. invoke passes the
 * parser and owner to one of two static methods and returns its result, with mode 0 choosing the
 * first and any other value the second.
 */
package app.dispatch9;

import com.inmobi.media.Kl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class XmlReadTask implements Function0 {
    public final int mode;
    public final XmlPullParser parser;
    public final Kl owner;

    public XmlReadTask(XmlPullParser parser, Kl owner, int mode) {
        this.mode = mode;
        this.parser = parser;
        this.owner = owner;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Kl.b(parser, owner);
            default:
                return Kl.e(parser, owner);
        }
    }
}
