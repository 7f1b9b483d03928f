// Stand-in for the media engine's track group with its selection state.
package app.media;

public final class TrackGroupEntry {

    public final TrackGroup trackGroup;
    public final int length;
    public final boolean[] selected;

    public TrackGroupEntry(int type, TrackFormat[] formats, boolean[] selected) {
        this.trackGroup = new TrackGroup(type, formats);
        this.length = formats.length;
        this.selected = selected;
    }

    public TrackFormat getTrackFormat(int index) {
        return trackGroup.formats[index];
    }

    /** The tracks of one type (1 audio, 2 video, ...). */
    public static final class TrackGroup {

        public final int type;
        public final TrackFormat[] formats;

        public TrackGroup(int type, TrackFormat[] formats) {
            this.type = type;
            this.formats = formats;
        }
    }
}
