/*
 * Checks the URI builders of MediaDataContract under the authority com.fenmevik.data.mediadata.
 * Each table builds an id URI under its own path. A combined URI carries two URIs as repeated
 * "union" parameters. A query URI carries the target, selection, args, sort and filter as
 * parameters and leaves out the ones that are absent.
 */
package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaDataContractTest {
    private static final String BASE = "content://com.fenmevik.data.mediadata/";

    @Test
    public void uriBuildersAppendTheIdToTheirTable() {
        assertEquals(BASE + "media/7", MediaDataContract.Media.uriForId(7).toString());
        // The string id is encoded as a single path segment, so "a/b" becomes "a%2Fb" rather than
        // two segments.
        assertEquals(BASE + "media/a%2Fb", MediaDataContract.Media.uriForIdString("a/b").toString());
        assertEquals(BASE + "sources/3", MediaDataContract.Sources.uriForId(3).toString());
        // NewSources and QueuedMedia nest under their parent paths: sources/new_sources and
        // media/queued.
        assertEquals(BASE + "sources/new_sources/7", MediaDataContract.NewSources.uriForId(7).toString());
        assertEquals(BASE + "media/queued/5", MediaDataContract.QueuedMedia.uriForId(5).toString());
        assertEquals(BASE + "media_items/9", MediaDataContract.MediaItems.uriForId(9).toString());
        assertEquals("title", MediaDataContract.Sources.SourceBase.TITLE);
    }

    @Test
    public void combinedUriCarriesBothUrisUnderUnion() {
        Uri first = Uri.parse("content://a/x?k=1&j=2");
        Uri second = Uri.parse("content://b/y");
        Uri combined = MediaDataContract.CombinedMediaCollection.buildCombinedUri(first, second);
        assertEquals("media_by_combined_collection", combined.getLastPathSegment());
        // The first URI's own query "k=1&j=2" is carried inside its parameter value and comes back
        // whole, and in order.
        assertEquals(Arrays.asList(first.toString(), second.toString()), combined.getQueryParameters("union"));
    }

    @Test
    public void queryUriSendsArgsOnlyWithASelectionAndLeavesOutEmptySortAndFilter() {
        Uri target = Uri.parse("content://a/x");
        Uri full = MediaDataContract.MediaByCollection.buildQueryUri(target, "a=? AND b=?",
                new String[] {"1", "2"}, "title", "audio");
        assertEquals(target.toString(), full.getQueryParameter("uri"));
        assertEquals("a=? AND b=?", full.getQueryParameter("selection"));
        // Each selection arg becomes its own "arg" parameter, in the given order.
        assertEquals(Arrays.asList("1", "2"), full.getQueryParameters("arg"));
        assertEquals("title", full.getQueryParameter("sort"));
        assertEquals("audio", full.getQueryParameter("mixedFilter"));

        // With a null selection the args are dropped. The empty sort and the null filter are left
        // out, so "uri" is the only parameter left.
        Uri bare = MediaDataContract.MediaByCollection.buildQueryUri(target, null,
                new String[] {"1"}, "", null);
        assertEquals(Arrays.asList("uri"), Arrays.asList(bare.getQueryParameterNames().toArray()));
        assertNull(bare.getQueryParameter("arg"));
    }
}
