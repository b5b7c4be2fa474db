package com.fenmevik.data;

/**
 * Contract of the media provider's tables.
 */
public class MediaProviderContract {

    /**
     * The sources table.
     */
    public static class SourceTable {

        /**
         * The column names every source row has.
         */
        public static class MediaSourceColumnsBase extends MediaDataContract.Sources.SourceColumns {
        }
    }
}
