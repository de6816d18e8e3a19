package vn.ralrerio.sdk.adnetwork.common

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import vn.ralrerio.sdk.R

/**
 * Frame that, while showLoading is set, dims its children and sweeps a highlight band across them
 * (the placeholder look of an ad that is still loading). The look comes from a ShapeConfig read
 * from the aus_loading_frame_* attributes.
 */
class LoadingFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val config: ShapeConfig = VisibleShapeConfigBuilder().config
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** True while the effect has been started and not stopped by the caller. */
    private var effectRunning = false

    /** Drives the sweep; start and stop it through this object. */
    val loadingEffect = LoadingEffect()

    /** While true the effect stays where it is and the band is not moved. */
    var loadingPaused: Boolean = false

    var showLoading: Boolean = false
        set(value) {
            field = value
            alpha = if (value) config.alpha else 1f
            invalidate()
        }

    init {
        setWillNotDraw(false)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingFrameLayout, 0, 0)
        config.setAlpha(typedArray.getFloat(R.styleable.LoadingFrameLayout_aus_loading_frame_base_alpha, config.alpha))
        config.setDurationMillis(
            typedArray.getInt(R.styleable.LoadingFrameLayout_aus_loading_frame_duration, config.durationMillis.toInt()).toLong()
        )
        config.setStartDelayMillis(
            typedArray.getInt(R.styleable.LoadingFrameLayout_aus_loading_frame_start_delay, 0).toLong()
        )
        config.highlightColor = typedArray.getColor(R.styleable.LoadingFrameLayout_aus_loading_frame_highlight_color, config.highlightColor)
        config.repeatMode = typedArray.getInt(R.styleable.LoadingFrameLayout_aus_loading_frame_repeat_mode, config.repeatMode)
        val autoStart = typedArray.getBoolean(R.styleable.LoadingFrameLayout_aus_loading_frame_auto_start, false)
        typedArray.recycle()
        if (autoStart) {
            showLoading = true
            loadingEffect.start()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!showLoading || width == 0) return
        // The band is a third of the width wide and moves from left of the view to right of it.
        val bandWidth = width / 3f
        val left = -bandWidth + (width + bandWidth) * loadingEffect.progress
        highlightPaint.shader = LinearGradient(
            left, 0f, left + bandWidth, 0f,
            intArrayOf(0, config.highlightColor, 0), null, Shader.TileMode.CLAMP
        )
        canvas.drawRect(left, 0f, left + bandWidth, height.toFloat(), highlightPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (effectRunning) loadingEffect.start()
    }

    override fun onDetachedFromWindow() {
        val wasRunning = effectRunning
        loadingEffect.stop()
        effectRunning = wasRunning
        super.onDetachedFromWindow()
    }

    inner class LoadingEffect {
        private var animator: ValueAnimator? = null

        /** Position of the band, 0 to 1. */
        var progress: Float = 0f
            private set

        fun start() {
            if (animator?.isStarted == true) return
            effectRunning = true
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = config.durationMillis
                startDelay = config.startDelayMillis
                repeatCount = ValueAnimator.INFINITE
                repeatMode = config.repeatMode
                addUpdateListener {
                    if (!loadingPaused) {
                        progress = it.animatedValue as Float
                        invalidate()
                    }
                }
                start()
            }
        }

        fun stop() {
            animator?.cancel()
            animator = null
            effectRunning = false
        }
    }
}
