/*
 * Shows one native ad inside a FrameLayout whose inner layout is picked by the template styled
 * attribute, and opens the ad's link when it is tapped. The child views are looked up once in init
 * and then reused by every bind. setNativeAd posts to the main looper with a 2 s delay. That
 * runnable then calls bindingView to fill text and images, setupAdClicked to wire the tap, and
 * stopLoading to clear the loading overlay. A host can take over link opening through
 * setOnAdClickListener.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.R
import vn.ralrerio.sdk.adnetwork.common.LoadingFrameLayout
import vn.ralrerio.sdk.adnetwork.models.bid.Link

/**
 * JvmOverloads generates the (Context, AttributeSet) constructor that XML inflation calls.
 */
class NativeAdTemplateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {
    @Suppress("MemberVisibilityCanBePrivate")
    enum class TemplateView {
        DEFAULT, MEDIUM, ARTICLE
    }

    /**
     * Used only to send the click tracker when the ad is tapped.
     */
    private val adLoader: AdLoader = AdLoader.getInstance(context)
    private var template: TemplateView
    private var mainLayout: LoadingFrameLayout
    private var container: ViewGroup
    private var title: TextView
    private var description: TextView
    private var error: TextView
    /**
     * These four views are looked up without a non-null assertion, so a template layout may omit
     * them; every use goes through a safe call.
     */
    private var icon: ImageView? = null
    private var cta: TextView? = null
    private var sponsor: TextView
    private var mainImage: ImageView? = null
    /**
     * Returns true to handle the click itself; false, or no listener at all, falls through to an
     * ACTION_VIEW intent.
     */
    private var onClickListener: ((NativeAdTemplateView, Uri) -> Boolean)? = null

    init {
        with(context.obtainStyledAttributes(attributeSet, R.styleable.NativeAdTemplateView, 0, 0)) {
            // The attribute defaults to 0 (DEFAULT) and indexes the enum directly, so it must be
            // 0, 1 or 2, or an index exception is thrown.
            template = TemplateView.entries.toTypedArray()[this.getInteger(
                R.styleable.NativeAdTemplateView_template, 0
            )]
            // The TypedArray must be recycled once the value is read, because it comes from a
            // shared pool.
            recycle()
        }
        val layout = when (template) {
            TemplateView.DEFAULT -> R.layout.ant_default_template_view
            TemplateView.MEDIUM -> R.layout.ant_medium_template_view
            TemplateView.ARTICLE -> R.layout.ant_article_template_view
        }
        // Passing this as root attaches the inflated children to this view, so the findViewById
        // calls below can find them.
        inflate(context, layout, this)
        // The !! means these ids must exist in all three layouts, or construction throws.
        mainLayout = findViewById(R.id.ant_layout_container)!!
        container = findViewById(R.id.ant_container)!!
        title = findViewById(R.id.ant_title)!!
        description = findViewById(R.id.ant_description)!!
        error = findViewById(R.id.ant_error)!!
        icon = findViewById(R.id.ant_icon)
        cta = findViewById(R.id.ant_cta)
        sponsor = findViewById(R.id.ant_sponsor)!!
        mainImage = findViewById(R.id.ant_main_image)
    }

    /**
     * A null ad hides the content and shows the error view. The first non-null bind after that
     * makes the content visible again, hides the error and starts the loading effect.
     */
    private fun bindingView(nativeAd: NativeAd?) {
        nativeAd ?: run {
            container.visibility = View.GONE
            error.visibility = View.VISIBLE
            return
        }
        if (container.visibility != View.VISIBLE) {
            container.visibility = View.VISIBLE
            error.visibility = View.GONE
            startLoading()
        }
        // Transparent backgrounds overwrite whatever background the layout gave these views once
        // real content is set.
        val bgColor = ContextCompat.getColor(context, android.R.color.transparent)
        // Apply Custom Color for View
        title.setBackgroundColor(bgColor)
        description.setBackgroundColor(bgColor)
        sponsor.setBackgroundColor(bgColor)
        cta?.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, R.color.cta_button
            )
        )
        // Setup
        title.text = nativeAd.title ?: ""
        description.text = nativeAd.description
        // With no sponsored text the sponsor line is hidden rather than left empty.
        nativeAd.sponsored?.let {
            sponsor.text = it
            sponsor.visibility = View.VISIBLE
        } ?: run { sponsor.visibility = View.GONE }
        cta?.text = nativeAd.ctaDescription ?: ""
        // Without an icon URL the icon view is left untouched.
        nativeAd.iconUrl?.let {
            icon?.let { imageView ->
                Glide.with(context).load(it).into(imageView)
            }
            icon?.setBackgroundColor(bgColor)
        }
        nativeAd.mainImageUrl?.let { url ->
            when (template) {
                TemplateView.MEDIUM -> {
                    // MEDIUM sizes the image from this view's current width minus 16 dp. For
                    // example, width 1080 px at density 2.625 gives 1080 − 42 = 1038 px; with no
                    // metadata the ratio is 9/16, so the height is 583 px.
                    val spaceMetric = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                    )
                    val imageWidth = (width - spaceMetric).toInt()
                    val imageRatio = nativeAd.mainImageMetadata?.let {
                        (it.height / it.width).toFloat()
                    } ?: kotlin.run {
                        9f / 16f
                    }
                    val imageHeight = (imageWidth * imageRatio).toInt()
                    // These replace the image's existing layout params completely.
                    mainImage?.layoutParams = LinearLayout.LayoutParams(
                        imageWidth, imageHeight
                    )
                }

                else -> {}
            }
            mainImage?.let {
                Glide.with(context).load(url).into(it)
            }
            mainImage?.setBackgroundColor(bgColor)
        }
    }

    /**
     * The effect is started only while attached to a window; showLoading is set either way and
     * invalidate forces a redraw.
     */
    private fun startLoading() {
        mainLayout.showLoading = true
        if (mainLayout.isAttachedToWindow) {
            mainLayout.loadingEffect.start()
        }
        mainLayout.invalidate()
    }

    /**
     * Clears the loading flags, stops the effect and redraws so the overlay disappears.
     */
    private fun stopLoading() {
        mainLayout.loadingPaused = false
        mainLayout.loadingEffect.stop()
        mainLayout.loadingPaused = false
        mainLayout.loadingEffect.stop()
        mainLayout.showLoading = false
        mainLayout.invalidate()
    }

    /**
     * Each tap sends only the first click tracker. The target URL is chosen as link.url if valid,
     * else fallbackURL if valid, else null. Any exception thrown while parsing or starting the
     * activity is logged instead of being propagated.
     */
    private fun setupAdClicked(link: Link, requestId: String?) {
        mainLayout.setOnClickListener {
            link.clickTrackers?.firstOrNull()?.let {
                adLoader.sendTracker(it, requestId, AdTrackerType.CLICKED)
            }
            try {
                val linkUrl = Uri.parse(
                    if (URLUtil.isValidUrl(link.url)) {
                        link.url
                    } else if (link.fallbackURL != null && URLUtil.isValidUrl(link.fallbackURL)) {
                        link.fallbackURL!!
                    } else {
                        null
                    }
                )
                val shouldOverrideUrlLoading = onClickListener?.invoke(this, linkUrl) ?: false
                if (!shouldOverrideUrlLoading) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, linkUrl))
                }
            } catch (e: Exception) {
                MBF.error(e, "NativeAdTemplateView: Couldn't parse Ad clickTracker link")
            }
        }
    }

    /**
     * Each call posts its own runnable with no cancellation, so two quick calls both bind, in
     * order. A null ad shows the error, wires no click and still stops the loading effect.
     */
    internal fun setNativeAd(nativeAd: NativeAd?) {
        Handler(Looper.getMainLooper()).postDelayed({
            bindingView(nativeAd)
            val requestId = nativeAd?.requestId
            nativeAd?.link?.let { setupAdClicked(it, requestId) }
            stopLoading()
        }, 2_000)
    }

    fun setOnAdClickListener(listener: ((NativeAdTemplateView, Uri) -> Boolean)?) {
        this.onClickListener = listener
    }
}
