/*
 * Checks the static CacheManager and the DiskCache under it. init builds a string cache and an
 * image cache as directories under the app cache directory. The CacheConfig file-number limits cap
 * how many files each directory keeps, and the clear methods delete those files. The memory cache
 * is sized from the device memory class. The last test drives DiskCache directly: it evicts by
 * last access time, and the limits given to a new instance are applied to files already on disk.
 * The first test sets the limits back to Integer.MAX_VALUE in finally, so later tests are not
 * capped.
 */
package com.draralor.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.draralor.volley.CacheEntry;
import com.draralor.volley.DiskCache;
import com.draralor.volley.toolbox.O0000o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The entry holds `size` zero bytes and expires one minute from now, so it is still fresh
     * whenever a test reads it back.
     */
    private static CacheEntry entry(int size) {
        CacheEntry entry = new CacheEntry();
        entry.data = new byte[size];
        entry.expiresAt = System.currentTimeMillis() + 60000;
        return entry;
    }

    private File dir(String name) {
        return new File(context.getCacheDir(), name);
    }

    @Test
    public void initCreatesBothCachesWithTheFileNumberLimits() {
        // The limits are set before init, which builds the caches with them. Five puts then
        // overflow both: limit 2 leaves 2 files and limit 3 leaves 3.
        CacheManager.CacheConfig.setStringFileNumber(2);
        CacheManager.CacheConfig.setImageFileNumber(3);
        try {
            CacheManager.init("app", "agent", context, "strings", "images", 1 << 20, 1 << 20);
            assertTrue(dir("strings").isDirectory());
            assertTrue(dir("images").isDirectory());
            for (int i = 0; i < 5; i++) {
                CacheManager.stringCache.O00oOOO().put("s" + i, entry(10));
                CacheManager.imageCache.O00oOOO().put("i" + i, entry(10));
            }
            assertEquals(2, dir("strings").list().length);
            assertEquals(3, dir("images").list().length);
        } finally {
            // A limit of zero is rejected, as configRejectsFileNumbersOfZero shows, so
            // Integer.MAX_VALUE is what removes the cap here.
            CacheManager.CacheConfig.setStringFileNumber(Integer.MAX_VALUE);
            CacheManager.CacheConfig.setImageFileNumber(Integer.MAX_VALUE);
        }
    }

    @Test
    public void clearEmptiesTheCaches() {
        CacheManager.init("app", "agent", context, "strings", "images", 1 << 20, 1 << 20);
        CacheManager.stringCache.O00oOOO().put("s", entry(10));
        CacheManager.imageCache.O00oOOO().put("i", entry(10));
        // Clearing the string cache leaves the image cache alone, which is why the image directory
        // still holds its one file.
        CacheManager.clearStringCache();
        assertNull(CacheManager.stringCache.O00oOOO().get("s"));
        assertEquals(0, dir("strings").list().length);
        assertEquals(1, dir("images").list().length);

        CacheManager.stringCache.O00oOOO().put("s", entry(10));
        CacheManager.clearAll();
        assertEquals(0, dir("strings").list().length);
        assertEquals(0, dir("images").list().length);
        // Runs on an image cache that clearAll has already emptied, and nothing is asserted after
        // it.
        CacheManager.clearImageCache();
    }

    @Test
    public void memoryCacheIsBuiltOnceAtAnEighthOfTheMemoryClass() {
        // The Robolectric shadow sets a memory class of 64 MB. The expected maxSize is
        // 64*1024*1024/8 = 8,388,608, so maxSize is counted in bytes.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(64);
        CacheManager.init("app", "agent", context, "strings", "images", 1 << 20, 1 << 20);
        O0000o memoryCache = CacheManager.getMemoryCache();
        assertEquals(64 * 1024 * 1024 / 8, memoryCache.memoryCache.maxSize());
        assertSame(CacheManager.imageCache, memoryCache.queue);
        // A second call returns the same instance, so the memory cache is built once and then
        // reused.
        assertSame(memoryCache, CacheManager.getMemoryCache());
    }

    @Test
    public void configRejectsFileNumbersOfZero() {
        assertThrows(IllegalArgumentException.class, () -> CacheManager.CacheConfig.setStringFileNumber(0));
        assertThrows(IllegalArgumentException.class, () -> CacheManager.CacheConfig.setImageFileNumber(0));
        // init with an empty string-cache name fails with the same exception type as a zero file
        // limit.
        assertThrows(IllegalArgumentException.class,
                () -> CacheManager.init("app", "agent", context, "", "images", 1, 1));
    }

    @Test
    public void diskCacheEvictsTheLeastRecentlyUsedFirstAndKeepsItsLimitsAfterARestart() throws Exception {
        File root = dir("lru");
        // The byte limit is 1 MB and the file limit is 3, so four 100-byte entries are evicted by
        // count here.
        DiskCache cache = new DiskCache(root, 1 << 20, 3);
        cache.put("a", entry(100));
        // The 5 ms pauses give every put and get its own timestamp, so the order of recent use is
        // unambiguous.
        Thread.sleep(5);
        cache.put("b", entry(100));
        Thread.sleep(5);
        cache.put("c", entry(100));
        Thread.sleep(5);
        // Reading "a" refreshes it. When "d" arrives, "b" is the oldest and is the one evicted,
        // leaving three files.
        assertArrayEquals(new byte[100], cache.get("a").data);
        Thread.sleep(5);
        cache.put("d", entry(100));
        assertNull(cache.get("b"));
        assertEquals(3, root.list().length);

        // Takes the size of any one stored file, which covers whatever the cache writes besides
        // the 100 data bytes.
        long fileSize = new File(root, root.list()[0]).length();
        Thread.sleep(5);
        cache.get("c");
        // A new instance over the same directory, with a byte limit worth two files and a
        // file-count argument of 0, trims on construction. By last access the order is a, d, c
        // ("c" was read last), so "a" goes and "c" and "d" stay.
        DiskCache restarted = new DiskCache(root, 2 * fileSize, 0);
        assertEquals(2, root.list().length);
        assertNull(restarted.get("a"));
        assertEquals(100, restarted.get("c").data.length);
        assertEquals(100, restarted.get("d").data.length);

        // Adding "e" overflows the two-file budget. "c" was read just before "d" in the asserts
        // above, so "c" is the older one and is evicted.
        restarted.put("e", entry(100));
        assertNull(restarted.get("c"));
    }
}
