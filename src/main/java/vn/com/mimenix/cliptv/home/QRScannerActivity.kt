/*
 * Scans a QR code with the back camera and, after the user confirms, sends the scanned text with
 * the stored account details as a login request. onCreate binds the views, then checks the camera
 * permission and either starts the camera or asks for it; a denied request opens the app's
 * settings page once. The camera feeds a preview and an analysis stream whose frames go, on one
 * background thread, to a BarcodeScanner built with this activity as its listener. A successful
 * scan stores the raw text in qrData and swaps the preview panel for a confirm panel, and the
 * confirm button posts that text through loginQR.
 */
package vn.com.mimenix.cliptv.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.vn.fa.base.data.net.FaRequest
import com.vn.fa.base.data.net.request.RequestType
import com.vn.fa.base.model.VegaObject
import com.vn.fa.base.util.SharedPrefsUtils
import java.util.concurrent.Executors
import vn.com.mimenix.cliptv.R
import vn.com.mimenix.cliptv.api.ClipRequestFactory
import vn.com.mimenix.cliptv.base.ClipApplication
import vn.com.mimenix.cliptv.utils.Utils

class QRScannerActivity : AppCompatActivity(), BarcodeScannerListener, View.OnClickListener {
    /**
     * One background thread runs frame analysis, so frames are analysed one at a time; onDestroy
     * shuts it down.
     */
    private val executorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Created on first access, which is the first analysed frame or onDestroy; onDestroy closes
     * it.
     */
    private val barcodeScanner by lazy {
        BarcodeScanner(this)
    }

    // Each frame is handed to the scanner; the frame is released once scanning completes
    private val imageAnalyzerListener: ImageAnalysis.Analyzer
        get() = ImageAnalysis.Analyzer { imageProxy ->
            imageProxy.image?.let { image ->
                val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)

                // The frame is closed in the completion callback rather than right after this
                // call, since the scan may still be using the image; closing it lets ImageAnalysis
                // deliver the next frame.
                barcodeScanner.scanImage(inputImage) {
                    imageProxy.close()
                }
            }
        }

    /**
     * Raw text of the most recent scanned code; empty means nothing has been scanned yet.
     */
    private var qrData = ""
    /**
     * Set once the settings page has been opened, so a later denial in this activity does not open
     * it again.
     */
    private var settingsOpened = false
    private lateinit var pvCameraPreview: PreviewView
    private lateinit var rlPreview: RelativeLayout
    private lateinit var llConfirmLogin: LinearLayout
    private lateinit var llNotify: LinearLayout
    private lateinit var imgClose: ImageView
    private lateinit var btnClose: Button
    private lateinit var btnConfirmLogin: Button
    private lateinit var btnBack: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrscanner)

        qrData = ""
        initView()
        setupCamera()
    }

    fun initView() {
        // A missing id throws here, at setup, instead of at first use of the view.
        pvCameraPreview = findViewById(R.id.pv_camera_preview)!!
        rlPreview = findViewById(R.id.rl_home_container)!!
        llConfirmLogin = findViewById(R.id.confirm_container)!!
        llNotify = findViewById(R.id.notify_container)!!
        imgClose = findViewById(R.id.img_close)!!
        btnClose = findViewById(R.id.btnClose)!!
        btnConfirmLogin = findViewById(R.id.btn_confirm_login)!!
        btnBack = findViewById(R.id.btn_back)!!
        btnClose.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnConfirmLogin.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted camera permission for this request code starts the camera; any other
        // result falls through to the settings branch.
        if (requestCode == CAMERA_REQUEST_CODE &&
            isCameraPermissionGranted()
        ) {
            startCamera()
        } else if (!settingsOpened) {
            // Send the user to the app settings to grant the camera permission
            settingsOpened = true
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI naming this app makes the settings screen open on this app's details,
            // where the camera permission can be turned on.
            val uri = Uri.fromParts("package", this.packageName, null)
            intent.data = uri
            this.startActivity(intent)
        }
    }

    /**
     * Called from onCreate and again from onRestart, so returning from the settings page rechecks
     * the permission.
     */
    private fun setupCamera() {
        // if user granted before:
        // then start camera instead

        if (isCameraPermissionGranted()) {
            startCamera()
        } else {
            requestPermission()
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // getInstance is asynchronous; this listener runs on the main thread once the provider is
        // ready, so get() returns without blocking.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(pvCameraPreview.surfaceProvider)
                }

            val imageAnalysis = ImageAnalysis.Builder().build()
            imageAnalysis.setAnalyzer(executorService, imageAnalyzerListener)

            try {
                // Unbinding first lets startCamera run again, as it does from onRestart, without
                // binding the use cases a second time.
                cameraProvider.unbindAll()
                // Tying the use cases to this activity's lifecycle lets CameraX open and close the
                // camera as the activity starts and stops.
                cameraProvider.bindToLifecycle(
                    /* lifecycleOwner = */this,
                    /* cameraSelector = */CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    imageAnalysis
                )
            } catch (ex: Throwable) {
                Log.e(TAG, "Use case binding failed", ex)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onSuccessScan(result: List<Barcode>) {
        try {
            // With several codes in one frame the last one wins, e.g. codes "a" then "b" leave
            // qrData as "b".
            for (r in result) {
                qrData = "${r.rawValue}"
            }
            // Only a non-empty value swaps the preview for the confirm panel; the camera stays
            // bound, so later frames can still replace qrData.
            if(qrData != "") {
                rlPreview.visibility = View.GONE
                llConfirmLogin.visibility = View.VISIBLE

            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

    }

    override fun onScanFailed() {
        // Called through the scanner's listener when a frame fails to scan.
        Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show()
    }

    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_REQUEST_CODE
        )
    }

    /**
     * Runs when the activity returns after being stopped, such as coming back from the settings
     * page.
     */
    override fun onRestart() {
        Log.d(TAG, "onRestart: ")
        super.onRestart()
        setupCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        barcodeScanner.closeScanner()
        // Stops the analysis thread after the scanner is closed.
        executorService.shutdown()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return;
        }
        when (v.id) {
            R.id.btn_confirm_login -> {
                // Hides both panels and shows the notify panel before sending; the outcome is
                // reported only by a toast.
                rlPreview.visibility = View.GONE
                llConfirmLogin.visibility = View.GONE
                llNotify.visibility = View.VISIBLE
                loginQR()
            }
            R.id.btnClose -> {
                finish()
            }
            R.id.btn_back -> {
                finish()
            }
            R.id.img_close -> {
                finish()
            }
        }
    }

    private fun loginQR() {
        val params = HashMap<String, String>()
        // A NullPointerException while reading an account field stops filling the map at that
        // point, but the request below is still sent with the entries already added.
        try{
            // If the account has no id, the SDK account's id is used instead.
            if (ClipApplication.account.getAccountId() != null) {
                params.put("account_id", ClipApplication.account.getAccountId())
            } else {
                params.put(
                    "account_id",
                    ClipApplication.accountSDK.mAccountId
                )
            }
            params.put("account_name", ClipApplication.account.account_name)
            params.put("email", ClipApplication.accountSDK.email)
            params.put("phone", ClipApplication.account.getPhone())
            params.put("devide_id", Utils.getDeviceId(applicationContext))
            params.put("avatar", ClipApplication.account.getAvatar())
            params.put("mobile", ClipApplication.account.getPhone())
            params.put(
                "password",
                SharedPrefsUtils.getStringPreference(this, "account_password")
            )
            params.put("qr_data", qrData)
        }catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // Posts the map as a LOGIN_QR request; the TypeToken gives the type the response is parsed
        // into.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_QR).params(params).type(RequestType.POST).dataType(object : TypeToken<VegaObject<*>?>() {

        }.type).callBack(object : FaRequest.RequestCallBack<VegaObject<*>> {
            override fun onStart() {

            }

            override fun onError(t: Throwable) {
                t.printStackTrace()
                // Shows the error's message, or "Fail" when it has none.
                Toast.makeText(applicationContext, t.message ?: "Fail", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish(result: VegaObject<*>?) {
                // A null result shows nothing.
                if (result != null) {
                    Toast.makeText(applicationContext, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }).container(this).doRequest()
    }

    companion object {
        /**
         * Links requestPermission to its result in onRequestPermissionsResult.
         */
        private const val CAMERA_REQUEST_CODE = 101
        private const val TAG = "QRScannerActivity"
    }


}
