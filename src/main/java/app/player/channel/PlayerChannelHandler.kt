/*
 * Dispatches Flutter method-channel calls to one of five native targets, chosen by kind: a
 * texture-based live TV controller (1), a platform view player (2), a multi-slot texture player
 * manager (3), an image loading bridge (4) and, for any other kind, a text input channel. Each
 * branch casts target to its own type and matches call.method against a fixed set of names, with
 * unknown names answered by notImplemented. For kind 1, "create" builds the player and stores it,
 * its surface and its track selector on the controller, and "load", "stop" and "setVolume" act
 * only through those stored fields. Kinds 4 and other hand the Result to a task that runs later,
 * so those branches do not answer the call themselves on success.
 */
package app.player.channel

import android.util.Log
import android.view.Surface

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import app.assertions.StateChecks
import app.engine.BaseRendererFactory
import app.httpclient.HttpClient
import app.httpsource.HttpSourceFactory
import app.livetv.AllowAllHostnameVerifier
import app.livetv.InputDialogRunnable
import app.livetv.PlayerListener
import app.livetv.TrustAllManager
import app.media.AudioAttrs
import app.media.ItemPosition
import app.mediasource.MediaSourceFactoryImpl
import app.playback.BufferLoadControl
import app.playback.PlayerBuilder
import app.trackselect.SelectionParams
import app.trackselect.TrackSelectorImpl
import app.upstream.ByteAllocator

import app.livetv.BackgroundTask
import app.livetv.ExoRendererFactory
import app.livetv.HttpInterceptor
import app.livetv.LiveTvController
import app.livetv.LiveTvPlatformView
import app.livetv.NativeImageBridge
import app.livetv.NativeTextInputChannel
import app.livetv.PlayerSlot
import app.livetv.SurfaceRunnable
import app.livetv.TexturePlayerManager

// Each instance performs one of several small callbacks; kind selects which one, target holds its captured value.
class PlayerChannelHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : MethodChannel.MethodCallHandler {

    /**
     * Every path either answers result exactly once before returning or passes result to a queued
     * task that holds it. Only kind 3 catches exceptions, so a failed cast or null argument in the
     * other branches is thrown out of this method.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            1 -> {
                // A target of another type throws ClassCastException here, because the cast is
                // unchecked against kind.
                val controller = target as LiveTvController
                // The legacyChip flag is read once per call and selects both the buffer sizes in
                // "create" and the reload delay in "load".
                val extendedBuffering = controller.legacyChip
                when (call.method) {
                    "create" -> {
                        // "create" starts with releaseAll, the same call "dispose" makes, so a
                        // second "create" goes through that cleanup before new objects are stored
                        // on the controller.
                        controller.releaseAll()
                        val entry = controller.renderer.createSurfaceTexture()
                        val texture = entry.surfaceTexture()
                        val surface = Surface(texture)
                        val activity = controller.activity
                        // The selector is rebuilt from its own current parameters, and the same
                        // instance is given to the player builder and kept on the controller for
                        // later "load" calls.
                        val trackSelector = TrackSelectorImpl(activity)
                        val parametersBuilder = trackSelector.buildUpon()
                        trackSelector.setParams(SelectionParams(parametersBuilder))
                        // Example: with legacyChip true the player starts after 600 ms of buffer
                        // and resumes after 1200 ms following a rebuffer, and with it false these
                        // drop to 250 and 500 ms.
                        val playbackBufferMs = if (extendedBuffering) {
                            600
                        } else {
                            250
                        }
                        val rebufferMs = if (extendedBuffering) {
                            1200
                        } else {
                            500
                        }
                        Log.d("IC1_Chip", "Buffer: playback=${playbackBufferMs}ms rebuffer=${rebufferMs}ms")
                        // With the values chosen above, every check below holds: 600 or 250 and
                        // 1200 or 500 are at least 0, both stay at or under the 5000 ms minimum
                        // buffer, and the 30000 ms maximum is above that minimum.
                        BufferLoadControl.checkAtLeast(playbackBufferMs, 0, "bufferForPlaybackMs", "0")
                        BufferLoadControl.checkAtLeast(rebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
                        BufferLoadControl.checkAtLeast(5000, playbackBufferMs, "minBufferMs", "bufferForPlaybackMs")
                        BufferLoadControl.checkAtLeast(5000, rebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                        BufferLoadControl.checkAtLeast(30000, 5000, "maxBufferMs", "minBufferMs")
                        // The argument order matches the checks above: allocator, minimum buffer
                        // 5000, maximum buffer 30000, then the playback and post-rebuffer
                        // thresholds.
                        val loadControl = BufferLoadControl(ByteAllocator(), 5000, 30_000, playbackBufferMs, rebufferMs)
                        val audioAttributes = AudioAttrs(3)
                        val mediaSourceFactory = MediaSourceFactoryImpl(activity)
                        val clientBuilder = HttpClient.Builder()
                        clientBuilder.hostnameVerifier = AllowAllHostnameVerifier()
                        clientBuilder.trustManager = TrustAllManager(1)
                        val interceptor = HttpInterceptor(1)
                        clientBuilder.interceptors.add(interceptor)
                        val dataSourceFactory = HttpSourceFactory(HttpClient(clientBuilder))
                        // The new data source factory goes on the media source factory first, and
                        // then its sourceCache is brought in line with it below.
                        mediaSourceFactory.dataSourceFactory = dataSourceFactory
                        val source = mediaSourceFactory.sourceCache
                        // The suppliers and factories caches are cleared only when the factory actually
                        // changes, so entries built with the previous factory are not reused.
                        if (dataSourceFactory !== source.dataSourceFactory) {
                            source.dataSourceFactory = dataSourceFactory
                            source.suppliers.clear()
                            source.factories.clear()
                        }
                        val renderersFactory: BaseRendererFactory = ExoRendererFactory(activity, 1)
                        renderersFactory.extensionMode = 2
                        renderersFactory.decoderFallback = true
                        val builder = PlayerBuilder(activity, renderersFactory)
                        builder.setMediaSourceFactory(mediaSourceFactory)
                        builder.setLoadControl(loadControl)
                        builder.setTrackSelector(trackSelector)
                        // The builder must not have been built yet when audioAttrs is set, so this
                        // check sits between the last setter and build().
                        StateChecks.checkState(!builder.built)
                        builder.audioAttrs = audioAttributes
                        val player = builder.build()
                        player.setVolume(1.0f)
                        player.setPlayWhenReady(true)
                        // The player draws into the Surface wrapped around the texture created
                        // above, and a PlayerListener tied to the controller is added to its
                        // listeners.
                        player.setVideoSurface(surface)
                        val eventListener = PlayerListener(controller)
                        player.listeners.add(eventListener)
                        // These fields are stored only after the player is fully set up, and the
                        // other kind 1 methods read controller.player and controller.trackSelector
                        // from here.
                        controller.textureEntry = entry
                        controller.surface = surface
                        controller.player = player
                        controller.trackSelector = trackSelector
                        // The caller receives the id of the texture entry that the player draws
                        // into.
                        result.success(entry.id())
                        return
                    }
                    "load" -> {
                        val url = call.argument<String>("url")
                        // isBlank also rejects whitespace-only strings, so "", "  " and a missing
                        // url all get the NO_URL error.
                        if (url != null && !url.isBlank()) {
                            val exo = controller.player
                            // The same URL is loaded again only while getPlaybackState() reports 1 or 4.
                            // Otherwise the call changes nothing and still succeeds.
                            if (exo != null && (url != controller.currentUrl || exo.getPlaybackState() == 1 || exo.getPlaybackState() == 4)) {
                                controller.currentUrl = url
                                controller.originalUrl = url
                                controller.fallbackUsed = false
                                // Both pending tasks are cancelled before the new delayed call is
                                // scheduled, so work queued for an earlier URL does not run
                                // alongside it.
                                controller.cancelFallbackTask()
                                controller.cancelPendingTask()
                                val trackSelector = controller.trackSelector
                                // Audio is enabled again on every accepted load, when a track
                                // selector is present.
                                if (trackSelector != null) {
                                    val parametersBuilder = trackSelector.buildUpon()
                                    parametersBuilder.setAudioDisabled(false)
                                    trackSelector.setParams(SelectionParams(parametersBuilder))
                                }
                                // Example: with legacyChip true the player is stopped at once and
                                // scheduleFallback gets a 300 ms delay, and otherwise the player
                                // is left running and the delay is 150 ms.
                                if (extendedBuffering) {
                                    exo.stop()
                                    controller.scheduleFallback(url, 300L)
                                } else {
                                    controller.scheduleFallback(url, 150L)
                                }
                            }
                            // If create has not run, controller.player is null, nothing is loaded,
                            // and the call still succeeds.
                            result.success(null)
                            return
                        }
                        result.error("NO_URL", "url blank", null)
                        return
                    }
                    "stop" -> {
                        val exo = controller.player
                        exo?.stop()
                        // Clearing currentUrl makes the next "load" of any URL, including the one
                        // just stopped, pass the URL-change test.
                        controller.currentUrl = null
                        controller.cancelFallbackTask()
                        controller.cancelPendingTask()
                        result.success(null)
                        return
                    }
                    "setVolume" -> {
                        val exo = controller.player
                        if (exo != null) {
                            // Example: 1.5 becomes 1.0, -0.2 becomes 0.0, and a missing value
                            // gives 1.0. Without a player the volume is dropped and the call still
                            // succeeds.
                            val volume = call.argument<Double>("volume")
                            // A missing volume falls back to 1.0 before it is passed through
                            // coerceIn.
                            exo.setVolume((volume ?: 1.0).toFloat().coerceIn(0f, 1f))
                        }
                        result.success(null)
                        return
                    }
                    "dispose" -> {
                        controller.releaseAll()
                        result.success(null)
                        return
                    }
                }
                // Each handled method returns above, so this is reached only for a method name
                // that matched no case.
                result.notImplemented()
                return
            }
            2 -> {
                val platformView = target as LiveTvPlatformView
                // In this branch the view owns a player from the start, so no null check is made
                // before using it.
                val player = platformView.player
                when (call.method) {
                    "load" -> {
                        val url = call.argument<String>("url")
                        if (url != null && !url.isBlank()) {
                            // Unlike the texture path, this view reloads at once with no delay:
                            // stop, set the item, then prepare() and play().
                            if (url != platformView.currentUrl || player.getPlaybackState() == 1 || player.getPlaybackState() == 4) {
                                platformView.currentUrl = url
                                platformView.cancelPendingRelease()
                                val trackSelector = platformView.trackSelector
                                val parametersBuilder = trackSelector.buildUpon()
                                parametersBuilder.setAudioDisabled(false)
                                trackSelector.setParams(SelectionParams(parametersBuilder))
                                // The player is stopped before setMediaItem, so the new item
                                // replaces the old one before prepare() and play().
                                player.stop()
                                player.setMediaItem(ItemPosition.fromUri(url))
                                player.prepare()
                                player.play()
                            }
                            result.success(null)
                            return
                        }
                        result.error("NO_URL", "url is null or blank", null)
                        return
                    }
                    "stop" -> {
                        // Clearing currentUrl here has the same effect as in the texture path: the
                        // next load of the same URL is not skipped.
                        player.stop()
                        platformView.currentUrl = null
                        platformView.cancelPendingRelease()
                        result.success(null)
                        return
                    }
                    "setVolume" -> {
                        val volume = call.argument<Double>("volume")
                        // The volume handling matches the texture path: a missing value becomes
                        // 1.0 and the result is clamped to 0..1.
                        player.setVolume((volume ?: 1.0).toFloat().coerceIn(0f, 1f))
                        result.success(null)
                        return
                    }
                    "release" -> {
                        // In this branch "release" runs the same three steps as "stop" and does
                        // not drop the player from the view.
                        player.stop()
                        platformView.currentUrl = null
                        platformView.cancelPendingRelease()
                        result.success(null)
                        return
                    }
                }
                result.notImplemented()
                return
            }
            3 -> {
                val manager = target as TexturePlayerManager
                val slots = manager.players
                // Any exception thrown inside, including a NullPointerException from a missing
                // argument under !!, becomes an EXO_ERROR reply carrying the exception message.
                try {
                    when (call.method) {
                        "reattachTexture" -> {
                            // slotId may arrive as any Number, such as Integer or Long, and is
                            // narrowed with toInt().
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            result.success(manager.recreateSurface(slotId))
                            return
                        }
                        "create" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            result.success(manager.createPlayer(slotId))
                            return
                        }
                        "load" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            // Here the url is not checked for blank, and it is passed straight to
                            // changeSource.
                            val url = call.argument<String>("url")!!
                            manager.changeSource(slotId, url)
                            result.success(null)
                            return
                        }
                        "play" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            // A slotId that has no slot gives null, and play, pause, setVolume and
                            // forceRefresh then do nothing and still report success.
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                slot.player.play()
                            }
                            result.success(null)
                            return
                        }
                        "pause" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                // "pause" clears playWhenReady instead of calling a pause method,
                                // while "play" above calls play().
                                slot.player.setPlayWhenReady(false)
                            }
                            result.success(null)
                            return
                        }
                        "setVolume" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            // Volume is accepted as any Number and narrowed to Float before coerceIn.
                            val volume = call.argument<Number>("volume")!!.toDouble().toFloat()
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                val player = slot.player
                                // Example: a volume of 2 is sent to the player as 1.0, and -1 as
                                // 0.0.
                                val clamped = volume.coerceIn(0f, 1f)
                                player.setVolume(clamped)
                            }
                            result.success(null)
                            return
                        }
                        "forceRefresh" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                // The refresh work runs later on manager.handler. Success is
                                // reported before it has run.
                                manager.handler.post(SurfaceRunnable(slot, manager, slotId))
                            }
                            result.success(null)
                            return
                        }
                        "dispose" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            // "dispose" passes the slot to releasePlayer, and any slot handling,
                            // such as a slot that does not exist, depends on that method.
                            manager.releasePlayer(slotId)
                            result.success(null)
                            return
                        }
                    }
                    // Reached only when the method name matched no case, since every case returns
                    // from inside the try.
                    result.notImplemented()
                } catch (e: Exception) {
                    result.error("EXO_ERROR", e.message, null)
                }
                return
            }
            4 -> {
                val bridge = target as NativeImageBridge
                // Only "loadImage" is handled for kind 4, and every other method name is answered
                // with notImplemented.
                if (call.method == "loadImage") {
                    val url = call.argument<String>("url")
                    if (url != null && !url.isBlank()) {
                        // The task runs on the bridge's executor and takes result with it, so the
                        // reply for a valid url comes from that task, not from this method.
                        bridge.executor.execute(BackgroundTask(bridge, url, result, 2))
                    } else {
                        result.error("INVALID_URL", "URL is null or empty", null)
                    }
                } else {
                    result.notImplemented()
                }
                return
            }
            else -> {
                // Any kind other than 1 through 4 lands here, so the target must be a
                // NativeTextInputChannel.
                val channel = target as NativeTextInputChannel
                if (call.method == "showInputDialog") {
                    // Missing arguments get defaults: a fixed hint text, and an empty initial
                    // value.
                    val hint = call.argument<String>("hint") ?: "Suchen\u2026"
                    val initial = call.argument<String>("initial") ?: ""
                    // The dialog task is posted to the channel's handler together with result, so
                    // the reply is sent when that task completes, after this method has returned.
                    channel.handler.post(InputDialogRunnable(channel, hint, initial, result, 0))
                } else {
                    result.notImplemented()
                }
                return
            }
        }
    }
}
