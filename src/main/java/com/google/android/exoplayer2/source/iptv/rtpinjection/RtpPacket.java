/*
 * Parses one raw RTP datagram into its header fields and payload, then wraps the sequence number
 * and payload with a caller-supplied cycle value. RtpPacketBuilder.processPayload reads the
 * 12-byte fixed header, the CSRC list, an optional header extension and trailing padding. From
 * these it works out how many bytes to skip at each end, and build then hands the sequence number
 * and payload to a new RtpPacket. On a bad version or a too-short datagram it reports to the
 * analytics dispatcher and the controller and leaves an empty payload. headLen, frontSkip and
 * backSkip are added to, and only the constructor zeroes them, so a second processPayload call on
 * one builder starts from the previous offsets.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.analytics.IptvAnalyticsListener;

public class RtpPacket {
  /**
   * Caller-supplied value passed to build; it is stored and returned unchanged.
   */
  long cycle;
  int sequenceNumber;
  byte[] payLoad;

  /**
   * Takes the builder's payload array by reference; the sequence number is -1 if the builder never
   * reached the header parse.
   */
  public RtpPacket(RtpPacketBuilder rtpPacketBuilder, long cycle) {
    this.cycle = cycle;
    sequenceNumber = rtpPacketBuilder.sequenceNumber;
    payLoad = rtpPacketBuilder.rtpPayLoad;
  }

  public byte[] getPayLoad() {
    return payLoad;
  }

  public void setPayLoad(byte[] payLoad) {
    this.payLoad = payLoad;
  }

  /**
   * If processPayload was never called on the builder, the payload is null and this throws
   * NullPointerException.
   */
  public int getPayLoadLength(){
    return payLoad.length;
  }


  public int getSeq() {
    return sequenceNumber;
  }

  public long getCycle() {
    return cycle;
  }

  @Override
  public String toString() {
    // Reports only the payload length, not its bytes.
    return "RtpPacket{" +
        "cycle=" + cycle +
        ", sequenceNumber=" + sequenceNumber +
        ", payLoad=" + payLoad.length +
        '}';
  }

  public static class RtpPacketBuilder{
    private String TAG = "RtpPacketBuilder";
    // RTP constants:
    private final static int RTP_MIN_SIZE = 4 ;
    private final static int RTP_HDR_SIZE = 12;
    private final static int CSRC_SIZE = 4 ;
    private final static int RTP_VERSION = 2 ;
    private final static int RTP_PAYLOAD_MAX = 127 ;
    private final static int RTP_XTHDR_SIZE = 4 ;
    private final static int RTP_MAX_HDR_SIZE = 76 ;
    /**
     * Static payload types 32 and 14 get an extra 4 bytes counted into the header by
     * processPayload.
     */
    private final static int RTP_MPV_TYPE = 32 ;
    private final static int RTP_MPA_TYPE = 14;

    // RTP header fields
    private int padLen = 0 ;
    /**
     * These offsets accumulate with += in processPayload and start from zero only in the
     * constructor.
     */
    private int headLen = 0 ;
    private int csrcLen = 0 ;
    private int extLen = 0 ;
    private int frontSkip = 0 ;
    private int backSkip = 0 ;
    private int version = -1 ;
    private boolean padding;
    private boolean extension;
    private int csrcCount = 0 ;
    private boolean marker;
    private int sequenceNumber;
    private long timestamp;
    private long ssrc;
    private long[] csrc;
    private byte[] hdrExtension;
    private int payloadLen = 0 ;
    private byte[] rtpPayLoad;
    private Uri uri;

    private IptvAnalyticsListener.EventDispatcher ipTvAnalyticsEventDispatcher;
    private RtpPacketAnalyticsController rtpPacketAnalyticsController;

    public RtpPacketBuilder(IptvAnalyticsListener.EventDispatcher ipTvAnalyticsEventDispatcher,
                            RtpPacketAnalyticsController rtpPacketAnalyticsController, Uri uri) {
      this.ipTvAnalyticsEventDispatcher = ipTvAnalyticsEventDispatcher;
      this.rtpPacketAnalyticsController = rtpPacketAnalyticsController;
      this.uri = uri;
      padLen = 0;
      headLen = 0;
      csrcLen = 0;
      extLen = 0;
      frontSkip = 0;
      backSkip = 0;
      version = 0;
      csrcCount = 0;
      // -1 marks "no header parsed yet"; getSequenceNumber warns when it is still negative.
      sequenceNumber = -1;
      padding = false;
      extension = false;
      marker = false;
      ssrc = 0x00000000;
      timestamp = 0x00000000;
      payloadLen = 0;
    }

    /**
     * Still -1 after a version or length failure, because the sequence number is assigned only
     * after all length checks pass.
     */
    public int getSequenceNumber(){
      if(sequenceNumber < 0){
        if(DebugConfig.DEBUG){
          Log.w(TAG, "sequenceNumber shall be initialized with processPayload");
        }
      }
      return sequenceNumber;
    }

    /**
     * length is the count of valid bytes in rawData; rawData[0] and rawData[1] are read before any
     * length check, so an empty array throws. Every failure path sets an empty payload and returns
     * this, so build still works afterwards.
     */
    public RtpPacketBuilder processPayload(byte[] rawData, int length){
      // The top two bits of byte 0 hold the version, e.g. 0x80 gives (0x80 & 0xC0) >> 6 = 2.
      version = (rawData[0] & 0xC0) >> 6;
      if(RTP_VERSION != version){
        reportCorruptedRTPDatagram("RTP_Version Unknown");
        rtpPacketAnalyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.BAD_RTP_VERSION);

        if(DebugConfig.DEBUG){
          Log.w(TAG, "RTP_Version Unknown " + version);
        }
        rtpPayLoad = new byte[0];
        return this;
      }
      else {
        // Bit 5 is padding, bit 4 is extension and the low four bits are the CSRC count; byte 0x83
        // gives 3 CSRCs, so csrcLen = 12.
        padding = (0x20 & rawData[0]) >> 5 == 1;
        extension = (0x10 & rawData[0]) >> 4 == 1;
        csrcCount = 0x0F & rawData[0];
        csrcLen = csrcCount * 4;

        // Fixed header plus CSRC list, e.g. 12 + 12 = 24 with three CSRCs.
        headLen += RTP_HDR_SIZE + csrcLen;
        marker = (0x80 & rawData[1]) >> 7 == 1;
        // The low seven bits of byte 1 are the payload type; the top bit was the marker.
        int pType = rawData[1] & 0x7F;
        if (RTP_MPA_TYPE == pType || RTP_MPV_TYPE == pType) {
          headLen += 4;
        }
        frontSkip += headLen;
        if (padding && length > 0) {
          // With padding, the last byte gives how many bytes to drop from the end, e.g. last byte
          // 4 gives backSkip 4.
          padLen = rawData[length - 1] & 0xFF;
          backSkip += padLen;
        }
        // Checked before the extension is read, so the extension offsets below stay inside the
        // datagram.
        if (length < frontSkip + backSkip) {
          if (DebugConfig.DEBUG) {
            Log.w(TAG, "RTP_packetLength too short");
          }
          reportCorruptedRTPDatagram("RTP_packetLength too short");
          rtpPacketAnalyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.PACKET_LENGTH_TOO_SHORT);
          rtpPayLoad = new byte[0];
          return this;
        }

        if (extension) {
          // The 4-byte extension header must be present before its length word at offsets +2 and
          // +3 can be read.
          if (length < RTP_HDR_SIZE + csrcLen + 4) {
            reportCorruptedRTPDatagram("RTP_packetLength with extension too short");
            rtpPacketAnalyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.PACKET_LENGTH_WITH_EXTENSION_TOO_SHORT);
            if (DebugConfig.DEBUG) {
              Log.w(TAG, "RTP_packetLength with extension too short");
            }
            rtpPayLoad = new byte[0];
            return this;
          }
          extLen = (rawData[RTP_HDR_SIZE + csrcLen + 2] & 0xFF) << 8;
          extLen |= rawData[RTP_HDR_SIZE + csrcLen + 3] & 0xFF;
          // The length counts 32-bit words excluding the extension header itself, so 2 words gives
          // 2 * 4 + 4 = 12 bytes to skip.
          extLen = extLen * 4 + 4;
          frontSkip += extLen;
          if (length < frontSkip + backSkip) {
            reportCorruptedRTPDatagram("RTP_packetLength with extension too short");
            rtpPacketAnalyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.PACKET_LENGTH_WITH_EXTENSION_TOO_SHORT);
            if (DebugConfig.DEBUG) {
              Log.w(TAG, "RTP_packetLength with extension too short");
            }
            rtpPayLoad = new byte[0];
            return this;
          }
        }
        // Big-endian 16-bit sequence number; timestamp and SSRC are read as unsigned 32-bit values
        // into longs.
        sequenceNumber = (rawData[2] & 0xff) << 8 | rawData[3] & 0xff;
        timestamp = (long) (rawData[4] & 0xff) << 24 | (long) (rawData[5] & 0xff) << 16 | (long) (rawData[6] & 0xff) << 8 | (long) (rawData[7] & 0xff);
        ssrc = (long) (rawData[8] & 0xff) << 24 | (long) (rawData[9] & 0xff) << 16 | (long) (rawData[10] & 0xff) << 8 | (long) (rawData[11] & 0xff);
        if (csrcCount > 0) {
          csrc = new long[csrcCount];
          // Each CSRC is read big-endian from offset 12, stepping 4 bytes.
          for (int i = 0, base = RTP_HDR_SIZE; i < csrcCount; i++, base += CSRC_SIZE) {
            csrc[i] = (rawData[base] & 0xff) << 24 | (rawData[base + 1] & 0xff) << 16 | (rawData[base + 2] & 0xff) << 8 | (rawData[base + 3] & 0xff);
          }
        } else {
          csrc = new long[0];
        }
        // Stays zero-length when there is no extension, since extLen is only set in the extension
        // branch.
        hdrExtension = new byte[extLen];
        if (extension) {
          System.arraycopy(rawData, RTP_HDR_SIZE + csrcLen, hdrExtension, 0, extLen);
        }
        // What remains between the skips, e.g. length 1328, frontSkip 12 and no padding gives 1316
        // bytes.
        payloadLen = length - frontSkip - backSkip;
        rtpPayLoad = new byte[payloadLen];

        // copy payload
        System.arraycopy(rawData, frontSkip, rtpPayLoad, 0, payloadLen);
      }

      return this;
    }

    /**
     * Wraps the current state, including after a failed parse (empty payload, previous or -1
     * sequence number).
     */
    public RtpPacket build(Long cycle){
      return new RtpPacket(this, cycle);
    }

    /**
     * The dispatcher may be null, so only this report is skipped; callers call the controller
     * regardless.
     */
    private void reportCorruptedRTPDatagram(String reason) {
      if (ipTvAnalyticsEventDispatcher != null) {
        ipTvAnalyticsEventDispatcher.onCorruptedRtpPacket(reason, uri);
      }
    }
  }

}
