/*
 * Queues ad tracking payloads on a background handler thread and uploads them to an HTTPS endpoint
 * in gzipped batches. start must run first: it stores the write key, endpoint and analytics
 * context, opens a per-key disk queue (or an in-memory one if that fails) and starts the thread.
 * enqueueMessage builds a TrackPayload and posts it to DispatchHandler, which calls performEnqueue
 * on that thread to serialize and store it, evicting the oldest entry at capacity and flushing
 * once MAX_QUEUE_LOGGER are held. uploadPayloads streams queued chunks through PayloadWriter into
 * a BatchWriter, then removes the sent ones on success or on an internal error and leaves them
 * queued on network or server errors.
 */
package vn.ralrerio.sdk.internal

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Date
import java.util.UUID
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import kotlin.io.readText
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.adnetwork.models.bid.BidBatchType
import vn.ralrerio.sdk.analytics.AnalyticsContext
import vn.ralrerio.sdk.analytics.integrations.BasePayload
import vn.ralrerio.sdk.analytics.integrations.TrackPayload
import vn.ralrerio.sdk.extension.isTelevision
import vn.ralrerio.sdk.internal.helper.SingletonHolder
import vn.ralrerio.sdk.internal.io.BatchWriter
import vn.ralrerio.sdk.internal.io.InMemoryQueue
import vn.ralrerio.sdk.internal.io.QueueFile
import vn.ralrerio.sdk.internal.io.QueueFileObjectQueue
import vn.ralrerio.sdk.internal.io.StreamReader
import vn.ralrerio.sdk.internal.network.ApiResponse
import vn.ralrerio.sdk.internal.network.HttpClient2
import vn.ralrerio.sdk.internal.network.NetworkError
import vn.ralrerio.sdk.internal.network.NetworkErrorCode

internal class BatchDispatcher(private val context: Context) {

    /**
     * Single background thread whose looper backs handler; start launches it only on the first
     * call.
     */
    private val batchControllerThread = HandlerThread("Aiactiv-BatchDispatcher", Process.THREAD_PRIORITY_BACKGROUND)
    private lateinit var writeKey: String
    private lateinit var endpoint: String
    private lateinit var payloadQueue: StreamReader
    private lateinit var analyticsContext: AnalyticsContext
    private lateinit var handler: DispatchHandler
    private val serializer = JsonHelper.DEFAULT
    /**
     * Monitor held while trimming the queue and while uploading, so eviction and uploads do not
     * interleave on the queue.
     */
    private val lock = Any()
    private val networkClient = HttpClient2.getInstance(context)

    companion object : SingletonHolder<BatchDispatcher, Context>(::BatchDispatcher) {
        private const val MSG_ENQUEUE = 2
        private const val MSG_FLUSH = 1

        // Byte cap for one upload batch, checked in PayloadWriter.onChunk against the running
        // total of chunk lengths.
        private const val BATCH_MAX_SIZE = 475000
        // Largest serialized payload, in bytes, that performEnqueue will store; empty payloads are
        // rejected as well.
        private const val MAX_MESSAGE_SIZE = 32000
        // Queue length at which performEnqueue drops the oldest payload before writing a new one.
        private const val MAX_MESSAGE_QUEUE_SIZE = 1000

        private const val INTERNAL_ERROR_MESSAGE = "Internal Server Error"

        // once the queue holds at least this many payloads, they are flushed
        const val MAX_QUEUE_LOGGER = 20

        // Creates the folder, then opens the queue file; if that open fails, the file is deleted
        // and opened once more, and a failed delete raises an IOException naming the file and
        // folder.
        private fun createQueueFile(folder: File, fileName: String): QueueFile {
            AndroidUtils.createDirectory(folder)
            val file = File(folder, fileName)

            return try {
                QueueFile(file)
            } catch (e: IOException) {
                if (!file.delete()) throw IOException("Could not create queue file $fileName in $folder")
                QueueFile(file)
            }
        }
    }

    fun enqueueMessage(type: BidBatchType, anonymousId: String, adData: String) {

        val trackBuilder = TrackPayload.TrackPayloadBuilder()
        trackBuilder.event = type.eventName
        trackBuilder.adData = JsonHelper.DEFAULT.fromJson(adData).toMutableMap()

        // Each payload gets a random UUID and the current time, and is handed to the dispatcher
        // thread, so serialization and the disk write happen there rather than on the caller's
        // thread.
        handler.sendMessage(handler.obtainMessage(MSG_ENQUEUE, trackBuilder.build(UUID.randomUUID().toString(), Date(), analyticsContext, null, null, anonymousId, false)))
    }

    fun flushPending() {
        // The emptiness check runs outside the lock, so an empty queue returns without waiting on
        // an upload in progress.
        if (payloadQueue.available() > 0) {
            synchronized(lock) {
                uploadPayloads()
            }
        }
    }

    fun start(writeKey: String, endpoint: String, analyticsContext: AnalyticsContext) {
        this.writeKey = writeKey
        this.endpoint = endpoint
        this.analyticsContext = analyticsContext

        // Each write key gets its own queue file, "<writeKey>-adnetwork", in the private
        // aiactiv-disk-queue directory; if it cannot be opened, payloads live only in memory.
        this.payloadQueue = try {
            val payloadQueueFolder =
                this.context.getDir("aiactiv-disk-queue", Context.MODE_PRIVATE)
            val queueFile = createQueueFile(payloadQueueFolder, "$writeKey-adnetwork")
            QueueFileObjectQueue(queueFile)
        } catch (e: IOException) {
            InMemoryQueue()
        }

        // Fields and the queue are reassigned on every call, but the thread and handler are
        // created only once.
        if (batchControllerThread.isAlive) return
        batchControllerThread.start()
        handler = DispatchHandler(batchControllerThread.looper, this)
    }

    internal fun performEnqueue(payload: BasePayload) {
        // If the upload queue is full, drop the oldest element to make room.
        if (payloadQueue.available() >= MAX_MESSAGE_QUEUE_SIZE) {
            synchronized(lock) {
                // Checked again under the lock because another upload may already have shrunk the
                // queue. Example: with 1000 queued, the oldest is skipped and the new write brings
                // it back to 1000.
                if (payloadQueue.available() >= MAX_MESSAGE_QUEUE_SIZE) {
                    try {
                        payloadQueue.skip(1)
                    } catch (e: IOException) {
                        // If the eviction fails, the new payload is dropped instead of growing the
                        // queue past the cap.
                        return
                    }
                }
            }
        }

        try {
            // The userId key is removed before serializing, so it is neither stored nor sent.
            payload.remove("userId")
            val payloadJson = ByteArrayOutputStream()
            serializer.toJson(payload, OutputStreamWriter(payloadJson))
            val payloadBytes = payloadJson.toByteArray()

            // Store the payload in the queue.
            if (payloadBytes.isEmpty() || payloadBytes.size > MAX_MESSAGE_SIZE) {
                throw IOException("Could not serialize payload $payload")
            }
            payloadQueue.write(payloadBytes)
        } catch (e: IOException) {
            MBF.error(e, "performEnqueue error")
            return
        }

        MBF.debug("${payloadQueue.available()} elements in the queue. $MAX_QUEUE_LOGGER")

        // Flush once enough payloads are queued.
        if (payloadQueue.available() >= MAX_QUEUE_LOGGER) {
            // Example: the 20th stored payload makes available() equal 20, so the upload runs
            // here, synchronously on the dispatcher thread.
            flushPending()
        }
    }

    internal fun uploadPayloads() {
        val urlConnection: HttpsURLConnection

        try {
            // If no connection can be opened, the queue is left untouched for a later flush.
            urlConnection = HttpClient2.openConnection(UriUtils.buildUri(endpoint))
        } catch (e: IOException) {
            MBF.debug("Error while uploading payloads. $e")
            return
        }

        try {
            urlConnection.setRequestProperty("Authorization", "$writeKey@android")
            urlConnection.setRequestProperty("Content-Encoding", "gzip")
            // A chunk length of 0 lets the connection choose its default chunk size, so the body
            // can stream without a known length.
            urlConnection.setChunkedStreamingMode(0)
            urlConnection.doOutput = true
            urlConnection.connect()
            val outputStream = GZIPOutputStream(urlConnection.outputStream)
            // The key written into the batch body ends in "@androidtv" on television devices and
            // "@android" otherwise, while the Authorization header always uses "@android".
            val platformWriteKey = if (context.isTelevision()) "${writeKey}@androidtv" else "${writeKey}@android"
            val writer =
                BatchWriter(platformWriteKey, outputStream).beginMessage("adNetwork").beginBatch()
            val payloadWriter = PayloadWriter(writer)
            // Each stored chunk goes through PayloadWriter, which appends it to the batch array
            // until the byte cap is reached.
            payloadQueue.forEachChunk(payloadWriter)
            writer.endBatch().writeSentAt().close()

            //process response
            val payloadSizeUpload = payloadWriter.count
            val responseCode = urlConnection.responseCode

            val apiResponse: ApiResponse<String> = try {
                val inputStream = HttpClient2.getResponseStream(urlConnection)
                val text = InputStreamReader(inputStream).readText()
                // 400 maps to an internal error, and 500, 502, 503 and 204 map to server errors. Any
                // other status whose body reads without error counts as success.
                when (responseCode) {
                    HttpsURLConnection.HTTP_BAD_REQUEST -> {
                        ApiResponse.createAsError(
                            NetworkErrorCode.INTERNAL_ERROR,
                            NetworkError.create(responseCode, text)
                        )
                    }
                    HttpsURLConnection.HTTP_INTERNAL_ERROR,
                    HttpsURLConnection.HTTP_BAD_GATEWAY,
                    HttpsURLConnection.HTTP_UNAVAILABLE -> {
                        ApiResponse.createAsError(
                            NetworkErrorCode.SERVER_ERROR,
                            NetworkError.create(responseCode, "Server Internal Error")
                        )
                    }
                    HttpsURLConnection.HTTP_NO_CONTENT -> {
                        ApiResponse.createAsError(
                            NetworkErrorCode.SERVER_ERROR,
                            NetworkError.create(responseCode, "No Content")
                        )
                    }
                    else -> ApiResponse.createAsSuccess(text)
                }
            } catch (e: Exception) {
                // An IOException while reading the response counts as a network error and keeps
                // the payloads; any other exception counts as an internal error and drops them.
                MBF.error(e, "getServiceResponse error")
                if (e is IOException) {
                    ApiResponse.createAsError(NetworkErrorCode.NETWORK_ERROR, NetworkError(e))
                } else {
                    ApiResponse.createAsError(
                        NetworkErrorCode.INTERNAL_ERROR,
                        NetworkError(INTERNAL_ERROR_MESSAGE)
                    )
                }
            }

            apiResponse.apply {

                if(isSuccess) {
                    // After removing the sent payloads, any remainder is uploaded by calling this
                    // method again, so a backlog larger than one batch goes out in successive
                    // requests.
                    payloadQueue.skip(payloadSizeUpload)
                    if (payloadQueue.available() > 0) synchronized(lock) { uploadPayloads() }
                } else if (isNetworkError) {
                    MBF.debug("Error while uploading payloads.")
                } else if (isServerError) {
                    MBF.debug("Server is temporarily unavailable.")
                } else if (isInternalError) { // drop the uploaded payloads.
                    payloadQueue.skip(payloadSizeUpload)
                }
            }
        } catch (e: IOException) {
            // An IOException while writing the body also leaves the queue untouched; the
            // connection is disconnected in every case.
            MBF.debug("Error while uploading payloads. $e")
        } finally {
            urlConnection.disconnect()
        }
    }

    internal class DispatchHandler(looper: Looper, private val batchController: BatchDispatcher) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_ENQUEUE -> batchController.performEnqueue(msg.obj as BasePayload)
                MSG_FLUSH -> batchController.flushPending()
                else -> throw AssertionError("Unknown dispatcher message " + msg.what)
            }
        }
    }

    /**
     * Chunk callback that copies queued payload JSON into the batch array, separated by commas,
     * and counts what it accepts.
     */
    internal class PayloadWriter(private val writer: BatchWriter) : StreamReader.ChunkCallback {
        private var totalBytes = 0
        var count = 0

        override fun onChunk(inputStream: InputStream, length: Int): Boolean {
            // Example: with 470000 bytes already written, a 6000-byte chunk gives 476000, over
            // 475000, so it returns false and is neither written nor counted.
            if (totalBytes + length > BATCH_MAX_SIZE) {
                return false
            }
            totalBytes += length
            val messageBytes = ByteArray(length)
            inputStream.read(messageBytes, 0, length)
            val message = String(messageBytes, Charsets.UTF_8).trim() /* payload json */
            // separate payloads with a comma after the first one
            if (writer.hasPayload) {
                writer.output.write(",")
            } else {
                writer.hasPayload = true
            }
            writer.output.write(message)
            // Only accepted chunks are counted, so the later skip in uploadPayloads matches the
            // payloads actually sent.
            count++
            return true
        }
    }
}
