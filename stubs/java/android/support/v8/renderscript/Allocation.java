package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for the RenderScript support library: a buffer of ARGB pixels that scripts read and write.
 */
public class Allocation {

    public static final int USAGE_SCRIPT = 0x0001;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    private final Type type;
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.width * type.height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return createFromBitmap(rs, bitmap, MipmapControl.MIPMAP_NONE, USAGE_SCRIPT);
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /**
     * Writes the pixels into an ARGB_8888 bitmap, mutable or not, as RenderScript does (premultiplied RGBA bytes).
     */
    public void copyTo(Bitmap bitmap) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 && bitmap.isMutable()) {
            // other configs (ARGB_4444) take the colours through setPixels
            bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4);
        for (int c : pixels) {
            int a = c >>> 24;
            buffer.put((byte) (((c >> 16) & 0xff) * a / 255))
                    .put((byte) (((c >> 8) & 0xff) * a / 255))
                    .put((byte) ((c & 0xff) * a / 255))
                    .put((byte) a);
        }
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
    }

    public void destroy() {
    }
}
