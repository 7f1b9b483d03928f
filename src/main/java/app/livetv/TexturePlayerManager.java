/*
 * Runs several independent players side by side, each identified by an int slot id and rendering
 * into its own Flutter SurfaceTexture. createPlayer builds a muted player with slot-dependent
 * buffer limits and records it as a PlayerSlot in players. changeSource and reloadSource then load
 * a URL into that slot, recreateSurface swaps only the render target, and releasePlayer frees
 * everything. Delayed work per slot is kept in pendingRunnables on the main-thread handler and is
 * cancelled whenever the slot is released.
 */
package app.livetv;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import app.assertions.StateChecks;
import app.base.LazyValue;
import app.datasource.SourceFactory;
import app.httpclient.HttpClient;
import app.httpsource.HttpSourceFactory;
import app.media.AudioAttrs;
import app.media.ItemPosition;
import app.mediasource.MediaSourceFactoryImpl;
import app.playback.BufferLoadControl;
import app.engine.Player;
import app.playback.PlayerBuilder;
import app.engine.BaseRendererFactory;
import app.runtime.Checks;
import app.sourceloader.SourceFactoryCache;
import app.trackselect.SelectionParams;
import app.trackselect.SelectionParamsBuilder;
import app.trackselect.TrackSelectorImpl;
import app.upstream.ByteAllocator;

import com.example.beta.MainActivity;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.view.TextureRegistry;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Verwaltet ExoPlayer-Instanzen je Slot, die jeweils in eine Flutter-SurfaceTexture rendern.
 */
public final class TexturePlayerManager {

    public final MainActivity activity;
    public final FlutterRenderer renderer;

    // SlotId → PlayerSlot
    public final LinkedHashMap players = new LinkedHashMap();

    // Main-Thread-Handler für verzögerte Runnables
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Chip-Erkennung läuft beim Anlegen einmal mit (Ergebnis wird hier nicht verwendet)
    {
        // Instance initializers run before the constructor body, so each new manager repeats the
        // build-property reads and writes the IC1_Chip log line again.
        ChipDetector.isLegacyChip();
    }

    /**
     * Maps a slot id to the Runnable posted on handler for that slot. cancelPendingRunnable
     * removes both the entry and the queued callback.
     */
    public final LinkedHashMap pendingRunnables = new LinkedHashMap();

    /**
     * Its value is read as the HttpClient behind each slot's HTTP data source in createPlayer.
     */
    public final LazyValue factory = new LazyValue(new ServiceFactory(0));

    /**
     * @param activity   MainActivity für Context-Zugriff
     * @param renderer   FlutterRenderer für createSurfaceTexture()
     */
    public TexturePlayerManager(MainActivity activity, FlutterRenderer renderer) {
        this.activity = activity;
        this.renderer = renderer;
    }

    /**
     * Erzeugt einen neuen ExoPlayer mit SurfaceTexture-Surface.
     * Gibt die Flutter-Texture-ID zurück, die Flutter in Texture(textureId: ...) einbettet.
     *
     * @param slotId Slot des Players
     * @return Flutter Texture-ID für Texture(textureId: ...) im Widget-Tree
     */
    public final long createPlayer(int slotId) {
        // Releasing first means a second call for the same slot frees the old player, surface and
        // texture. Otherwise they would be left without a reference once the map entry is
        // replaced.
        releasePlayer(slotId);

        boolean isFirstSlot = slotId == 0;

        TextureRegistry.SurfaceTextureEntry textureEntry = renderer.createSurfaceTexture();
        Checks.checkNotNullExpressionValue("createSurfaceTexture(...)", textureEntry);
        SurfaceTexture surfaceTexture = textureEntry.surfaceTexture();
        Surface surface = new Surface(surfaceTexture);

        TrackSelectorImpl trackSelector = new TrackSelectorImpl(activity);

        SelectionParamsBuilder params = trackSelector.buildUpon();
        trackSelector.setParams(new SelectionParams(params));

        AudioAttrs audioAttributes = new AudioAttrs(3);
        MediaSourceFactoryImpl mediaSourceFactory = new MediaSourceFactoryImpl(activity);

        HttpClient httpClient = (HttpClient) this.factory.getValue();
        HttpSourceFactory dataSourceFactory = new HttpSourceFactory(httpClient);

        // The new data source factory is set directly and also pushed into the source cache. When
        // the cache held a different factory, its suppliers and factories maps are cleared, so
        // nothing built with the old factory is reused.
        mediaSourceFactory.dataSourceFactory = dataSourceFactory;
        SourceFactoryCache cache = mediaSourceFactory.sourceCache;

        SourceFactory newVal = dataSourceFactory;
        if (newVal != (SourceFactory) cache.dataSourceFactory) {
            cache.dataSourceFactory = newVal;
            ((HashMap) cache.suppliers).clear();
            ((HashMap) cache.factories).clear();
        }

        BaseRendererFactory renderersFactory = new ExoRendererFactory(activity, 0);
        renderersFactory.extensionMode = 2;
        renderersFactory.decoderFallback = true;

        PlayerBuilder playerBuilder = new PlayerBuilder(activity, renderersFactory);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);

        // Slot 0 gets larger buffers: 30000 ms maximum, playback starts after 2500 ms, and resumes
        // after a rebuffer at 5000 ms. Every other slot gets 15000, 1500 and 3000. The minimum
        // buffer is 5000 ms for all slots.
        int maxBuf = isFirstSlot ? 30000 : 15000;
        int playbackBuf = isFirstSlot ? 2500 : 1500;
        int rebuffer = isFirstSlot ? 5000 : 3000;

        final int minBufferMs = 5000;

        // These checks require playback and rebuffer thresholds of at least 0, a minimum buffer at
        // least as large as both thresholds, and a maximum at least as large as the minimum.
        // Raising slot 0's rebuffer above 5000 would already fail the fourth check.
        BufferLoadControl.checkAtLeast(playbackBuf, 0, "bufferForPlaybackMs", "0");
        BufferLoadControl.checkAtLeast(rebuffer, 0, "bufferForPlaybackAfterRebufferMs", "0");
        BufferLoadControl.checkAtLeast(minBufferMs, playbackBuf, "minBufferMs", "bufferForPlaybackMs");
        BufferLoadControl.checkAtLeast(minBufferMs, rebuffer, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        BufferLoadControl.checkAtLeast(maxBuf, minBufferMs, "maxBufferMs", "minBufferMs");
        ByteAllocator allocator = new ByteAllocator();
        playerBuilder.setLoadControl(new BufferLoadControl(allocator, minBufferMs, maxBuf, playbackBuf, rebuffer));

        playerBuilder.setTrackSelector(trackSelector);
        // audioAttrs is written straight onto the builder, so this guard makes sure the builder
        // has not been built yet.
        StateChecks.checkState(!playerBuilder.built);
        playerBuilder.audioAttrs = audioAttributes;

        Player exoPlayer = playerBuilder.build();

        // The surface is attached before any media is set. This method loads no URL, so the slot
        // stays idle until changeSource.
        exoPlayer.setVideoSurface(surface);

        // Player startet stumm
        exoPlayer.setVolume(0.0F);

        PlayerEventListener listener = new PlayerEventListener(slotId, this, trackSelector, exoPlayer);
        exoPlayer.listeners.add(listener);

        // currentUrl starts as null, which makes reloadSource do nothing until changeSource sets
        // it.
        PlayerSlot slot = new PlayerSlot(exoPlayer, textureEntry, surface, trackSelector, null);
        this.players.put(slotId, slot);

        return textureEntry.id();
    }

    /**
     * Erzeugt Surface und Texture eines Slots neu, ohne den Stream neu zu starten.
     * Gibt die neue textureId zurück, oder -1L, wenn der Slot nicht existiert.
     */
    public final long recreateSurface(int slotId) {
        Integer key = slotId;
        LinkedHashMap map = this.players;
        PlayerSlot slot = (PlayerSlot) map.get(key);
        if (slot == null) {
            return -1L;
        }

        ExoPlayer player = slot.player;
        // The player is detached before the old surface and texture are released, so it never
        // renders into a released surface.
        player.setVideoSurface(null);
        slot.surface.release();
        slot.textureEntry.release();

        TextureRegistry.SurfaceTextureEntry entry = this.renderer.createSurfaceTexture();
        Checks.checkNotNullExpressionValue("createSurfaceTexture(...)", entry);
        Surface surface = new Surface(entry.surfaceTexture());

        player.setVideoSurface(surface);

        // The key is the same, so the LinkedHashMap keeps the slot's original position. Player,
        // selector and URL carry over unchanged, and playback is not restarted.
        map.put(slotId, new PlayerSlot(player, entry, surface, slot.selector, slot.currentUrl));

        long textureId = entry.id();
        return textureId;
    }

    /**
     * Wechselt die Stream-URL eines Slots, ohne den ExoPlayer freizugeben.
     * Audio wird dabei in der Track-Auswahl wieder aktiviert.
     */
    public final void changeSource(int slotId, String streamUrl) {
        LinkedHashMap map = this.players;
        PlayerSlot slot = (PlayerSlot) map.get(Integer.valueOf(slotId));
        // Unknown slots are ignored without notice, and the URL is not stored.
        if (slot == null) {
            return;
        }

        ExoPlayer player = slot.player;
        TrackSelectorImpl trackSelector = slot.selector;
        SelectionParamsBuilder params = trackSelector.buildUpon();
        // Audio is switched back on for every new source, so an earlier disablement on this
        // selector does not carry over to the next stream.
        params.setAudioDisabled(false);
        trackSelector.setParams(new SelectionParams(params));

        slot.currentUrl = streamUrl;

        ItemPosition itemPosition = ItemPosition.fromUri(streamUrl);

        player.setMediaItem(itemPosition);
        player.prepare();
        player.play();
    }

    /**
     * Gibt einen Player-Slot samt Surface und Texture frei.
     */
    public final void releasePlayer(int slotId) {
        // Runs even when the slot does not exist, so a pending runnable left for that id is still
        // removed.
        cancelPendingRunnable(slotId);

        LinkedHashMap map = this.players;
        PlayerSlot slot = (PlayerSlot) map.remove(Integer.valueOf(slotId));
        if (slot == null) {
            return;
        }

        ExoPlayer exoPlayer = slot.player;
        exoPlayer.release();
        slot.surface.release();
        slot.textureEntry.release();
    }

    /** Stoppt einen ausstehenden Runnable für den angegebenen Slot. */
    public final void cancelPendingRunnable(int slotId) {
        Integer key = slotId;
        Runnable runnable = (Runnable) this.pendingRunnables.remove(key);
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    /** Lädt die zuletzt gesetzte URL eines Slots erneut und startet die Wiedergabe. */
    public static final void reloadSource(TexturePlayerManager manager, int slotId) {
        // Static and keyed by manager and slot. It does nothing for a missing slot or for a slot
        // whose URL was never set; otherwise it sets, prepares and plays the stored URL again.
        PlayerSlot slot = (PlayerSlot) manager.players.get(slotId);
        if (slot == null) return;

        ExoPlayer player = slot.player;
        String streamUrl = slot.currentUrl;
        if (streamUrl != null) {
            ItemPosition item = ItemPosition.fromUri(streamUrl);
            player.setMediaItem(item);
            player.prepare();
            player.play();
        }
    }

}
