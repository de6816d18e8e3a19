/*
 * Sizes an ad frame and its WebView children from an AdSize and an action string, and draws a
 * centered title on top. Layout attributes set unitId and size once in init. Each later write to
 * unitId or size reruns applyDefaults and invalidates the view. The action value is read only in
 * onMeasure, so a change to it applies on the next layout pass. onMeasure lets FrameLayout measure
 * first, then replaces both its own size and every WebView child's size with exact values.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import vn.ralrerio.sdk.R

abstract class BaseAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var title: String = ""

    /**
     * Null and negative both mean no unit. When the layout gives no acAdUnitId, init writes -1, so
     * this setter and applyDefaults already run during construction.
     */
    var unitId: Int? = null
        set(value) {
            field = value
            applyDefaults()
            invalidate()
        }

    var action: String = ""

    var size: AdSize = AdSize.BANNER
        set(value) {
            field = value
            applyDefaults()
            invalidate()
        }

    var type: AdType = AdType.BANNER

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 48f
    }

    private val titleRect = Rect()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseAdView, 0, 0)

        unitId = typedArray.getInteger(R.styleable.BaseAdView_acAdUnitId, -1)

        // The default 0 maps to BANNER and 1 to 5 pick the named sizes. Other non-negative values
        // fall back to BANNER, and a negative value leaves the size unchanged.
        val size = typedArray.getInt(R.styleable.BaseAdView_acAdSize, 0)
        if (size > -1) {
            this.size = when (size) {
                1 -> AdSize.FULL_BANNER
                2 -> AdSize.LARGE_BANNER
                3 -> AdSize.RECTANGLE
                4 -> AdSize.MEDIUM_RECTANGLE
                5 -> AdSize.VIDEO
                else -> AdSize.BANNER
            }
        }
        // Recycling returns the TypedArray to the framework pool, so no attribute may be read
        // after this.
        typedArray.recycle()

        applyDefaults()
    }

    abstract fun loadAd(adRequest: AdRequest)
    abstract fun adaptiveSize(width: Int)

    private fun applyDefaults() {
        if (unitId == null || unitId!! < 0) {
            if (type == AdType.BANNER) {
                title = ""
            }
        }

        // In the layout editor preview, with no valid unit, the text is white; otherwise it is
        // black.
        textPaint.color = if (isInEditMode && (unitId ?: -1) < 0) Color.WHITE else Color.BLACK
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var selectedWidth = measuredWidth
        var selectedHeight = measuredHeight
        // Height given to the WebView children; it keeps the full height when collapsed
        var webViewHeight = measuredHeight

        when (action) {
            "full_width" -> {
                // Keeps the ad's aspect ratio at the full width. For example, a 320x50 size at
                // measuredWidth 1080 gives 50/320*1080 = 168.75, truncated to 168.
                val height = (size.height.toFloat() / size.width.toFloat()) * measuredWidth
                selectedWidth = measuredWidth
                selectedHeight = height.toInt()
                webViewHeight = selectedHeight
            }

            "expand" -> {
                selectedWidth = measuredWidth
                selectedHeight = measuredHeight
            }

            "collapse" -> {
                // For example, 1000 px becomes 350 px of visible frame.
                selectedHeight = (selectedHeight * 35f / 100f).toInt()
            }

            else -> {
                val density = resources.displayMetrics.density
                val screenWidthPx = resources.displayMetrics.widthPixels
                // Converts dp to px and caps the result at the screen width. At density 3, a width
                // of 320 gives 960, while 400 gives 1200, which is capped to 1080 on a 1080-px
                // screen.
                val adWidth = (size.width * density).toInt().coerceAtMost(screenWidthPx)
                // A capped width takes its height from the aspect ratio, so a 400x50 size gives
                // 1080*50/400 = 135. Otherwise the dp height is scaled by density, so 50*3 = 150.
                val height = if (adWidth == screenWidthPx) {
                    (adWidth * (size.height.toFloat() / size.width.toFloat()))
                } else {
                    size.height * density
                }
                selectedWidth = adWidth
                selectedHeight = height.toInt()
                webViewHeight = selectedHeight
            }
        }

        setMeasuredDimension(selectedWidth, selectedHeight)
        // Non-WebView children keep the sizes from super.onMeasure.
        children.forEach { child ->
            if (child is WebView) {
                val widthSpec = MeasureSpec.makeMeasureSpec(selectedWidth, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(webViewHeight, MeasureSpec.EXACTLY)
                child.measure(widthSpec, heightSpec)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.apply {
            textPaint.getTextBounds(title, 0, title.length, titleRect)
            // Subtracting the text bounds' center puts the text's visual center, not its baseline,
            // at the middle of the view.
            val x = width / 2 - titleRect.exactCenterX()
            val y = height / 2 - titleRect.exactCenterY()
            drawText(title, x, y, textPaint)
        }
    }

    /**
     * From Android R on, this reads the visibility the accessibility node reports. Earlier
     * versions only check that the view's top-left screen corner lies within the display size.
     */
    private fun isAdVisibleToUser() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val nodeInfo = AccessibilityNodeInfo()
        onInitializeAccessibilityNodeInfo(nodeInfo)
        nodeInfo.isVisibleToUser
    } else {
        val visibleWindowLocation = IntArray(2)
        getLocationOnScreen(visibleWindowLocation)
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val viewX = visibleWindowLocation[0]
        val viewY = visibleWindowLocation[1]
        viewX in 0..screenWidth && viewY in 0..screenHeight
    }

}
