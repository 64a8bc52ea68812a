package com.raltedor.sdk;

/**
 * The SDK's resource ids, as aapt makes them in R.
 */
public final class ResourceIds {
    public static final class layout {
        public static final int activity_native_express = R.layout.activity_native_express;
    }

    public static final class id {
        public static final int banner_container = R.id.banner_container;
    }
}
