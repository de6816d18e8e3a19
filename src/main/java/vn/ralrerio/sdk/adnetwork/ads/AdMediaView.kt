/*
 * Shows a native ad's media inside a FrameLayout. For video content it reads a VAST tag to get the
 * MediaFile URL, its size and the Impression URLs, and prepares a MediaPlayer that draws onto a
 * TextureView. For any other content it loads the main image with Glide. Setting mediaContent is
 * the entry point, and it relies on the init block having already built the texture view, player,
 * controller row and duration label. trackingList holds tracking URLs keyed by event name and is
 * shared by the listeners, which send them through AdLoader on start, pause, resume, mute,
 * quartiles, clicks and completion. Quartile lists are removed once sent, and completion clears
 * the whole map until a replay reloads it.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import java.io.StringReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import vn.ralrerio.sdk.R
import vn.ralrerio.sdk.extension.VastParser

class AdMediaView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attributeSet, defStyleAttr
), TextureView.SurfaceTextureListener, View.OnLayoutChangeListener {
    /**
     * Lazy, so the system service is looked up only when mute or unMute first reads the stream
     * volume.
     */
    private val audioManagerDelegate: Lazy<AudioManager> = lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private fun getAudioManager(): AudioManager {
        return audioManagerDelegate.value
    }
    /**
     * Must be assigned before the user taps the image or the video, because both click handlers
     * call performAdClicked on it.
     */
    lateinit var nativeAd: NativeAd

    /**
     * Assigning a value loads the ad: video content is parsed and prepared for playback, and
     * anything else becomes a clickable image view added to this layout.
     */
    var mediaContent: NativeAd.MediaContent? = null
        set(value) {
            field = value
            if (value?.hasVideoContent() == true) {
                vastParser = VastParser(mediaContent?.vastTag.toString())
                val xmlPullParserFactory = XmlPullParserFactory.newInstance()
                val parser = xmlPullParserFactory.newPullParser()
                parser.setInput(StringReader(vastParser.vastTag))
                var eventType = parser.eventType
                val parameters = mutableMapOf<String, String>()
                // Walks every element of the tag. For each MediaFile, all of its attributes are
                // copied into parameters, so with several MediaFile elements the later ones
                // overwrite matching keys.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        when (parser.name) {
                            "MediaFile" -> {
                                val attrCount = parser.attributeCount
                                for (i in 0 until attrCount) {
                                    val name = parser.getAttributeName(i)
                                    val value = parser.getAttributeValue(i)
                                    parameters[name] = value
                                }
                                // Steps one event forward into the element's content, whose text
                                // is taken as the media URL.
                                parser.next()
                                parameters["url"] = parser.text
                            }
                        }
                    }
                    eventType = parser.next()
                }
                // A missing URL becomes empty and a missing size becomes 0; toInt throws on a
                // non-numeric width or height. For example, width="640" height="360" gives
                // setMediaFile a ratio of 0.5625.
                val mediaFileUrl = parameters["url"] ?: ""
                val width = parameters["width"]?.toInt() ?: 0
                val height = parameters["height"]?.toInt() ?: 0
                setMediaFile(mediaFileUrl,width,height)
                // The prepared listener, the click handler and the quartile job all read this map
                // later.
                trackingList = vastParser.parseTrackingEvents()

                // A second, independent pass over the same tag collects the text of every
                // Impression element. Each one is sent once, with the content's request id, as
                // soon as the content is set and before playback begins.
                val impressionParser = XmlPullParserFactory.newInstance().newPullParser()

                impressionParser.setInput(StringReader(vastParser.vastTag))
                var impressionEventType = impressionParser.eventType

                val impressions = mutableListOf<String>()

                while (impressionEventType != XmlPullParser.END_DOCUMENT) {
                    if (impressionEventType == XmlPullParser.START_TAG) {
                        when (impressionParser.name) {
                            "Impression" -> {
                                impressionParser.next()
                                impressions.add(impressionParser.text)
                            }
                        }
                    }
                    impressionEventType = impressionParser.next()
                }
                impressions.forEach { imp ->
                    AdLoader.getInstance(context)?.sendTracker(
                        imp, requestId = mediaContent?.requestId.toString()
                    )
                }
            } else {
                mainImageUrl = mediaContent?.mainImage.toString()
                // The image uses this view's width and height at the moment of the call, and
                // mScaleType as it stood before mediaContent was assigned.
                mainImageView = ImageView(context).apply {
                    adjustViewBounds = true
                    scaleType = mScaleType
                    this.setOnClickListener(object : OnClickListener {
                        override fun onClick(view: View?) {
                            nativeAd.performAdClicked(context) { true }
                        }

                    })
                }
                mainImageView.layoutParams = LayoutParams(width, height)
                addView(mainImageView)
                Glide.with(context).load(mainImageUrl).into(mainImageView)
            }
        }
    /**
     * Starts true and is cleared only by the prepared listener. Until preparation succeeds, a
     * completion callback is treated as an error: the view hides itself and reports onVideoError.
     */
    private var hasError = true
    private lateinit var vastParser: VastParser
    /**
     * Set by the completion listener. While true, pause(), resume() and processTrackers do
     * nothing, and the play button acts as replay.
     */
    private var isCompleted: Boolean = false
    private var originalVolume: Int = 0
    private var trackingList = hashMapOf<String, ArrayList<String>>()

    /**
     * The setter drives the player. true starts it, shows the pause icon and sends the resume
     * URLs; false pauses it, shows the play icon and sends the pause URLs. The callbacks and
     * trackers fire even when the value has not changed. Starting or pausing a player in the wrong
     * state throws IllegalStateException, which pause() and resume() catch.
     */
    private var isPlaying: Boolean = false
        set(value) {
            field = value
            if (field) {
                videoLifecycleCallbacks?.onVideoResume()
            } else {
                videoLifecycleCallbacks?.onVideoPause()
            }
            val key = when {
                value -> {
                    mediaPlayer.start()
                    btnPlay.setImageResource(R.drawable.ic_pause)
                    "resume"
                }

                else -> {
                    mediaPlayer.pause()
                    btnPlay.setImageResource(R.drawable.ic_play)
                    "pause"
                }
            }
            // Unlike the quartile lists, these entries are not removed, so every pause or resume
            // sends them again.
            val list = trackingList[key] ?: arrayListOf()
            list.forEach { url ->
                AdLoader.getInstance(context)?.sendTracker(url)
            }
        }
    /**
     * Shows the remaining time as mm:ss. It is refreshed by the seek job and made visible only
     * after preparation, according to showDuration.
     */
    lateinit var durationView : TextView
    private var jobMediaPlayerOnSeekPosition: Job? = null


    var mScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
    private lateinit var mainImageUrl: String
    private lateinit var textureView: TextureView
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var btnPlay: ImageView
    private lateinit var btnMute: ImageView
    private lateinit var lnController: LinearLayout
    private lateinit var mainImageView: ImageView

    var videoLifecycleCallbacks : VideoLifecycleCallbacks? = null
    /**
     * The setter mutes or unmutes immediately, so btnMute and the player must already exist, as
     * they do after init. The prepared listener applies the value again once playback starts.
     */
    var mutedOnStart: Boolean = true
        set(value) {
            field = value
            videoLifecycleCallbacks?.onVideoMute(value)
            if (field) mute() else unMute()
        }
    /**
     * Safe to set right after construction because lnController is built in init. The row holds
     * the play and mute buttons, which stay hidden until preparation.
     */
    var showVideoController = false
        set(value) {
            lnController.visibility = when {
                value -> VISIBLE
                else -> GONE
            }
            field = value
        }
    var showDuration = false

    /**
     * Reads mediaPlayer.currentPosition, in milliseconds, on every access.
     */
    var currentTime : Int = 0
    get() = mediaPlayer.currentPosition

    /**
     * initController and initDuration add their views themselves. removeAllViews drops them, and
     * they are re-added in drawing order so the controls and label sit above the video; each child
     * keeps the layout params it was given.
     */
    init {
        initController()
        initMediaPlayer()
        initDuration()

        removeAllViews()
        addView(textureView)
        addView(lnController)
        addView(durationView)
    }

    private fun initController() {
        // Both buttons share these params: 45 by 45 and a 10 start margin, in raw pixels.
        val layout = LayoutParams(45, 45)
        layout.marginStart = 10

        btnPlay = ImageView(context).apply {
            layoutParams = layout
            visibility = GONE
            setOnClickListener {
                // Completion cleared the tracking map, so replay reloads it from the VAST tag
                // before seeking to 0. The seek job is restarted because completion cancelled it.
                if (isCompleted) {
                    trackingList = vastParser.parseTrackingEvents()
                    isCompleted = false
                    mediaPlayer.seekTo(0)
                    this.setImageResource(R.drawable.ic_pause)
                    isPlaying = true
                    initJobOnSeekListener()
                } else {
                    // Toggles according to the player's actual state rather than the isPlaying
                    // field.
                    isPlaying = !mediaPlayer.isPlaying
                }
            }
            setImageResource(R.drawable.ic_pause)
        }
        btnMute = ImageView(context).apply {
            layoutParams = layout
            visibility = GONE
            setOnClickListener {
                // Goes through the mutedOnStart setter, which mutes or unmutes at once and flips
                // the icon.
                mutedOnStart = !mutedOnStart
            }
        }
        lnController = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.START or Gravity.BOTTOM
            visibility = GONE
            addView(btnPlay)
            addView(btnMute)
        }
        addView(
            lnController, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
            marginStart = 10
            bottomMargin = 10
        })
    }

    private fun initDuration() {
        durationView = TextView(context).apply {
            visibility = GONE
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        addView(
            durationView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END or Gravity.BOTTOM
               bottomMargin = 20
               marginEnd = 20
           })
    }

    // Once per second while playing: reports progress, updates the remaining time and fires quartile trackers
    private fun initJobOnSeekListener() {
        // Cancels any earlier job so only one loop runs; the prepared listener, replay and
        // resume() each start a fresh one.
        jobMediaPlayerOnSeekPosition?.cancel()
        jobMediaPlayerOnSeekPosition = null
        jobMediaPlayerOnSeekPosition = CoroutineScope(Dispatchers.Main).launch {
            if (!isActive) return@launch
            // If the player is not playing when the job begins, the job ends at once and nothing
            // updates until the next call.
            if (!mediaPlayer.isPlaying) return@launch
            // Progress is taken before each one-second delay and used after it, so trackers act on
            // the value from the previous tick.
            var progress = calculateProgressPercentage()
            delay(1000)
            while (true) {
                videoLifecycleCallbacks?.onVideoProgress(mediaPlayer.currentPosition)
                try {
                    val duration = mediaPlayer.duration
                    val currentPosition = mediaPlayer.currentPosition
                    // Worked example: duration 30000 ms and position 12500 ms give 17500 ms, then
                    // 17 s, shown as "00:17".
                    var remainingTime = duration - currentPosition

                    remainingTime /= 1000

                    val minutes = remainingTime / 60
                    val seconds = remainingTime % 60

                    durationView.text = String.format("%02d:%02d", minutes, seconds)
                } catch (e: Exception) {
                    e.toString()
                }
                // processTrackers maps progress to one quartile key, sends that list and removes
                // it. For example, 60 maps to midpoint, so later ticks between 60 and 74 send
                // nothing more.
                if (progress >= 25) {
                    processTrackers(progress)
                }
                // The loop ends on cancellation or once playback stops (pause or completion);
                // resume() or replay starts it again.
                if (!isActive) break
                if (!mediaPlayer.isPlaying) break
                progress = calculateProgressPercentage()
                delay(1000)
            }
        }
    }

    private fun initMediaPlayer() {
        textureView = TextureView(context).apply {
            surfaceTextureListener = this@AdMediaView
            addOnLayoutChangeListener(this@AdMediaView)
            setOnClickListener {
                nativeAd.performAdClicked(context) { true }
                // performAdClicked always runs, but click URLs are sent only while the map has
                // entries, so none are sent after completion has cleared it.
                if (trackingList.isEmpty()) return@setOnClickListener
                val list = trackingList["click"] ?: arrayListOf()
                list.forEach { url ->
                    AdLoader.getInstance(context)?.sendTracker(url)
                }
            }
        }
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build()
            )
            setOnCompletionListener {
                // Reached without a successful prepare, including after the error listener below
                // returns false.
                if(hasError) {
                    videoLifecycleCallbacks?.onVideoError()
                    this@AdMediaView.visibility = GONE
                    return@setOnCompletionListener
                }
                val list = trackingList["complete"] ?: arrayListOf()
                list.forEach { url ->
                    AdLoader.getInstance(context)?.sendTracker(url)
                }
                // Clearing the map stops further quartile, pause and resume URLs until replay
                // reloads it.
                trackingList.clear()
                btnPlay.setImageResource(R.drawable.ic_replay)
                isCompleted = true
                jobMediaPlayerOnSeekPosition?.cancel()
                videoLifecycleCallbacks?.onVideoEnd()


            }
            // The player starts itself as soon as the asynchronous prepare begun in setMediaFile
            // finishes.
            setOnPreparedListener {
                hasError = false
                start()
                // The label's visibility is applied 100 ms later through the view's handler.
                this@AdMediaView.handler.postDelayed({
                    durationView.visibility = if(showDuration) VISIBLE else GONE
                }, 100)
                videoLifecycleCallbacks?.onVideoStart(mediaPlayer.duration)
                // The stored mute choice is applied after start so it takes effect on the playing
                // stream.
                if (mutedOnStart) mute() else unMute()
                btnPlay.visibility = VISIBLE
                btnMute.visibility = VISIBLE
                val start = trackingList["start"] ?: arrayListOf()
                start.forEach { url ->
                    AdLoader.getInstance(context)?.sendTracker(url)
                }
                // The "imp" list is sent here at playback start, separately from the Impression
                // URLs sent when the content was set.
                val imp = trackingList["imp"] ?: arrayListOf()
                imp.forEach { url ->
                    AdLoader.getInstance(context)?.sendTracker(url)
                }
                initJobOnSeekListener()
            }
            // Sends the NotViewable URLs and returns false. A false return makes MediaPlayer call
            // the completion listener next, which, with hasError set, hides the view and reports
            // onVideoError.
            setOnErrorListener { mp, what, extra ->
                val list = trackingList["NotViewable"] ?: arrayListOf()
                list.forEach {
                    AdLoader.getInstance(context)?.sendTracker(it)
                }
                hasError = true
                false
            }
        }
    }


    /**
     * Releases the player and surface texture and stops the seek job; exceptions from release are
     * ignored.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            mediaPlayer.release()
        } catch (e: java.lang.Exception) {
            // IGNORE
        }
        textureView.surfaceTextureListener = null
        textureView.removeOnLayoutChangeListener(this)
        textureView.surfaceTexture?.release()
        jobMediaPlayerOnSeekPosition?.cancel()
    }

    /**
     * Integer percentage, truncated: 12500 * 100 / 30000 = 41. A duration of 0 returns 0 to avoid
     * dividing by zero.
     */
    private fun calculateProgressPercentage(): Int {
        val duration = mediaPlayer.duration
        if (duration == 0) return 0
        return mediaPlayer.currentPosition * 100 / duration
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

    }

    /**
     * Wraps the new texture in a Surface and hands it to the player so video frames render into
     * the TextureView.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(surface)
        mediaPlayer.setSurface(surface)
    }

    /**
     * Returning false leaves releasing the SurfaceTexture to this class, which
     * onDetachedFromWindow does.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(surface)
        mediaPlayer.setSurface(surface)
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        val surface = Surface(surface)
        mediaPlayer.setSurface(surface)
        surface.release()
    }

    /**
     * Silences only this player through its volume; the system stream volume is read and kept but
     * not changed.
     */
    private fun mute() {
        btnMute.setImageResource(R.drawable.ic_mute)
        this.originalVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC)
        mediaPlayer.setVolume(0f, 0f)
        videoLifecycleCallbacks?.onVideoMute(true)

        val list = trackingList["mute"] ?: arrayListOf()
        list.forEach { url ->
            AdLoader.getInstance(context)?.sendTracker(url)
        }
    }

    /**
     * Callers pass only values of at least 25, so one of the three quartile keys is always chosen.
     */
    private fun processTrackers(progress: Int) {
        if (isCompleted) return
        val key = when {
            progress >= 75 -> "thirdQuartile"
            progress >= 50 -> "midpoint"
            progress >= 25 -> "firstQuartile"
            else -> ""
        }
        val list = trackingList[key] ?: arrayListOf()
        list.forEach { url ->
            AdLoader.getInstance(context)?.sendTracker(url)
        }
        trackingList.remove(key)
    }

    /**
     * Ratio is height over width. With 640x360 media and this view 1080 wide, the texture becomes
     * 1080 by 607. Any exception from reset, setDataSource or prepareAsync is caught, and the
     * NotViewable URLs from a fresh parse are sent instead.
     */
    private fun setMediaFile(mediaFileUrl: String,width: Int, height: Int) {
        val ratio = height.toFloat() / width.toFloat()
        try {
            textureView.layoutParams = LayoutParams(
                this.width, (this.width * ratio).toInt()
            )
            mediaPlayer.reset()
            mediaPlayer.setDataSource(mediaFileUrl)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            vastParser.parseTrackingEvents()["NotViewable"]?.forEach { url ->
                AdLoader.getInstance(context)?.sendTracker(url)
            }
        }
    }

    private fun unMute() {
        btnMute.setImageResource(R.drawable.ic_unmute)
        if(this.originalVolume == 0) this.originalVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC)
        // Restores full player volume (1f), whatever stream volume was recorded.
        mediaPlayer.setVolume(1f, 1f)
        videoLifecycleCallbacks?.onVideoMute(false)
        val list = trackingList["unmute"] ?: arrayListOf()
        list.forEach { url ->
            AdLoader.getInstance(context)?.sendTracker(url)
        }
    }
    /**
     * Ignored after completion; an IllegalStateException from pausing an unprepared player is
     * swallowed.
     */
    fun pause() {
        if (isCompleted) return
        try {
            isPlaying = false
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Reattaches the current surface texture, restarts the seek job and resumes unless playback
     * has completed. The job's body runs only when the main dispatcher gets to it, after isPlaying
     * = true has already started the player.
     */
    fun resume() {
        val sur = textureView.surfaceTexture
        if (sur != null) {
            val surface = Surface(sur)
            mediaPlayer.setSurface(surface)
        }
        initJobOnSeekListener()
        try {
            if (!isCompleted) isPlaying = true
        } catch (e: Exception) {
        }
    }
}
