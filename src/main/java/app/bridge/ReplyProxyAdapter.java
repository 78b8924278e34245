/*
 * Wraps a JsReplyProxyBoundaryInterface as a ReplyProxyBase and holds the boundary in a public
 * final field; TaskDispatcher kind 0 is what creates it.
 */
package app.bridge;

import webview.ReplyProxyBase;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxyAdapter extends ReplyProxyBase {
    public final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxyAdapter(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        this.boundary = jsReplyProxyBoundaryInterface;
    }

}
