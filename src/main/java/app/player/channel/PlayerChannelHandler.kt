package app.player.channel

import B0.i_2
import B0.y_2

import J1.e_2

import K1.F_2
import K1.I_2
import K1.Z_2

import V.B_2
import V.E_2
import V.H_2
import V.L_2
import V.U_2
import V.p

import V0.t_2

import Y.h_2
import Y.w_2

import Z2.r_2
import Z2.s_2

import android.util.Log
import android.view.Surface
import android.view.View

import d0.f_2
import d0.l_2
import d0.q

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.util.ViewUtils

import java.io.IOException
import java.util.HashMap

import m0.C_2
import m0.D_2
import m0.o_2

import q0.g_2

import w0.j_2
import w0.m_2

import app.livetv.BackgroundTask
import app.livetv.ExoRendererFactory
import app.livetv.HttpInterceptor
import app.livetv.LiveTvController
import app.livetv.LiveTvPlatformView
import playback.LiveTvPlayerListener
import playback.MainThreadTask
import app.livetv.NativeImageBridge
import app.livetv.NativeTextInputChannel
import app.livetv.PlayerSlot
import app.livetv.SurfaceRunnable
import app.livetv.TexturePlayerManager

// Each instance performs one of several small callbacks; kind selects which one, target holds its captured value.
class PlayerChannelHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : i_2, MethodChannel.MethodCallHandler, Y.c_2, e_2, h_2, C_2, ViewUtils.ViewVisitor, m_2 {

    /**
     * eventTime is not kept. Only kind and target are stored.
     */
    constructor(eventTime: e0.a_2, target: Any?, kind: Int) : this(kind, target)

    /**
     * Kind is always 20 here; neither eventTime nor value is stored.
     */
    constructor(eventTime: e0.a_2, target: Any?, value: Long) : this(20, target)

    /**
     * Always kind 19, with the load data as target. The other arguments are dropped.
     */
    constructor(
        eventTime: e0.a_2,
        loadEventInfo: t0.s_2,
        mediaLoadData: g_2,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(19, mediaLoadData)

    /**
     * Dispatch by kind. A kind with no branch here does nothing.
     */
    override fun a(o: Any?) {
        when (kind) {
            10 -> {
                val metadata = target as B_2
                (o as L_2).onMediaMetadataChanged(metadata)
            }
            11 -> {
                val attributes = target as V.e_2
                (o as L_2).onAudioAttributesChanged(attributes)
            }
            12 -> {
                val cues = target as X.c_2
                (o as L_2).onCues(cues)
            }
            13 -> {
                val owner = target as d0.C_2
                (o as L_2).onMediaMetadataChanged(owner.j.K)
            }
            14 -> {
                val metadata = target as E_2
                (o as L_2).onMetadata(metadata)
            }
            15 -> {
                val cues = target as List<*>
                (o as L_2).onCues(cues)
            }
            17 -> {
                val error = target as H_2
                (o as e0.h_2).n = error
            }
            18 -> {
                val counters = target as f_2
                val listener = o as e0.h_2
                // Counters are added to the listener's running totals, not assigned.
                listener.x += counters.g
                listener.y += counters.e
            }
            19 -> {
                val loadData = target as g_2
                val listener = o as e0.h_2
                // Overwrites v with the latest load data's a field.
                listener.v = loadData.a
            }
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            7 -> {
                val extractor = target as Y0.h_2
                val cuesWithTiming = o as Y0.a_2
                val startTimeUs = cuesWithTiming.b
                val cueList = cuesWithTiming.a
                val encoded = B0.g_2.p(cuesWithTiming.c, cueList)
                val sample = Y0.g_2(startTimeUs, encoded)
                // Every sample is added to extractor.c, but only samples starting at or after
                // extractor.j are also passed to extractor.b, unless j is unset.
                extractor.c.add(sample)
                val seekTimeUs = extractor.j
                // -9223372036854775807 marks an unset time
                if (seekTimeUs == -9223372036854775807L || cuesWithTiming.b >= seekTimeUs) {
                    extractor.b(sample)
                }
            }
            else -> (target as F_2).a(o as Y0.a_2)
        }
    }

    override fun apply(o: Any?): Any? {
        // Only a cast: a value that is not t_2 throws ClassCastException.
        return o as t_2
    }

    override fun b(rendererIndex: Int, group: U_2, support: IntArray): Z_2 {
        val parameters = target as j_2
        val tracks = I_2.j()
        // One entry per track in the group, so support must hold at least group.a values.
        for (trackIndex in 0 until group.a) {
            tracks.a(w0.g_2(rendererIndex, group, trackIndex, parameters, support[trackIndex]))
        }
        return tracks.f()
    }

    override fun c(o: Any?): Int {
        val format = target as p
        val codecInfo = o as o_2
        val mimeType = codecInfo.b
        // A codec whose type matches neither format.m nor D_2.b(format) scores 0 without calling
        // codecInfo.c.
        if (mimeType != format.m && mimeType != D_2.b(format)) {
            return 0
        }
        // The result is 1 when codecInfo.c accepts the format and 0 otherwise.
        return if (codecInfo.c(format, false)) 1 else 0
    }

    override fun d(l: Long): Long {
        val metadata = target as y_2
        // Scales l by metadata.e per million, then bounds it to 0..j-1. For example, l = 2,500,000
        // and e = 44,100 give 110,250; with j = 100,000 the result is 99,999.
        return w_2.j(l * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            1 -> {
                val controller = target as LiveTvController
                val extendedBuffering = controller.extendedBuffering
                when (call.method) {
                    "create" -> {
                        // A repeated "create" first releases the controller, so the new texture
                        // and player replace the old ones.
                        controller.release()
                        val entry = controller.textureRegistry.createSurfaceTexture()
                        val texture = entry.surfaceTexture()
                        val surface = Surface(texture)
                        val activity = controller.activity
                        val trackSelector = w0.p(activity)
                        val parametersBuilder = trackSelector.b()
                        trackSelector.i(j_2(parametersBuilder))
                        // Extended buffering raises the start and rebuffer thresholds, to 600/1200
                        // ms from 250/500 ms. Min and max stay at 5000/30000 ms.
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
                        // These checks use the same numbers that the constructor on the next lines
                        // receives, so a changed buffer value must be changed in both places.
                        d0.j_2.a(playbackBufferMs, 0, "bufferForPlaybackMs", "0")
                        d0.j_2.a(rebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
                        d0.j_2.a(5000, playbackBufferMs, "minBufferMs", "bufferForPlaybackMs")
                        d0.j_2.a(5000, rebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                        d0.j_2.a(30000, 5000, "maxBufferMs", "minBufferMs")
                        val loadControl = d0.j_2(x0.e_2(), 5000, 30_000, playbackBufferMs, rebufferMs)
                        val audioAttributes = V.e_2(3)
                        val mediaSourceFactory = t0.o_2(activity)
                        val clientBuilder = r_2()
                        clientBuilder.u = a3.b_2.b()
                        clientBuilder.v = a3.b_2.b()
                        val interceptor = HttpInterceptor(1)
                        clientBuilder.d.add(interceptor)
                        val dataSourceFactory = B0.o_2(s_2(clientBuilder))
                        mediaSourceFactory.b = dataSourceFactory
                        val source = mediaSourceFactory.a
                        // The caches in c and d are cleared only when the factory actually
                        // changes, so entries built with the previous factory are not reused.
                        if (dataSourceFactory !== source.e) {
                            source.e = dataSourceFactory
                            (source.c as HashMap<*, *>).clear()
                            (source.d as HashMap<*, *>).clear()
                        }
                        val renderersFactory: l_2 = ExoRendererFactory(activity, 1)
                        renderersFactory.c = 2
                        renderersFactory.d = true
                        val builder = q(activity, renderersFactory)
                        builder.c(mediaSourceFactory)
                        builder.b(loadControl)
                        builder.d(trackSelector)
                        Y.a_2.j(!builder.s)
                        builder.k = audioAttributes
                        val player = builder.a()
                        player.I(1.0f)
                        player.F(true)
                        player.H(surface)
                        val eventListener = LiveTvPlayerListener(controller)
                        player.l.a(eventListener)
                        controller.textureEntry = entry
                        controller.surface = surface
                        controller.player = player
                        controller.trackSelector = trackSelector
                        // The reply is the texture id of the new entry.
                        result.success(entry.id())
                        return
                    }
                    "load" -> {
                        val url = call.argument<String>("url")
                        if (url != null && !url.isBlank()) {
                            val exo = controller.player
                            // The same URL is loaded again only while v() reports 1 or 4.
                            // Otherwise the call changes nothing and still succeeds.
                            if (exo != null && (url != controller.currentUrl || exo.v() == 1 || exo.v() == 4)) {
                                controller.currentUrl = url
                                controller.lastRequestedUrl = url
                                // State is cleared and any pending load is cancelled before the
                                // new load is scheduled, so only the latest URL gets loaded.
                                controller.loadHandled = false
                                controller.cancelPendingLoad()
                                controller.resetState()
                                val trackSelector = controller.trackSelector
                                if (trackSelector != null) {
                                    val parametersBuilder = trackSelector.b()
                                    parametersBuilder.d(false)
                                    trackSelector.i(j_2(parametersBuilder))
                                }
                                // In extended mode the player is stopped first and the load waits
                                // 300 ms instead of 150 ms.
                                if (extendedBuffering) {
                                    exo.J()
                                    controller.scheduleLoad(url, 300L)
                                } else {
                                    controller.scheduleLoad(url, 150L)
                                }
                            }
                            result.success(null)
                            return
                        }
                        result.error("NO_URL", "url blank", null)
                        return
                    }
                    "stop" -> {
                        val exo = controller.player
                        exo?.J()
                        controller.currentUrl = null
                        controller.cancelPendingLoad()
                        controller.resetState()
                        result.success(null)
                        return
                    }
                    "setVolume" -> {
                        val exo = controller.player
                        if (exo != null) {
                            val volume = call.argument<Double>("volume")
                            // A missing volume falls back to 1.0 before it is passed through
                            // b_2.d.
                            exo.I(android.support.v4.media.session.b_2.d((volume ?: 1.0).toFloat()))
                        }
                        result.success(null)
                        return
                    }
                    "dispose" -> {
                        controller.release()
                        result.success(null)
                        return
                    }
                }
                // Every matched method returns early, so only unmatched names reach this.
                result.notImplemented()
                return
            }
            2 -> {
                val platformView = target as LiveTvPlatformView
                val player = platformView.player
                when (call.method) {
                    "load" -> {
                        val url = call.argument<String>("url")
                        if (url != null && !url.isBlank()) {
                            // Unlike the texture path, this view reloads at once with no delay:
                            // stop, set the item, then B() and g().
                            if (url != platformView.currentUrl || player.v() == 1 || player.v() == 4) {
                                platformView.currentUrl = url
                                platformView.resetState()
                                val trackSelector = platformView.trackSelector
                                val parametersBuilder = trackSelector.b()
                                parametersBuilder.d(false)
                                trackSelector.i(j_2(parametersBuilder))
                                player.J()
                                player.i(V.y_2.a(url))
                                player.B()
                                player.g()
                            }
                            result.success(null)
                            return
                        }
                        result.error("NO_URL", "url is null or blank", null)
                        return
                    }
                    "stop" -> {
                        player.J()
                        platformView.currentUrl = null
                        platformView.resetState()
                        result.success(null)
                        return
                    }
                    "setVolume" -> {
                        val volume = call.argument<Double>("volume")
                        player.I(android.support.v4.media.session.b_2.d((volume ?: 1.0).toFloat()))
                        result.success(null)
                        return
                    }
                    "release" -> {
                        player.J()
                        platformView.currentUrl = null
                        platformView.resetState()
                        result.success(null)
                        return
                    }
                }
                result.notImplemented()
                return
            }
            3 -> {
                val manager = target as TexturePlayerManager
                val slots = manager.slots
                // Any exception is reported as EXO_ERROR with its message. This includes a missing
                // slotId or url, which makes the !! throw.
                try {
                    when (call.method) {
                        "reattachTexture" -> {
                            // A slotId given as any Number is truncated to Int.
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            result.success(manager.reattachTexture(slotId))
                            return
                        }
                        "create" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            result.success(manager.create(slotId))
                            return
                        }
                        "load" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            val url = call.argument<String>("url")!!
                            manager.load(slotId, url)
                            result.success(null)
                            return
                        }
                        "play" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            // An unknown slot id is a silent no-op that still reports success. The
                            // same holds for pause, setVolume and forceRefresh.
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                (slot.player as H0.e_2).g()
                            }
                            result.success(null)
                            return
                        }
                        "pause" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                (slot.player as d0.F_2).F(false)
                            }
                            result.success(null)
                            return
                        }
                        "setVolume" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            // Volume is accepted as any Number and narrowed to Float before b_2.d.
                            val volume = call.argument<Number>("volume")!!.toDouble().toFloat()
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                val player = slot.player
                                val clamped = android.support.v4.media.session.b_2.d(volume)
                                (player as d0.F_2).I(clamped)
                            }
                            result.success(null)
                            return
                        }
                        "forceRefresh" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            val slot = slots[slotId] as PlayerSlot?
                            if (slot != null) {
                                // The refresh work runs later on manager.mainHandler. Success is
                                // reported before it has run.
                                manager.mainHandler.post(SurfaceRunnable(slot, manager, slotId))
                            }
                            result.success(null)
                            return
                        }
                        "dispose" -> {
                            val slotId = call.argument<Number>("slotId")!!.toInt()
                            manager.dispose(slotId)
                            result.success(null)
                            return
                        }
                    }
                    result.notImplemented()
                } catch (e: Exception) {
                    result.error("EXO_ERROR", e.message, null)
                }
                return
            }
            4 -> {
                val bridge = target as NativeImageBridge
                if (call.method == "loadImage") {
                    val url = call.argument<String>("url")
                    if (url != null && !url.isBlank()) {
                        // The load runs on bridge.executor, and BackgroundTask answers result from
                        // there.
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
                val channel = target as NativeTextInputChannel
                if (call.method == "showInputDialog") {
                    val hint = call.argument<String>("hint") ?: "Suchen\u2026"
                    val initial = call.argument<String>("initial") ?: ""
                    // The dialog task runs on the main handler and answers result itself. The hint
                    // falls back to a fixed default when absent.
                    channel.mainHandler.post(MainThreadTask(channel, hint, initial, result, 0))
                } else {
                    result.notImplemented()
                }
                return
            }
        }
    }

    override fun run(view: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val viewTypes = target as Array<Class<out View>>
        // target must be an array of View classes. Any other value fails the cast.
        return ViewUtils.b(viewTypes, view)
    }
}
