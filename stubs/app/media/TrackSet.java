// Stand-in for the media engine's current tracks.
package app.media;

import app.immutable.ReadOnlyList;

import java.util.Collection;

public final class TrackSet {

    /** Of TrackGroupEntry. */
    public final ReadOnlyList groups;

    public TrackSet(Collection<TrackGroupEntry> groups) {
        this.groups = new ReadOnlyList(groups);
    }
}
