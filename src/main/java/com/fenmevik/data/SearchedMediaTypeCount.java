package com.fenmevik.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.Slog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Contract for the silo data provider.
 */
public class SearchedMediaTypeCount {
    private static final String TAG = "O0000o";
    
    private static final boolean DEBUG = false;

    /**
     * The authority (package name) for the silo data provider.
     */
    public static final String AUTHORITY = "com.fenmevik.data.silodata";

    /**
     * The base content URI.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The programmable silo keys.
     */
    public enum SearchedMediaTypeColumns {

        /**
         * Declaration order fixes the ordinals, RED 0 through BLUE 3. Reordering changes ordinal()
         * and compareTo for every constant.
         */
        RED,

        YELLOW,

        GREEN,

        BLUE;

        /**
         * The table name.
         */
        public static final String TABLE_NAME = "programmable_silo_keys";
        
        /**
         * The content URI.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Common columns for Silo Key.
         */
        public static class SiloKeyColumns {

            /**
             * The default id of the uri.
             */
            public static final String _ID = "_id";

            /**
             * The silo key.
             */
            public static final String SILO_KEY = "silo_key";

            /**
             * The default silo name.
             */
            public static final String DEFAULT_SILO_NAME = "default_silo_name";

            /**
             * The name of the silo.
             */
            public static final String SILO_NAME = "silo_name";

        }
    }
    
    /**
     * Table that contains all of the silos.
     */
    public static class SiloTable {
        
        /**
         * The table name.
         */
        public static final String TABLE_NAME = "silos";

        /**
         * The content URI.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        
        /**
         * The thumbnail path.
         */
        public static final String THUMBNAIL_PATH = "thumbnail";
        
        /**
         * The icon path.
         */
        public static final String ICON_PATH = "icon";

        /**
         * Columns defined within the silos table.
         */
        public static class SiloColumns {

            /**
             * The default id of the uri.
             */
            public static final String _ID = "_id";

            /**
             * The type identifier of the silo.
             */
            public static final String TYPE = "type";

            /**
             * The name identifier of the silo.
             */
            public static final String NAME = "name";

            /**
             * The label of the silo.
             */
            public static final String LABEL = "label";
            
            /**
             * Custom name of the silo.
             */
            public static final String CUSTOM_NAME = "custom_name";

            /**
             * The filter of the silo.
             */
            public static final String FILTER = "filter";
            
            /**
             * The associated input source ID for the silo.
             */
            public static final String INPUT_SOURCE_ID = "input_source_id";

            /**
             * The associated subcomponent for the silo.
             */
            public static final String SUBCOMPONENT = "subcomponent";

            /**
             * Indicates whether the silo is available or not.
             */
            public static final String AVAILABLE = "available";

            /**
             * Indicates if silo is configured or not.
             */
            public static final String CONFIGURED = "configured";

            /**
             * Indicates if this silo is in updating process or not.
             */
            public static final String UPDATING = "updating";

            /**
             * The updating status of this silo.
             */
            public static final String UPDATING_STATUS = "updating_status";

            /**
             * The activity name of the silo.
             */
            public static final String ACTIVITY_NAME = "activity_name";

        }
        
        /**
         * Decodes the thumbnail bitmap from the parcel file descriptor.
         * The data starts with a header holding the width, the height and the
         * config ordinal of the bitmap, followed by its pixels.
         * 
         * @param parcelFileDescriptor
         *      The descriptor to read the bitmap from.
         * @return Bitmap 
         * <pre>
         *      The thumbnail <code>Bitmap</code>, or null if it cannot be built.
         *      Upon exit, the parcelFileDescriptor has been closed.
         * </pre>
         */
        public static Bitmap decodeThumbnail(ParcelFileDescriptor parcelFileDescriptor) {

            // A null descriptor returns at once. Every later exit closes the descriptor in the
            // finally block.
            if (null == parcelFileDescriptor) {

                Slog.w(TAG, "Null descriptor, "
                        + "getBitmapFromParcelableFileDescriptor() returning null.");
                return null;
            }

            // Declared outside the try so the finally block can close it. Null there means the
            // stream was never opened.
            FileInputStream source = null;

            try {

                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    // All sizes are derived from this count, not from bytes read. For example, a
                    // 16x16 ARGB_8888 thumbnail needs 12 + 16*16*4 = 1036 bytes.
                    final int sizeOfFileDescriptor = MemoryFile.getSize(fileDescriptor);
                    source = new FileInputStream(fileDescriptor);

                    // The header holds three ints: width, height and config ordinal
                    final int sizeOfHeader = SIZEOF_FOURBYTES * 3;
                    // The three ints are read in ByteBuffer's default big-endian order, so the
                    // writer must emit width, height and ordinal big-endian.
                    ByteBuffer header = ByteBuffer.allocate(sizeOfHeader);

                    // Fewer than 12 bytes leaves no room for the header, so this is rejected
                    // before any read.
                    final int sizeOfPixelsBuffer = sizeOfFileDescriptor - sizeOfHeader;
                    if (sizeOfPixelsBuffer < 0) {
                        Slog.e(TAG, "Insufficient data in descriptor (size " 
                                + sizeOfFileDescriptor + "), " 
                                + "getBitmapFromParcelableFileDescriptor() returning null.");
                        return null;
                    }
                    // Sized from the reported total, so the stream must not yield more than that.
                    // Extra bytes make put throw BufferOverflowException, which the IOException
                    // catch does not handle, though finally still closes both.
                    ByteBuffer pixels = ByteBuffer.allocate(sizeOfPixelsBuffer);

                    // Read the content of the ParcelFileDescriptor, the header bytes first
                    // and the pixel data after them.
                    byte[] buffer = new byte[SIZEOF_4KB];
                    int count;
                    int i = 0;
                    // i counts header bytes only. Each read first fills what remains of the
                    // 12-byte header, and the rest goes to pixels. For example, a first read of
                    // 4096 gives 12 bytes to the header and 4084 to pixels. A first read of 5
                    // gives 5 to the header, and the next read supplies the other 7.
                    while (-1 != (count = source.read(buffer))) {

                        int startIndexFromReadBuffer = 0;

                        if (i != sizeOfHeader) {
                            startIndexFromReadBuffer = Math.min(sizeOfHeader - i, count);
                            header.put(buffer, 0, startIndexFromReadBuffer);
                            i += startIndexFromReadBuffer;
                        }

                        // Read more of the pixel bytes
                        pixels.put(buffer, startIndexFromReadBuffer, count - startIndexFromReadBuffer);
                    }

                    // Header has not been fully filled
                    if (i != sizeOfHeader) {
                        // Reached when the stream ended before 12 bytes arrived, even if the
                        // reported size was larger.
                        Slog.e(TAG, "Insufficient header bytes read, (expected " 
                                + sizeOfHeader + "), " 
                                + "getBitmapFromParcelableFileDescriptor() returning null.");
                        return null;
                    }

                    // Build the bitmap        
                        header.rewind();

                        // The puts left the header's position at 12, so it was rewound above and
                        // these ints are read from byte 0.
                        final int widthFromInt = header.getInt();
                        final int heightFromInt = header.getInt();
                        final int configOrdinal = header.getInt();
                        final Bitmap.Config[] configs = Bitmap.Config.values();
                        // The ordinal indexes Bitmap.Config.values() on the running platform, so
                        // writer and reader must share that enum order. Out-of-range values are
                        // rejected here instead of throwing.
                        if (configOrdinal < 0 || configOrdinal >= configs.length) {
                            Slog.e(TAG, "Unknown bitmap config ordinal: " + configOrdinal + ", " 
                                    + "getBitmapFromParcelableFileDescriptor() returning null.");
                            return null;
                        }
                        final Bitmap.Config config = configs[configOrdinal];
                        // After the loop the position sits at the end of the written data.
                        // Rewinding makes copyPixelsFromBuffer start at the first pixel byte.
                        pixels.rewind();
                    
                        // ALPHA_8 packs a pixel into one byte, RGB_565 into two, RGBA_F16 into
                        // eight, and the other configs use four
                        final int sizeOfPixel = config == Bitmap.Config.ALPHA_8 ? 1
                                : config == Bitmap.Config.RGB_565 ? 2
                                : config == Bitmap.Config.RGBA_F16 ? 8 : 4;

                        // Sanity check for the Bitmap
                        if (0 < widthFromInt && 0 < heightFromInt) {

                            // Multiplying in long keeps large sizes from wrapping: 50000 * 50000 *
                            // 4 is 10,000,000,000, past the int range.
                            final long sizeNeededForPixels = (long) widthFromInt * heightFromInt * sizeOfPixel;
                            if (sizeOfPixelsBuffer < sizeNeededForPixels) {

                                Slog.e(TAG, "Cannot build the Bitmap, not enough data is available ("
                                        + "required: " + sizeNeededForPixels + ", "
                                        + "available: " + sizeOfPixelsBuffer + "), " 
                                        + "getBitmapFromParcelableFileDescriptor() eturning null.");
                                return null;
                            }

                            Bitmap bitmap = Bitmap.createBitmap(widthFromInt, 
                                    heightFromInt, config);
                            // The cast cannot overflow, since the value is at most
                            // sizeOfPixelsBuffer, an int. The limit leaves exactly
                            // width*height*bytes-per-pixel remaining, so trailing bytes are
                            // ignored.
                            pixels.limit((int) sizeNeededForPixels);
                            bitmap.copyPixelsFromBuffer(pixels);
                            return bitmap;

                        } else {
                            // No return here. Control falls through to the null return after
                            // finally.
                            Slog.e(TAG, "Width: " + widthFromInt + ", " 
                                    + "Height: " + heightFromInt + "\n" 
                                    + "getBitmapFromParcelableFileDescriptor() returning null.");
                        }

            } catch (IOException exception) {
                Slog.e(TAG, 
                        "Problem while retrieving the thumbnail bitmap from file descriptor", 
                        exception);
            } finally {

                try {
                    // finally runs on every exit after the null check, including the early
                    // returns, so the descriptor is closed as the Javadoc states. Close failures
                    // are ignored.
                    parcelFileDescriptor.close();
                } catch (IOException exception) {}

                try {
                    // The stream wraps the descriptor closed just above. Any IOException from
                    // closing it again is ignored.
                    if (null != source)
                        source.close();
                } catch (IOException exception) {}
            }

            // Reached after an IOException or a non-positive width or height.
            return null;
        }
    }

    /**
     * The size of a packed int.
     */
    private static final int SIZEOF_FOURBYTES = 4;

    /**
     * Size of the buffer used to read the bytes from the parcel file descriptor.
     */
    private static final int SIZEOF_4KB = 4096;
}
