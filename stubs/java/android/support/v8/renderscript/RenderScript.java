package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the RenderScript support library (it ships only with the SDK build tools): the context that
 * Allocation and ScriptIntrinsicBlur run in, here plain Java on the calling thread.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
