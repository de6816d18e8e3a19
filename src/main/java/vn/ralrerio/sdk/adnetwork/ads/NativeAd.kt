/*
 * Builds a native ad from a bid response and copies its fields into an Activity's views. create
 * stores the request id, routes each asset into a property by its numeric id through
 * bindingAssets, then copies the link and event trackers. makeAutoBinding maps asset ids to view
 * ids, fills text, image and media views, and wires the call-to-action button to the click path.
 * It then fires the rendered trackers. A click from that button or from performAdClicked sends the
 * click trackers and may open the resolved link.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.adnetwork.models.bid.Asset
import vn.ralrerio.sdk.adnetwork.models.bid.EventTracker
import vn.ralrerio.sdk.adnetwork.models.bid.Link
import vn.ralrerio.sdk.adnetwork.models.bid.NativeAdResponse

class NativeAd {
    /**
     * Image URL plus its size; bindingAssets uses 40x40 for an icon and 160x90 for a main image
     * when the response leaves a dimension out.
     */
    data class ImageMetadata(
        val url: String,
        val width: Float, val height: Float
    )

    /**
     * Holds the main image and VAST tag together so an AdMediaView gets both from one object; a
     * field the response never supplies stays an empty string.
     */
    data class MediaContent(
        val requestId: String,
        var mainImage: String = "",
        var vastTag: String = ""
    ) {
        /**
         * True once any video asset supplied a tag; an ad with only a main image keeps vastTag ""
         * and returns false.
         */
        fun hasVideoContent(): Boolean {
            return vastTag.isEmpty().not()
        }
    }

    /**
     * Must be set before bindingAssets runs, because MediaContent copies requestId.toString() at
     * creation, and a null here would become the text "null".
     */
    var requestId: String? = null
        private set
    var title: String? = null
        private set
    var description: String? = null
        private set
    var sponsored: String? = null
        private set

    //AssetVideo
    var vastTag: String? = null
        private set
    var mainImageMetadata: ImageMetadata? = null
        private set
    var iconImageMetadata: ImageMetadata? = null
        private set

    //AssetData
    var rating: String? = null
        private set
    var price: String? = null
        private set
    var downloads: String? = null
        private set
    var salePrice: String? = null
        private set
    var socialLikes: String? = null
        private set
    var additionalDesc: String? = null
        private set
    var address: String? = null
        private set
    var phone: String? = null
        private set
    var displayUrl: String? = null
        private set

    //Link
    var link: Link? = null
        private set

    //EventTracker
    var eventTracker: Array<EventTracker>? = null
        private set
    var ctaDescription: String? = null
        private set
    var mainImageUrl: String? = null
        private set
    var iconUrl: String? = null
        private set

    /**
     * Created by whichever of the main-image or video asset comes first; the later one fills its
     * own field in the same object. Stays null when the response has neither.
     */
    var mediaContent: MediaContent? = null
        private set

    companion object {
        /**
         * Order matters: requestId first so MediaContent gets it, then assets, then link and
         * trackers.
         */
        fun create(requestId: String, nativeAdResponse: NativeAdResponse): NativeAd {
            val nativeAd = NativeAd()
            nativeAd.requestId = requestId
            // With no assets array, every asset-backed property stays null, but link and trackers
            // are still copied.
            nativeAdResponse.getAssets()?.let {
                nativeAd.bindingAssets(it)
            }
            nativeAd.link = nativeAdResponse.getLink()
            nativeAd.eventTracker = nativeAdResponse.getEventTrackers()
            return nativeAd
        }

        /**
         * Shared keys: they match Asset.Response.id in bindingAssets and the keys of the ids map
         * in makeAutoBinding, so changing one value changes both parsing and binding.
         */
        internal const val ID_TITLE = 3
        internal const val ID_DESCRIPTION = 4
        internal const val ID_CTA_DESCRIPTION = 5
        internal const val ID_SPONSORED = 6
        internal const val ID_VIDEO = 7
        internal const val ID_RATING = 8
        internal const val ID_SOCIAL_LIKES = 9
        internal const val ID_DOWNLOADS = 10
        internal const val ID_PRICE = 11
        internal const val ID_SALE_PRICE = 12
        internal const val ID_ADDRESS = 14
        internal const val ID_PHONE = 13
        internal const val ID_IMAGE_ICON = 1
        internal const val ID_IMAGE_MAIN = 2
        internal const val ID_DESCRIPTION_2 = 15
        internal const val ID_DISPLAY_URL = 16
    }


    /**
     * Each asset is matched on its id; ids with no branch are skipped, and a repeated id
     * overwrites the earlier value. Data branches store data?.value, so an asset without data
     * resets the property to null.
     */
    private fun bindingAssets(assets: Array<Asset.Response>) {
        assets.forEach {
            when (it.id) {
                ID_TITLE -> {
                    this.title = it.title?.value
                }
                ID_IMAGE_ICON -> {
                    // A missing image object leaves both icon fields untouched rather than
                    // clearing them.
                    if (it.image != null) {
                        this.iconUrl = it.image?.url

                        // Example: width null, height 50 gives ImageMetadata(url, 40F, 50F).
                        this.iconImageMetadata = ImageMetadata(
                            it.image!!.url,
                            it.image!!.width?.toFloat() ?: 40F,
                            it.image!!.height?.toFloat() ?: 40F
                        )
                    }
                }
                ID_IMAGE_MAIN -> {
                    if (it.image != null) {
                        this.mainImageUrl = it.image!!.url
                        this.mainImageMetadata = ImageMetadata(
                            it.image!!.url,
                            it.image!!.width?.toFloat() ?: 160F,
                            it.image!!.height?.toFloat() ?: 90F
                        )
                        // Updating in place keeps a vastTag set by an earlier video asset.
                        if (mediaContent != null) {
                            mediaContent!!.mainImage = it.image!!.url
                        } else {
                            mediaContent = MediaContent(requestId.toString(), mainImage = it.image!!.url)
                        }
                    }

                }
                // If the asset has no video, vastTag becomes null while mediaContent gets "", so
                // hasVideoContent stays false.
                ID_VIDEO -> {
                    this.vastTag = it.video?.vastTag
                    if (mediaContent != null) {
                        mediaContent?.vastTag = it.video?.vastTag ?: ""
                    } else {
                        mediaContent =
                            MediaContent(requestId.toString(), vastTag = it.video?.vastTag ?: "")
                    }
                }
                ID_DESCRIPTION -> {
                    description = it.data?.value
                }
                ID_RATING -> {
                    this.rating = it.data?.value
                }
                ID_SPONSORED -> {
                    this.sponsored = it.data?.value
                }
                ID_CTA_DESCRIPTION -> {
                    ctaDescription = it.data?.value
                }
                ID_DOWNLOADS -> {
                    this.downloads = it.data?.value
                }
                ID_SOCIAL_LIKES -> {
                    this.socialLikes = it.data?.value
                }
                ID_PRICE -> {
                    this.price = it.data?.value
                }
                ID_SALE_PRICE -> {
                    this.salePrice = it.data?.value
                }
                ID_ADDRESS -> {
                    this.address = it.data?.value
                }
                ID_PHONE -> {
                    this.phone = it.data?.value
                }
                ID_DESCRIPTION_2 -> {
                    this.additionalDesc = it.data?.value
                }
                ID_DISPLAY_URL -> {
                    this.displayUrl = it.data?.value
                }
            }
        }
    }

    /**
     * Does nothing when there is no link. Click trackers are sent before the URL is resolved, so
     * they go out even if opening the link later fails.
     */
    private fun onClickTrackers(context: Context, callToActionPerformed: (Uri) -> Boolean) {
        link?.apply {
            clickTrackers?.forEach {
                AdLoader.getInstance(context)
                    .sendTracker(it, requestId, AdTrackerType.CLICKED)
            }
            try {
                // url is preferred; fallbackURL is used only when url is not a valid URL and the
                // fallback is; otherwise the result is null.
                val link: String? = when {
                    URLUtil.isValidUrl(this.url) -> {
                        this.url
                    }
                    this.fallbackURL != null && URLUtil.isValidUrl(this.fallbackURL) -> {
                        this.fallbackURL
                    }
                    else -> {
                        null
                    }
                }

                val uri = Uri.parse(link)
                // The host's callback sees the uri first; when it returns false, no activity is
                // started by this code.
                if (callToActionPerformed.invoke(uri)) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Required when starting an activity from a non-Activity context such as the
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                MBF.error(e, "Couldn't parse Ad click trackers link")
            }
        }
    }

    /**
     * The context is cast to Activity, so any other context throws ClassCastException. Each map
     * entry pairs an asset id with a view id. Keys without a branch are ignored. A view id not
     * found in the activity throws at the !! dereference.
     */
    internal fun makeAutoBinding(
        context: Context,
        ids: Map<Int, Int>,
        callToActionPerformed: (Uri) -> Boolean
    ) {
        val activity = context as Activity

        ids.forEach {
            when (it.key) {
                ID_TITLE -> {
                    val titleTextView = activity.findViewById<TextView>(it.value)
                    titleTextView!!.text = title
                }
                ID_DESCRIPTION -> {
                    val descriptionTextView = activity.findViewById<TextView>(it.value)
                    descriptionTextView!!.text = description
                }
                ID_CTA_DESCRIPTION -> {
                    val ctaButton = activity.findViewById<Button>(it.value)
                    ctaButton!!.text = ctaDescription
                    // Every tap calls onClickTrackers again, so click trackers are sent once per
                    // tap.
                    ctaButton!!.setOnClickListener {
                        onClickTrackers(context, callToActionPerformed)
                    }
                }
                ID_RATING -> {
                    val ratingTextView = activity.findViewById<TextView>(it.value)
                    ratingTextView!!.text = rating
                }
                ID_SPONSORED -> {
                    val sponsoredTextView = activity.findViewById<TextView>(it.value)
                    sponsoredTextView!!.text = sponsored
                }
                ID_VIDEO -> {
                    // The video and main-image keys both target an AdMediaView and hand it the
                    // same mediaContent object.
                    val video = activity.findViewById<AdMediaView>(it.value)
                    video!!.mediaContent = mediaContent
                }
                ID_DOWNLOADS -> {
                    val downloadsTextView = activity.findViewById<TextView>(it.value)
                    downloadsTextView!!.text = downloads
                }
                ID_SOCIAL_LIKES -> {
                    val socialLikesTextView = activity.findViewById<TextView>(it.value)
                    socialLikesTextView!!.text = socialLikes
                }
                ID_PRICE -> {
                    val priceTextView = activity.findViewById<TextView>(it.value)
                    priceTextView!!.text = price
                }
                ID_SALE_PRICE -> {
                    val saleTextView = activity.findViewById<TextView>(it.value)
                    saleTextView!!.text = salePrice
                }
                ID_ADDRESS -> {
                    val addressTextView = activity.findViewById<TextView>(it.value)
                    addressTextView!!.text = address
                }
                ID_PHONE -> {
                    val phoneTextView = activity.findViewById<TextView>(it.value)
                    phoneTextView!!.text = phone
                }
                ID_DESCRIPTION_2 -> {
                    val additionalTextView = activity.findViewById<TextView>(it.value)
                    additionalTextView!!.text = additionalDesc
                }
                ID_DISPLAY_URL -> {
                    val displayTextView = activity.findViewById<TextView>(it.value)
                    displayTextView!!.text = displayUrl
                }
                ID_IMAGE_ICON -> {
                    val iconImageView = activity.findViewById<ImageView>(it.value)
                    // Glide loads the icon tied to the activity's lifecycle.
                    Glide.with(activity)
                        .load(iconUrl)
                        .into(iconImageView!!)
                }
                ID_IMAGE_MAIN -> {
                    val video = activity.findViewById<AdMediaView>(it.value)
                    // Skipped when no main image URL was parsed, so a video-only ad bound under
                    // this key leaves the view unchanged.
                    if (TextUtils.isEmpty(mainImageUrl).not()) {
                        video!!.mediaContent = mediaContent
                    }
                }
            }
        }
        // Runs after the loop, so rendered trackers are sent only when every binding above
        // finished without throwing.
        performTrackers(context)
    }

    /**
     * Public click path for hosts that lay out the ad themselves instead of using makeAutoBinding.
     */
    fun performAdClicked(context: Context, callToActionPerformed: (Uri) -> Boolean) {
        onClickTrackers(context, callToActionPerformed)
    }

    /**
     * Only trackers whose eventType and method both equal 1 are sent, each as RENDERED; for
     * example, entries (1,1), (1,2), (2,1) produce one request.
     */
    internal fun performTrackers(context: Context) {
        eventTracker?.apply {
            // apply's lambda is inline, so this return exits performTrackers itself.
            if (this.isEmpty()) return
            val internalTracker = mutableListOf<EventTracker>()
            this.forEach {
                if (it.eventType == 1 && it.method == 1)
                    internalTracker.add(it)
            }
            internalTracker.forEach {
                AdLoader.getInstance(context)
                    .sendTracker(it.url.toString(), requestId, AdTrackerType.RENDERED)
            }
        }
    }
}
