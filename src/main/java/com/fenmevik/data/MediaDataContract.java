package com.fenmevik.data;

import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Contract shared by the media provider and its clients. Every URI here is AUTHORITY_URI plus path
 * segments, and every column constant is a plain column-name string. Nested column classes extend
 * one another, so a subclass sees its parent's names, and redeclaring a name hides the parent
 * field of the same name.
 */
public class MediaDataContract {

    /**
     * The authority (package name) for the media data provider.
     */
    public static final String AUTHORITY = "com.fenmevik.data.mediadata";
    
    /**
     * The MIME type for a directory of media.
     */  
    public static final String MIME_DIR_MEDIA = "vnd.android.cursor.dir/media";

    /**
     * The MIME type for a single media item.
     */  
    public static final String MIME_ITEM_MEDIA = "vnd.android.cursor.item/media";
    
    /**
     * The base content URI.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Path for update stats.
     */
    public static final String UPDATE_STATS_PATH = "updatestats";

    /**
     * Path for update albums.
     */
    public static final String UPDATE_ALBUMS_PATH = "update_albums";
    /**
     * The update stats URI.
     */
    public static final Uri UPDATE_STATS_URI = Uri.withAppendedPath(AUTHORITY_URI, UPDATE_STATS_PATH);
    
    /**
     * The update albums URI.
     */
    public static final Uri UPDATE_ALBUMS_URI = Uri.withAppendedPath(AUTHORITY_URI, UPDATE_ALBUMS_PATH);

    /**
     * Keys and values for action invocation.
     */
    public static class ContentActions {
        /**
         * ACTION_KEY names the key and REMOVE_VIEWED_ACTION is one value for it. Changing either
         * string changes what every caller outside this class must match.
         */
        public static final String
        /**
         * Action value for removing viewed media.
         */
                REMOVE_VIEWED_ACTION = "removeViewed",

        /**
         * key to indicate an action is to be performed.
         */
                ACTION_KEY = "action";
    }

    /**
     * Key for the extra audio metadata.
     */
    public static final String EXTRA_AUDIO_METADATA = "extra_audio_metadata";

    /**
     * Query and write access to the current play queue.
     */
    public static class Playlist {

        /**
         * Table name for playlist
         */
        public static final String TABLE_NAME = "playlist";

        /**
         * The MIME type for a directory of playlist entries.
         */  
        public static final String PLAYLIST_DIR_MIME = "vnd.android.cursor.dir/playlist";

        /**
         * The MIME type for a single playlist entry.
         */  
        public static final String PLAYLIST_ITEM_MIME = "vnd.android.cursor.item/playlist";

        /**
         * The current play queue URI
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Fixed int codes 0 to 2 rather than an enum, so the numbers themselves are the contract.
         * Renumbering silently changes what an existing value means.
         */
        public static class PlaylistMode {
            
            public static final int 
            
            ADD_MODE_FIRST = 0,
            ADD_MODE_LAST = 1,
            ADD_MODE_REPLACE = 2;
        }
        
        /**
         * The add mode key.
         */
        public static final String ADD_MODE = "add_mode";

        /**
         * The current track position.
         */
        public static class CurrentTrackPosition {

            /**
             * Table name for current track position
             */
            public static final String TABLE_NAME = "current_track_pos";

            /**
             * The content URI
             */
            public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

            /**
             * Action to move to the next item.
             */
            public static final String MOVE_TO_NEXT_ACTION = "move_to_next";

            /**
             * Action to move to a given item.
             */
            public static final String MOVE_TO_ITEM_ACTION = "move_to_item";

        }

        /**
         * Columns present in a play queue item
         */
        public static class PlaylistEntryColumns {

            /**
             * DetailPlaylistColumns extends this class, so these three names are also detail
             * playlist columns.
             */
            public static final String
            // the unique ID
            _ID = "_id",
            // the linked Media ID
            MEDIA_ID = "media_id",

            PLAYED_STATE = "played_state";

        }

        /**
         * The now playing state and columns.
         */
        public static class NowPlaying {

            /**
             * Path for the now playing table.
             */
            public static final String NOW_PLAYING_PATH = "now_playing";
            
            public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, NOW_PLAYING_PATH);

            /**
             * Enum for player's current state.
             */
            public static class NowPlayingState {
                /**
                 * These match PlayPatternState in number (0 and 1) but are separate constants, so
                 * compare each column against its own class.
                 */
                public static final int
                STOPPED = 0,
                PLAYING = 1;
            }

            /**
             * Columns
             */
            public static class NowPlayingColumns extends Media.MediaColumns {
                /**
                 * TITLE and CONNECTED copy Media.MediaColumns ("title", "connected"), so they stay
                 * in step with the media table. _ID and DURATION hide inherited fields that carry
                 * the same strings. PLAY_MODE, ALBUM_TITLE and ALBUM_THUMBNAIL_URI are new here.
                 */
                public static final String
                
                TITLE = Media.MediaColumns.TITLE,
                CONNECTED = Media.MediaColumns.CONNECTED,
                
                _ID = "_id",
                DURATION = "duration",
                PLAY_MODE = "play_mode",
                ALBUM_TITLE = "album_title",
                ALBUM_THUMBNAIL_URI = "album_thumbnail_uri";
            }
        }

        /**
         * Get the play pattern. This table presents the media playback mode in 
         * the form of three modes. They are:
         * <ul>
         *     <li>PlayPatternColumns.SHUFFLE_MODE</li>
         *     <li>PlayPatternColumns.REPEAT_MODE</li>
         *     <li>PlayPatternColumns.PLAY_ALL_MODE</li>
         * </ul>
         */
        public static class PlayPattern {

            /*
             * Full path is {@link MediaDataContract.AUTHORITY_URI} + {@link #PLAY_PATTERN_PATH}
             */
            public static final String PLAY_PATTERN_PATH = "play_pattern";

            /**
             * Content URI
             */
            public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PLAY_PATTERN_PATH);

            /**
             * Off and on values of a play pattern mode.
             */
            public static class PlayPatternState {
                /**
                 * The three PlayPatternColumns are independent on/off flags, each holding one of
                 * these two values.
                 */
                public static final int
                        
                MODE_OFF = 0,
                MODE_ON = 1;
            }

            /**
             * Columns
             */
            public static class PlayPatternColumns {

                public static final String
                
                SHUFFLE_MODE = "shuffle_mode",
                REPEAT_MODE = "repeat_mode",
                PLAY_ALL_MODE = "play_all_mode";
            }
        }
    }


    /**
     * The table and columns for detail playlist.
     */
    @SuppressWarnings("javadoc")
    public static class DetailPlaylist {

        public static final String
        
        /**
         * A  table for detail play track.
         */
        TABLE_NAME = "detail_playlist",

        /**
         * The path of the up next tracks
         */
        UP_NEXT_TRACKS_PATH = "up_next_tracks",

        /** The path of the previous tracks. */
        PREVIOUS_TRACKS_PATH = "previous_tracks";

        /**
         * The content URI
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * The URI of the up next tracks
         */
        public static final Uri UP_NEXT_TRACKS_URI = Uri.withAppendedPath(CONTENT_URI, UP_NEXT_TRACKS_PATH);

        /**
         * The URI of the previous tracks
         */
        public static final Uri PREVIOUS_TRACKS_URI = Uri.withAppendedPath(CONTENT_URI, PREVIOUS_TRACKS_PATH);

        /**
         * The current track table.
         */
        public static class CurrentTrack {

            /**
             * The table name for the current track
             */
            public static final String TABLE_NAME = "current_track";

            /**
             * The content URI
             */
            public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

            /**
             * Uri path suffix for current track's read only notifier.
             */
            public static final String CURRENT_TRACK_NOTIFIER_PATH = "current_track_read_only_notifier";

            /**
             * The URI of the current track's read only notifier.
             */  
            public static final Uri CURRENT_TRACK_NOTIFIER_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, CURRENT_TRACK_NOTIFIER_PATH);
        }

        /**
         * Columns in this table
         */
        public static class DetailPlaylistColumns extends Playlist.PlaylistEntryColumns {
            /**
             * Most names alias Media.MediaColumns, so a detail row uses the media table's column
             * strings. MEDIA_TYPE aliases TYPE and is therefore "media_type". Of the literals
             * below, DURATION, THUMBNAIL_URI, DETAIL_URI, LAST_POSITION, FAVORITE, IGNORED and
             * HIDDEN equal the media names for the same fields. Changing one side alone splits
             * them.
             */
            public static final String 		
            TITLE = Media.MediaColumns.TITLE,
            
            SOURCE_ORIG_ID = Media.MediaColumns.SOURCE_ORIG_ID,
            SOURCE_TITLE = Media.MediaColumns.SOURCE_TITLE,
            
            SOURCE_TYPE = Media.MediaColumns.SOURCE_TYPE,
            MEDIA_TYPE = Media.MediaColumns.TYPE,
            DATE_CREATED = Media.MediaColumns.DATE_CREATED,
            CONNECTED = Media.MediaColumns.CONNECTED,
            ARTIST = Media.MediaColumns.ARTIST,
            
            ALBUM_ID = Media.MediaColumns.ALBUM_ID,
            EXTRA_METADATA = Media.MediaColumns.EXTRA_METADATA,
            ORIG_ID = Media.MediaColumns.ORIG_ID,
            
            
            ALBUM_TITLE = "album_title",
            DURATION = "duration",
            ALBUM_THUMBNAIL_URI = "album_thumbnail_uri",
            THUMBNAIL_URI = "thumbnail_uri",
            DETAIL_URI = "detail_uri",
            LAST_POSITION = "last_position",			
            FAVORITE = "favorite",
            IGNORED = "ignored",
            HIDDEN ="hidden";
        }

    }

    /**
     * The table and columns for Media information.
     */
    public static class Media {

        /**
         * Table name for media
         */
        public static final String TABLE_NAME = "media";

        /**
         * The default uri for Media table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * The default URI for match media by partial and whole title.
         */
        public static final Uri CONTENT_SEARCH_URI = Uri.withAppendedPath(CONTENT_URI, "Search");

        /**
         * Path for media by type.
         */
        public static final String MEDIA_BY_TYPE_PATH = "mediabytype";

        /**
         * Path for media by type, ignored variant.
         */
        public static final String MEDIA_BY_TYPE_IGNORED_PATH = "mediabytype_ignored";

        /**
         * This URI searches media via the media type
         */
        public static final Uri MEDIA_BY_TYPE_URI = Uri.withAppendedPath(AUTHORITY_URI, MEDIA_BY_TYPE_PATH);

        /**
         * The path for simple media table
         */
        public static final String MEDIA_SIMPLE_PATH = "media_simple";

        /**
         * The uri to access the simple media table.
         */
        public static final Uri MEDIA_SIMPLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MEDIA_SIMPLE_PATH);

        /**
         * Constructs a URI returning media item based on the row ID.
         *
         * @param id the row to get media item for
         * @return a URI to query the media item
         */
        public static Uri uriForId(long id) {
            return uriForIdString(Long.toString(id));
        }

        /**
         * Constructs a URI returning media item based on the row ID.
         *
         * @param id the row ID to get media item for
         * @return a URI to query the media item
         */
        public static Uri uriForIdString(String id) {
            // appendPath encodes the id, so a string containing '/' stays one segment instead of
            // adding levels. The string is used as given and is never checked to be numeric.
            return Media.CONTENT_URI.buildUpon().appendPath(id).build();
        }      

        /**
         * Column definitions
         */
        public static class MediaColumns extends MediaItems.MediaItemColumns {

            /**
             * NO_SCAN, SCAN_PRIORITY and CONNECTED are taken from Sources.SourceColumns, so a
             * media row reports those fields under the source names "no_scan", "scan_priority" and
             * "connected". MEDIA_TYPE and the inherited TYPE are the same "media_type" column.
             * ORIG_ID hides the inherited field with the same value.
             */
            public static final String 
            // the original source id
            SOURCE_ORIG_ID = "source_orig_id",

            // the title of the source
            SOURCE_TITLE = "source_title",
            
            // field inherited from Sources.Columns
            NO_SCAN = Sources.SourceColumns.NO_SCAN,

            // field inherited from Sources.Columns
            SCAN_PRIORITY = Sources.SourceColumns.SCAN_PRIORITY,		

            // whether this media item is considered as new
            IS_NEW = "is_new",

            // field inherited from Sources.Columns
            CONNECTED = Sources.SourceColumns.CONNECTED,

            // the URI string to get a preview
            DETAIL_URI = "detail_uri",

            // the thumbnail URI
            THUMBNAIL_URI = "thumbnail_uri",

            // the originalId that the source provides
            ORIG_ID = MediaItems.MediaItemColumns.ORIG_ID,

            // the artist
            ARTIST = "artist",			

            MEDIA_TYPE = MediaItems.MediaItemColumns.TYPE,
            SOURCE_TYPE = "source_type";            
        }
    }

    /**
     * The table and columns for sources.
     */
    public static class Sources { 

        /**
         * The base table name
         */
        public static final String TABLE_NAME = "sources";

        /**
         * The common columns.
         */
        public static class SourceColumns {
            /**
             * Several strings here ("_id", "orig_id", "title", "viewed", "hidden",
             * "thumbnail_uri") are also media column names. TYPE, however, is "type", while the
             * media column is "media_type". Keep the two sets apart when naming columns from both.
             */
            public static final String
            // The unique ID
            _ID = "_id",

            // the source type for this source
            TYPE = "type",

            // the source-specific extra info
            EXTRA = "extra",          

            // the source-specific ID
            ORIG_ID = "orig_id",            
            
            // whether to disable scan
            NO_SCAN = "no_scan",			

            // the priority of scanning
            SCAN_PRIORITY = "scan_priority",

            // the thumbnail URI to represent the source
            THUMBNAIL_URI = "thumbnail_uri",

            HIDDEN = "hidden",			

            DATE_FIRST_CONNECTED = "date_first_connected",

            DATE_LAST_CONNECTED = "date_last_connected",

            DATE_LAST_DISCONNECTED = "date_last_disconnected",

            DATE_LAST_SCANNED = "date_last_scanned",

            DATE_LAST_SCAN_STARTED = "date_last_scan_started",

            DATE_LAST_UPDATED = "date_last_updated",

            CONNECTED = "connected",

            // the human consumable type name/title
            TITLE = "title",

            VIEWED = "viewed",		

            CONFIGURED = "configured",

            GUEST = "guest",

            SCAN_IN_PROGRESS = "scan_in_progress";   
        }

        /**
         * Source reporting mode fields
         */
        public static class SourceModes {

            public static final int MODE_0 = 0;

            public static final int MODE_1 = 1;

            public static final int MODE_2 = 2;
        }

        /**
         * Return a source uri with a source id
         */
        public static Uri uriForId(long id) {
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }

        /**
         * The content URI
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Empty on purpose: it makes the inherited MediaSourceColumnsBase names available under
         * this class.
         */
        public static class SourceBase extends MediaProviderContract.SourceTable.MediaSourceColumnsBase {

        }
    }

    /**
     * The table and colums for the new source table
     */
    public static class NewSources {
        /**
         * The TABLE_NAME for this table
         */
        public static final String TABLE_NAME = "new_sources";

        /**
         * The default uri for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(Sources.CONTENT_URI, 
                TABLE_NAME);

        /**
         * Return a source uri with a source id
         */
        public static Uri uriForId(long id) {
            // CONTENT_URI nests under sources, so 7 gives .../sources/new_sources/7, not
            // .../new_sources/7.
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }

        /**
         * The columns, identical as the base sources table plus a flag
         * on whether it is a new source
         */
        public static class NewSourceColumns extends Sources.SourceColumns {

            // new source flag
            public static final String IS_NEW = "is_new";
        }
    }

    /**
     * The table and columns for queued media.
     */
    public static class QueuedMedia {

        /**
         * Table name for queued media
         */
        public static final String TABLE_NAME = "queued";

        /**
         * The default uri for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(Media.CONTENT_URI, 
                TABLE_NAME);

        /**
         * Construct the default URI for a single row in queued table
         * @param id the unique row id
         * @return the default URI plus the row ID
         */
        public static Uri uriForId(long id) {
            return uriForIdString(Long.toString(id));
        }

        /**
         * Construct the default URI for a single row in queued table
         * @param id the unique row id
         * @return the default URI plus the row ID
         */
        public static Uri uriForIdString(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Queued columns
         */
        public static class QueuedMediaColumns extends Media.MediaColumns {
            /**
             * Adds one name to Media.MediaColumns, so every media column name is also valid here.
             */
            public static final String
            QUEUED = "queued";
        }
    }

    /**
     * The table that every unit of media item should be reported
     */
    public static class MediaItems {

        /**
         * Table name for media items
         */
        public static final String TABLE_NAME = "media_items";

        /**
         * The default URI for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * The URI for searching media items.
         */
        public static final Uri CONTENT_SEARCH_URI = Uri.withAppendedPath(CONTENT_URI, "Search");

        /**
         * Construct the default URI for a single row in media items table
         * @param id the unique row id
         * @return the default URI plus the row ID
         */
        public static Uri uriForId(long id) {
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }

        /**
         * Rotation values.
         */
        public static class Rotations {
            /**
             * ORIENTATION stores these codes, not degrees. 90 degrees is 1 and 270 is 3, so
             * multiply the code by 90 to get degrees.
             */
            public static final int
            ROTATION_0 = 0,
            ROTATION_90 = 1,
            ROTATION_180 = 2,
            ROTATION_270 = 3;
        }

        /**
         * Media types.
         */
        public static class MediaTypes {			
            /**
             * The codes are not contiguous (3 is followed by 10). Do not loop or size arrays by
             * the count of types.
             */
            public static final int
            UNKNOWN = 0,

            AUDIO = 1,			

            TYPE_2 = 2,

            TYPE_3 = 3,

            TYPE_10 = 10;
        }

        /**
         * Media sub types.
         */
        public static class MediaSubTypes {
            /**
             * AUDIO is 5 here but 1 in MediaTypes. The two sets belong to MEDIA_SUB_TYPE and TYPE
             * respectively and are not interchangeable.
             */
            public static final int
            UNKNOWN = 0,
            
            SUB_TYPE_1 = 1,

            SUB_TYPE_2 = 2,       

            SUB_TYPE_3 = 3,       

            SUB_TYPE_4 = 4,   	      

            AUDIO = 5,     			

            SUB_TYPE_6 = 6;
        }

        /**
         * The media items columns.
         */
        public static class MediaItemColumns {
            /**
             * Root of the media column hierarchy. MediaColumns, and through it NowPlayingColumns,
             * QueuedMediaColumns and the collection column classes, inherit every name here.
             */
            public static final String 
            _ID = "_id",

            /**
             * The title of the item.
             */
            TITLE = "title",

            TITLE_PINYIN = "title_pinyin", 

            //the attributes for a single item
            DURATION = "duration",   

            //number of items contained in an aggregating item/container
            NUM_ITEMS = "num_items", 								

            ITEM_NUMBER = "item_number",   								

            SIZE = "size",       

            /*
             * width/height of an image.
             */
            WIDTH = "width",                          								

            HEIGHT = "height",  

            LATITUDE = "latitude",   									

            LONGITUDE = "longitude",   							

            /**							
             * Orientation of the image, see {@link Rotations}
             */
            ORIENTATION = "orientation",    						

            /**
             * The general rating field
             */
            RATING = "rating",  								

            PARENTAL_RATING = "parental_rating",			

            SYNOPSIS = "synopsis",							

            DESCRIPTION = "description",											

            DESCRIPTION_PINYIN = "description_pinyin",					

            EXTRA_METADATA = "extra_metadata",

            NEED_THUMBNAIL = "need_thumbnail",				

            DATE_VIEWED = "date_viewed",				

            NUM_VIEWED = "num_viewed",

            DATE_LASTUSED = "date_lastused",						

            DATE_CREATED = "date_created",				

            DATE_ADDED = "date_added",

            DATE_LASTMOD = "date_lastmod",							

            DATE_INDEXED = "date_indexed",							   


            // the media binary type
            TYPE = "media_type",   

            MEDIA_SUB_TYPE = "media_sub_type",	

            // whether this item has been viewed by client before
            VIEWED = "viewed",			

            // originalId from the source
            ORIG_ID = "orig_id",				

            PARENT_ID = "parent_id",			

            SOURCE_ID = "source_id",				

            ALBUM_ID = "album_id",				

            LAST_POSITION = "last_position",

            FAVORITE = "favorite",				

            IGNORED = "ignored",				

            HIDDEN = "hidden",					

            FILE_NAME = "file_name",					

            PROGRESS = "progress";
        }
    }

    /**
     * This table keeps counts of media item of the same file type
     */
    public static class MediaTypeCount {
        
        /**
         * The post-fix in the URI of this table
         */
        public static final String TABLE_NAME = "media_type_count";

        /**
         * The default URI of this table 
         */
        public static final Uri CONTENT_URI = 
            Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * The columns
         */
        public static class MediaTypeCountColumns {
            /*
             * The {@link MediaItems.MediaItemColumns#TYPE} of media items to have its
             * total quantity.
             */
            public static final String MEDIA_TYPE = "media_type";

            /**
             * The {@link MediaItems.MediaItemColumns#MEDIA_SUB_TYPE}
             */
            public static final String MEDIA_SUB_TYPE = "media_sub_type";
            
            /**
             * The total quantity of the media of the specified MEDIA_TYPE.
             */
            public static final String MEDIA_TYPE_COUNT = "media_type_count";
        }
    }

    /**
     * Unlike the base MediaType Count table, this table stores the quantity 
     * of searched media.
     */
    public static class SearchedMediaTypeCountTable {

        /**
         * The table name
         */
        public static final String TABLE_NAME = "searched_media_type_count";

        /**
         * The default content URI.
         */
        public static final Uri CONTENT_URI =
            Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * The default columns in this table.
         */
        public static class SearchedMediaTypeCountColumns 
                extends MediaTypeCount.MediaTypeCountColumns {
        }
    }

    /**
     * A list of people, which is cross-referenced from the People_Map table. 
     */
    public static class People {

        /**
         * Table name for People.
         */
        public static final String TABLE_NAME = "people";

        /**
         * Default content URI.
         */
        public static final Uri CONTENT_URI =
            Uri.withAppendedPath(AUTHORITY_URI, People.TABLE_NAME);

        /**
         * Role is the function that a person serves for certain media items.
         */
        @SuppressWarnings("javadoc")
        public static class Roles {
            public static final int
            ROLE_0 = 0,

            ROLE_1 = 1,

            ROLE_2 = 2,

            ROLE_3 = 3,

            ROLE_4 = 4;
        }

        /**
         * People table columns.
         */
        public static class PeopleColumns {

            /**
             * The default id of the people item.
             */
            public static final String _ID = "_id";

            /**
             * The name of the people.
             */
            public static final String NAME = "name";

            /**
             * The role that this people could serve in media items.
             */
            public static final String ROLE = "role";
        }
    }

    /**
     * The People_map table is used to map media items to people. 
     */
    public static class PeopleMap {

        /**
         * The post-fix in the URI of this table
         */
        public static final String TABLE_NAME = "people_map";

        /**
         * The default URI of this table 
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * The columns
         */
        public static class PeopleMapColumns {

            /**
             * The id of the people item.
             */
            public static final String PEOPLE_ID = "people_id";

            /**
             * The id of the media item.
             */
            public static final String MEDIA_ID = "media_id";
        }
    }

    /**
     * The artist albums under the media table.
     */
    public static class ArtistAlbums {
        public static final String 
        ARTIST_ALBUMS_PATH = "artist_albums";
        
        public static final Uri CONTENT_URI = Uri.withAppendedPath(Media.CONTENT_URI, 
                ARTIST_ALBUMS_PATH);

    }

    /**
     * The total media type item count by folder.
     */
    public static class FolderTotalByMediaType {
        public static final String TABLE_NAME = "folder_total_by_media_type";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Does not extend MediaItemColumns. MEDIA_TYPE and MEDIA_SUB_TYPE repeat its strings as
         * literals, so a rename there must be copied here by hand.
         */
        public static class FolderTotalColumns {
            public static final String 
            // Used as default _ID field for the cursor.
            _ID = "_id",

            /**
             * The {@link MediaItems.MediaItemColumns#TYPE} of media items to have its
             * total quantity.
             */
            MEDIA_TYPE = "media_type",
            
            /**
             * The {@link MediaItems.MediaItemColumns#MEDIA_SUB_TYPE}
             */
            MEDIA_SUB_TYPE = "media_sub_type",
            
            /**
             * The original id of the folder.
             */
            FOLDER_ORIG_ID = "folder_orig_id",

            /**
             * The source id of the folder's original source.
             */
            SOURCE_ORIG_ID = "source_orig_id",

            /**
             * The source type of the folder.
             */
            SOURCE_TYPE = "source_type",

            /**
             * Total number of items in each collection.
             */
            TOTAL = "total",

            /**
             * The total size of the media item that measured in byte.
             */
            SIZE = "size";
        }
    }

    /**
     * Another total query, by media type on the album.
     */
    public static class AlbumTotalByMediaType {
        public static final String TABLE_NAME = "album_total_by_media_type";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        /**
         * As with FolderTotalColumns, these names are literals, not aliases. TITLE, CONNECTED and
         * DATE_CREATED only coincide with the media and source names.
         */
        public static class AlbumTotalColumns {
            public static final String 
            // Used as default _ID field for the cursor.
            _ID = "_id",

            /**
             * The {@link MediaItems.MediaItemColumns#TYPE} of media items to have its
             * total quantity.
             */
            MEDIA_TYPE = "media_type",
            
            /**
             * The {@link MediaItems.MediaItemColumns#MEDIA_SUB_TYPE}
             */
            MEDIA_SUB_TYPE = "media_sub_type",
            
            /**
             * The title of the album.
             */
            TITLE = "title",

            /**
             * Whether the album has been connected. 
             */
            CONNECTED = "connected",

            /**
             * The date when the album is created.
             */
            DATE_CREATED = "date_created",

            /**
             * Media item count in each album.
             */
            TOTAL = "total",

            /**
             * The total size of the media item that measured in byte.
             */
            SIZE = "size";
        }
    }

    /**
     * Total query for sources.
     *
     */
    public static class MediaSourceTotalByMediaType {
        public static final String TABLE_NAME = "media_source_total_by_media_type";
        /**
         * MediaSourceTotalColumns extends SourceColumns, so each total row also carries every
         * source column name.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Columns to be displayed in the whole list of media sources.
         */
        public static class MediaSourceTotalColumns extends Sources.SourceColumns {

            /**
             * The {@link MediaItems.MediaItemColumns#TYPE} of media items to have its
             * total quantity.
             */
            public static final String MEDIA_TYPE = "media_type";
            
            /**
             * The {@link MediaItems.MediaItemColumns#MEDIA_SUB_TYPE}
             */
            public static final String MEDIA_SUB_TYPE = "media_sub_type";
            
            /**
             * Total number of items in each collection.
             */
            public static final String TOTAL = "total";

            /**
             * The total size of the media item that measured in byte.
             */
            public static final String SIZE = "size";
        }
    }

    /**
     * The combined media collection.
     */
    public static class CombinedMediaCollection {
        public static final String TABLE_NAME = "media_by_combined_collection";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Parameter key that defines a specific URI to be queried.
         */
        public static final String UNION_PARAM = "union";

        /**
         * Builds the {@link Uri} that leads to this combined media collection.
         * @param firstUri  The first URI in the table.
         * @param secondUri The second URI in the table.
         * @return  The query URI for this table.
         */
        public static Uri buildCombinedUri(Uri firstUri, Uri secondUri) {
            // Both URIs go under the same UNION_PARAM key. A reader must fetch all values for it,
            // in order, because Uri.getQueryParameter returns only the first.
            Uri.Builder uriBuilder = CONTENT_URI.buildUpon();
            // toString keeps any query the inner URI carries. appendQueryParameter encodes it, so
            // its '&' and '=' do not split the outer query.
            uriBuilder.appendQueryParameter(UNION_PARAM, firstUri.toString());
            uriBuilder.appendQueryParameter(UNION_PARAM, secondUri.toString());
            return uriBuilder.build();
        }

        /**
         * Columns for the media by collection.
         */
        public static class CombinedMediaColumns extends Media.MediaColumns {
        }
    }

    /**
     * The media queried by single collection.
     */
    public static class MediaByCollection {

        public static final String TABLE_NAME = "media_by_collection";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Parameter key that defines a specific URI to be queried.
         */
        public static final String URI_PARAM = "uri";

        /**
         * Parameter key defining a selection that restricts the search result by specific criteria.
         */
        public static final String SELECTION_PARAM = "selection";

        /**
         * Parameter key defining which type of media to return.
         */
        public static final String MIXED_FILTER_PARAM = "mixedFilter";

        /**
         * Parameter key that defines a single argument to be replaced inside a selection built 
         * using {@link #SELECTION_PARAM}. Can appear multiple times, in which each appearance of 
         * this key maps to one selection argument.
         */
        public static final String ARG_PARAM = "arg";

        /**
         * Parameter key that denotes the sort order that should be used when the selection is
         * performed.
         */
        public static final String SORT_PARAM = "sort";

        /**
         * Builds the {@link Uri} that leads to this collection.
         * @param uri the URI to be queried
         * @param selection the selection, or null
         * @param args the selection arguments, used only with a selection
         * @param sort the sort order, or empty
         * @param mixedFilter the media type filter, or empty
         * @return the query URI for this table
         */
        public static Uri buildQueryUri(Uri uri, String selection, 
                String[] args, String sort, String mixedFilter) {
            // Parameters are appended as uri, then selection with its args, then sort, then
            // mixedFilter. Each ARG_PARAM value maps to one selection argument in the order
            // appended.
            Uri.Builder uriBuilder = CONTENT_URI.buildUpon();
            // uri must not be null, since calling toString on it would throw NullPointerException.
            uriBuilder.appendQueryParameter(URI_PARAM, uri.toString());

            // handle possible selection parameters
            if (selection != null) {
                uriBuilder.appendQueryParameter(SELECTION_PARAM, selection);
                // args are dropped whenever selection is null, so arguments are never sent without
                // a selection.
                if (args != null) {
                    // An empty array appends nothing, leaving the selection with no arguments.
                    for (String arg : args) {
                        uriBuilder.appendQueryParameter(ARG_PARAM, arg);
                    }
                }
            }

            // handle a possible sort order
            if (!TextUtils.isEmpty(sort)) {
                // TextUtils.isEmpty treats null and "" alike, so both omit the key. By contrast,
                // selection is appended even when it is "".
                uriBuilder.appendQueryParameter(SORT_PARAM, sort);
            }

            // handle the possible media type filter
            if (!TextUtils.isEmpty(mixedFilter)) {
                uriBuilder.appendQueryParameter(MIXED_FILTER_PARAM, mixedFilter);
            }

            return uriBuilder.build();

        }

        /**
         * Columns for the media by collection.
         */
        public static class MediaByCollectionColumns extends Media.MediaColumns {
        }

    }

    /**
     * Total media items by artist and artist count.
     */
    public static class MediaAudioCountByArtist {
        public static final String TABLE_NAME = "media_audio_count_by_artist";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, 
                MediaDataContract.Media.TABLE_NAME + "/" + TABLE_NAME);

        /**
         * Columns for the media audio count by artists.
         */
        public static class MediaAudioCountColumns implements BaseColumns {
            public static final String ARTIST = "artist";

            /**
             * Same string as Media.MediaColumns.IS_NEW ("is_new"), so the count rows use the media
             * table's name for this flag.
             */
            public static final String IS_NEW = Media.MediaColumns.IS_NEW;
            
            /**
             * BaseColumns already supplies _ID ("_id") and _COUNT ("_count"). COUNT is a separate
             * column, "count".
             */
            public static final String
            
            COUNT = "count";
        }

    }
}
