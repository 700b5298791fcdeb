package com.landicorp.android.scan.util;

/**
 * The luminance plane of a YUV preview frame. DecodeHandler creates one per handler; the native
 * decoder reads the frame bytes itself, so it holds nothing yet.
 */
public final class PlanarYUVLuminanceSource {
}
