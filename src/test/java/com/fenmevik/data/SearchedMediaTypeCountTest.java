/*
 * Checks SiloTable.decodeThumbnail, which builds a Bitmap from a ParcelFileDescriptor on shared
 * memory. The data is three big-endian ints (width, height and a Bitmap.Config ordinal) followed
 * by the raw pixel bytes. ShadowMemoryFile reports the real memory size, and native graphics mode
 * gives real pixel storage. Good input must decode to identical pixels, and each kind of malformed
 * input must give null.
 */
package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMemoryFile.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchedMediaTypeCountTest {

    /** A descriptor on shared memory holding the header, then the pixel bytes. */
    private static ParcelFileDescriptor thumbnail(int width, int height, int configOrdinal, byte[] pixels)
            throws IOException {
        // ByteBuffer writes big-endian by default, so the header is 12 bytes made of three
        // big-endian ints.
        ByteBuffer data = ByteBuffer.allocate(12 + pixels.length);
        data.putInt(width).putInt(height).putInt(configOrdinal).put(pixels);
        return share(data.array());
    }

    private static ParcelFileDescriptor share(byte[] bytes) throws IOException {
        MemoryFile memory = new MemoryFile("thumb", bytes.length);
        memory.writeBytes(bytes, 0, 0, bytes.length);
        // dup returns a descriptor with its own handle on the shared memory.
        return ParcelFileDescriptor.dup(memory.getFileDescriptor());
    }

    private static Bitmap decode(ParcelFileDescriptor descriptor) {
        return SearchedMediaTypeCount.SiloTable.decodeThumbnail(descriptor);
    }

    @Test
    public void decodesArgbAndRgb565Thumbnails() throws IOException {
        Bitmap source = Bitmap.createBitmap(new int[] {0xFFFF0000, 0xFF00FF00, 0xFF0000FF,
                0x80FFFFFF, 0xFF123456, 0xFF000000}, 3, 2, Bitmap.Config.ARGB_8888);
        // For a 3x2 ARGB_8888 bitmap this holds 3*2*4 = 24 bytes in the bitmap's own pixel layout,
        // which the decoder must read back unchanged.
        ByteBuffer pixels = ByteBuffer.allocate(source.getByteCount());
        source.copyPixelsToBuffer(pixels);
        Bitmap argb = decode(thumbnail(3, 2, Bitmap.Config.ARGB_8888.ordinal(), pixels.array()));
        assertEquals(3, argb.getWidth());
        assertEquals(2, argb.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, argb.getConfig());
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 2; y++) {
                assertEquals(source.getPixel(x, y), argb.getPixel(x, y));
            }
        }

        // 0xF800 is pure red in RGB_565, written big-endian by the provider.
        Bitmap rgb565 = decode(thumbnail(2, 1, Bitmap.Config.RGB_565.ordinal(),
                new byte[] {0, (byte) 0xF8, 0, (byte) 0xF8}));
        // A 2x1 RGB_565 thumbnail takes 2 bytes per pixel, 4 in all, and keeps RGB_565 as its
        // config.
        assertEquals(Bitmap.Config.RGB_565, rgb565.getConfig());
        assertEquals(0xFFFF0000, rgb565.getPixel(1, 0));
    }

    @Test
    public void returnsNullOnEachBadInput() throws IOException {
        // A null descriptor gives null.
        assertNull(decode(null));
        // 11 bytes is one short of the 12-byte header.
        assertNull(decode(share(new byte[] {0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0})));
        // An ordinal equal to values().length is one past the last config.
        assertNull(decode(thumbnail(1, 1, Bitmap.Config.values().length, new byte[4])));
        // A 2x2 ARGB_8888 image needs 2*2*4 = 16 pixel bytes, and only 12 are given.
        assertNull(decode(thumbnail(2, 2, Bitmap.Config.ARGB_8888.ordinal(), new byte[12])));
        // A zero width is rejected even though pixel bytes are present.
        assertNull(decode(thumbnail(0, 1, Bitmap.Config.ARGB_8888.ordinal(), new byte[4])));
    }
}
