// Stand-in for the media engine's internal player: the playback thread, which loads the current item.
package app.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.datasource.BadResponseCodeError;
import app.datasource.SourceFactory;
import app.http.connection.RealCall;
import app.media.PlaybackError;
import app.source.MediaSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Commands come from the app thread through handler. Every command is stamped with a running
 * number as it is sent, and every report back carries the number of the last command handled, so
 * the player drops reports that a newer command has overtaken. The body of the current item is
 * read on a loader thread, so commands keep flowing while it loads.
 */
public final class InternalPlayer {

    public static final int MSG_PREPARE = 1;
    public static final int MSG_STOP = 2;
    public static final int MSG_RELEASE = 3;
    public static final int MSG_PLAYLIST = 17;

    public final Player player;
    public final HandlerThread thread;
    public final Handler handler;
    /** Commands sent so far; only the app thread touches it. */
    public int sent;

    // Owned by the playback thread.
    private final Handler loadEvents;
    private int stamp;
    private boolean prepared;
    private MediaSource source;
    private Load load;
    private int state = 1;

    public InternalPlayer(Player player) {
        this.player = player;
        thread = new HandlerThread("Playback");
        thread.setDaemon(true);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                msg.arg2 = ++sent;
                return super.sendMessageAtTime(msg, uptimeMillis);
            }

            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        loadEvents = new Handler(thread.getLooper());
    }

    private void handle(Message msg) {
        stamp = msg.arg2;
        switch (msg.what) {
            case MSG_PLAYLIST: {
                PlaylistMessage playlist = (PlaylistMessage) msg.obj;
                source = playlist.holders.isEmpty() ? null
                        : ((ItemHolder) playlist.holders.get(Math.max(playlist.windowIndex, 0))).source;
                if (prepared) {
                    startLoad();
                }
                break;
            }
            case MSG_PREPARE:
                if (!prepared) {
                    prepared = true;
                    startLoad();
                }
                break;
            case MSG_STOP:
                prepared = false;
                cancelLoad();
                state = 1;
                break;
            case MSG_RELEASE:
                cancelLoad();
                thread.quitSafely();
                return;
            default:
                return;
        }
        report(null);
    }

    /** Ends the current load and starts one for source, or ends playback when there is none. */
    private void startLoad() {
        cancelLoad();
        if (source == null) {
            state = 4;
            return;
        }
        state = 2;
        load = new Load(source);
        Thread loader = new Thread(load, "Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void cancelLoad() {
        if (load != null) {
            load.cancel();
            load = null;
        }
    }

    /** On the playback thread: a state reached by a load, or its error (state 1). */
    private void loaded(Load from, int newState, PlaybackError error) {
        if (from != load) {
            return;
        }
        if (newState != 3) {
            load = null;
        }
        if (error != null) {
            prepared = false;
        }
        state = newState;
        report(error);
    }

    private void report(PlaybackError error) {
        int stamp = this.stamp;
        int state = this.state;
        player.mainHandler.post(() -> player.deliver(stamp, state, error));
    }

    /** Opens one source's URL and reads its body to the end, off the playback thread. */
    private final class Load implements Runnable {

        private final MediaSource source;
        private volatile RealCall call;
        private volatile boolean canceled;

        Load(MediaSource source) {
            this.source = source;
        }

        void cancel() {
            canceled = true;
            RealCall call = this.call;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            PlaybackError error;
            try {
                SourceFactory factory = source.sourceFactory;
                call = factory.newCall(source.uri);
                if (canceled) {
                    return;
                }
                try (InputStream in = factory.open(call)) {
                    post(3, null);
                    byte[] buffer = new byte[16384];
                    while (!canceled && in.read(buffer) != -1) {
                        // The stand-in engine decodes nothing: the bytes are dropped.
                    }
                }
                post(4, null);
                return;
            } catch (BadResponseCodeError e) {
                error = new PlaybackError(e.getMessage(), e, 2004);
            } catch (IOException e) {
                error = new PlaybackError(e.getMessage() != null ? e.getMessage() : e.toString(), e, 2001);
            } catch (RuntimeException e) {
                error = new PlaybackError("Unexpected runtime error", e, 1000);
            }
            post(1, error);
        }

        private void post(int state, PlaybackError error) {
            if (!canceled) {
                loadEvents.post(() -> loaded(this, state, error));
            }
        }
    }
}
