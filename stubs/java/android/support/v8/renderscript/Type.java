package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library: the size of an Allocation.
 */
public class Type {

    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
