/*
 * Keeps each response in a file named by the SHA-1 hex of its key, holding the key, ETag,
 * Content-Type, expiry and body in that order. An access-ordered map mirrors the folder with each
 * file's size, and totalBytes is their sum; the constructor, put and remove keep both in step, and
 * prune deletes from the map's eldest end. A read moves the entry to the young end and touches its
 * file, which lets the constructor rebuild the order by sorting on modification time. Every public
 * method is synchronized on the cache.
 */
package com.draralor.volley;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Responses kept as files in one folder, one file a key. Past maxBytes, or past maxFiles when
 * that is above 0, the least recently used files are deleted first; the order of use survives a
 * restart through the files' modification times.
 */
public class DiskCache {
	private final File root;
	private final long maxBytes;
	private final int maxFiles;
	/** File name to file size, least recently used first. */
	private final LinkedHashMap<String, Long> files = new LinkedHashMap<String, Long>(16, 0.75f, true);
	private long totalBytes;

	public DiskCache(File root, long maxBytes, int maxFiles) {
		this.root = root;
		this.maxBytes = maxBytes;
		this.maxFiles = maxFiles;
		root.mkdirs();
		File[] existing = root.listFiles();
		if (existing != null) {
			// Oldest first, so insertion leaves the least recently touched file at the map's
			// eldest end, where prune starts.
			Arrays.sort(existing, Comparator.comparingLong(File::lastModified));
			for (File file : existing) {
				files.put(file.getName(), file.length());
				totalBytes += file.length();
			}
		}
		// Trims a folder that is over the limits on arrival, e.g. 130 bytes found under a maxBytes
		// of 100.
		prune();
	}

	/** The entry stored under the key, or null. */
	public synchronized CacheEntry get(String key) {
		String name = fileName(key);
		// The access-ordered lookup also marks the entry as just used.
		if (files.get(name) == null) {
			return null;
		}
		File file = new File(root, name);
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			// The stored key tells apart two keys that share a file name; a mismatch counts as a
			// miss and the file stays.
			if (!key.equals(readString(in))) {
				return null;
			}
			CacheEntry entry = new CacheEntry();
			entry.etag = readString(in);
			entry.contentType = readString(in);
			entry.expiresAt = in.readLong();
			entry.data = new byte[in.readInt()];
			in.readFully(entry.data);
			// Keeps the order of use across a restart.
			file.setLastModified(System.currentTimeMillis());
			return entry;
		} catch (IOException e) {
			// A short or unreadable file is deleted and forgotten, so the next get misses at once.
			remove(name);
			return null;
		}
	}

	public synchronized void put(String key, CacheEntry entry) {
		String name = fileName(key);
		File file = new File(root, name);
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
			writeString(out, key);
			writeString(out, entry.etag);
			writeString(out, entry.contentType);
			out.writeLong(entry.expiresAt);
			out.writeInt(entry.data.length);
			out.write(entry.data);
		} catch (IOException e) {
			// Drops the partly written file and any older record under the same name.
			remove(name);
			return;
		}
		Long old = files.put(name, file.length());
		// Adds only the change in size: replacing a 30-byte file with a 50-byte one adds 20.
		totalBytes += file.length() - (old == null ? 0 : old);
		// The new entry sits at the youngest end, so it is deleted only after all older ones, when
		// it alone still passes a limit.
		prune();
	}

	/** Deletes every entry. */
	public synchronized void clear() {
		File[] existing = root.listFiles();
		if (existing != null) {
			for (File file : existing) {
				file.delete();
			}
		}
		files.clear();
		totalBytes = 0;
	}

	private void remove(String name) {
		new File(root, name).delete();
		Long size = files.remove(name);
		totalBytes -= size == null ? 0 : size;
	}

	private void prune() {
		Iterator<Map.Entry<String, Long>> eldest = files.entrySet().iterator();
		// Example: a limit of 100 bytes and files of 40, 50 and 40 bytes from oldest; deleting the
		// first leaves 90 and the loop stops.
		while (eldest.hasNext() && (totalBytes > maxBytes || (maxFiles > 0 && files.size() > maxFiles))) {
			Map.Entry<String, Long> file = eldest.next();
			new File(root, file.getKey()).delete();
			totalBytes -= file.getValue();
			eldest.remove();
		}
	}

	private static String fileName(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
			// %040x zero-pads the 160-bit digest to 40 hex digits, so leading zero bytes are kept.
			return String.format("%040x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void writeString(DataOutputStream out, String value) throws IOException {
		if (value == null) {
			// A length of -1 stands for null, so null and the empty string read back apart.
			out.writeInt(-1);
			return;
		}
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

	private static String readString(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 0) {
			return null;
		}
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
