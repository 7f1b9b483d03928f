// Stand-in for the media engine's listener set.
package app.media;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverList extends CopyOnWriteArrayList<PlayerCallbacks> {
}
