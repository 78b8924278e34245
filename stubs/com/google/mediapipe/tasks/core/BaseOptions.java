// Stand-in for MediaPipe's BaseOptions (MediaPipe Tasks is not served here): where the model is
// and which delegate runs it.
package com.google.mediapipe.tasks.core;

import java.nio.ByteBuffer;

public final class BaseOptions {
    private final String modelAssetPath;
    private final ByteBuffer modelAssetBuffer;
    private final Delegate delegate;

    private BaseOptions(Builder builder) {
        modelAssetPath = builder.modelAssetPath;
        modelAssetBuffer = builder.modelAssetBuffer;
        delegate = builder.delegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String modelAssetPath() {
        return modelAssetPath;
    }

    public ByteBuffer modelAssetBuffer() {
        return modelAssetBuffer;
    }

    public Delegate delegate() {
        return delegate;
    }

    public static final class Builder {
        private String modelAssetPath;
        private ByteBuffer modelAssetBuffer;
        private Delegate delegate = Delegate.CPU;

        public Builder setModelAssetPath(String path) {
            modelAssetPath = path;
            return this;
        }

        public Builder setModelAssetBuffer(ByteBuffer buffer) {
            modelAssetBuffer = buffer;
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * Accepts a path and a buffer together, or neither; MediaPipe's build throws unless
         * exactly one model source is given.
         */
        public BaseOptions build() {
            return new BaseOptions(this);
        }
    }
}
