package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library: the pixel format, here always 8-bit RGBA.
 */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
