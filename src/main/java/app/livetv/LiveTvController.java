/*
 * Holds the state of one live-TV player shown through Flutter. The constructor binds a method
 * channel and an event channel under fixed names and creates a main-looper handler. The player
 * listeners read and write its public fields (current and original URL, fallback flag, pending
 * task, fallback task) and schedule delayed work on mainHandler. releaseAll tears down the player,
 * the surface and the texture.
 */
package app.livetv;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.engine.Player;
import app.player.channel.PlayerChannelHandler;
import app.tasks.ControllerArgTask;
import app.tasks.ControllerTask;
import app.trackselect.TrackSelectorImpl;

import com.example.beta.MainActivity;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

public final class LiveTvController {

    public final MainActivity activity;
    public final FlutterRenderer renderer;

    public final MethodChannel methodChannel;
    public final EventChannel eventChannel;
    public final Handler mainHandler;

    // EventSink für Flutter-Events (state, buffering, error)
    public EventChannel.EventSink eventSink;

    // ── ExoPlayer-Instanz ─────────────────────────────────────────────────
    public Player player;
    public TextureRegistry.SurfaceTextureEntry textureEntry;
    public Surface surface;
    public TrackSelectorImpl trackSelector;

    // Aktuell wiedergegebene URL (für Fallback-Logik)
    public String currentUrl;

    // Reconnect-Task nach Fehler oder Stream-Ende
    public ControllerTask pendingTask;

    // Format-Fallback intern (HLS fail → TS, TS fail → HLS)
    public boolean fallbackUsed = false;

    public String originalUrl;

    // Verzögert geplanter Stream-Start
    public ControllerArgTask fallbackTask;

    // Legacy-Chip erkannt: Format-Fallback startet verzögert
    public final boolean legacyChip = ChipDetector.isLegacyChip();

    public LiveTvController(MainActivity activity, FlutterRenderer renderer, BinaryMessenger messenger) {
        this.activity = activity;
        this.renderer = renderer;
        // Built on the main looper, so delayed tasks posted by the listeners run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.methodChannel = new MethodChannel(messenger, "com.ic1.pro/livetv");
        this.eventChannel = new EventChannel(messenger, "com.ic1.pro/livetv_events");

        // The stream handler stores Flutter's sink in eventSink while a listener is attached.
        this.eventChannel.setStreamHandler(new EventStreamHandler(this));
        this.methodChannel.setMethodCallHandler(new PlayerChannelHandler(1, this));
    }

    /** Gibt ExoPlayer + Surface + TextureEntry frei. */
    public final void releaseAll() {
        // Delayed tasks are cancelled first, so none of them fires against a player that is being
        // released.
        cancelPendingTask();
        cancelFallbackTask();
        Player p = this.player;
        if (p != null) p.release();
        Surface s = this.surface;
        if (s != null) s.release();
        TextureRegistry.TextureEntry e = this.textureEntry;
        if (e != null) e.release();

        // Every release is guarded by a null check and the fields are nulled afterwards, so
        // repeated calls do nothing more and later null checks see an empty controller.
        this.player = null;
        this.surface = null;
        this.textureEntry = null;
        this.trackSelector = null;
        this.currentUrl = null;
    }

    // ── Hilfsmethoden ──────────────────────────────────────────────────────
    public final void cancelFallbackTask() {
        ControllerArgTask task = this.fallbackTask;
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
        }
        // Cleared even when nothing was queued, so the field never points at a task that was
        // already removed.
        this.fallbackTask = null;
    }

    public final void cancelPendingTask() {
        ControllerTask task = this.pendingTask;
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
        }
        this.pendingTask = null;
    }

    /**
     * Replaces any earlier fallback task, so at most one is queued. PlayerListener passes 300 ms
     * on legacy chips and 0 ms otherwise.
     */
    public final void scheduleFallback(String url, long delayMs) {
        cancelFallbackTask();

        ControllerArgTask newFallback = new ControllerArgTask(this, 1, url);
        this.fallbackTask = newFallback;
        this.mainHandler.postDelayed(newFallback, delayMs);
    }
}
