/*
 * Loads notification images as Bitmaps, either by asking the session backend for a snapshot by
 * UUID or by loading a URL through Glide. A snapshot arrives as JPEG, which is decoded directly,
 * or as a raw H.264 stream. The stream is split into NAL units, and its SPS is parsed by hand for
 * the frame size. SPS+PPS and the IDR unit then go to a MediaCodec decoder that renders to an
 * offscreen surface, and FrameConverter turns that frame into a Bitmap. On both paths a missing
 * bitmap ends in BitmapRequestException.
 */
package app.notification.rich;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import app.logging.Logger2;
import app.session.ServiceException;
import app.session.SessionBackend;
import app.session.SessionException;
import app.session.richpush.RichPushBitmapRepository;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.BufferedSource;
import retrofit2.Response;

public final class SnapshotBitmapRepository implements RichPushBitmapRepository {

  private static final String LOG_TAG = "RNBitmapRepository";
  private static final String CONVERTER_TAG = "IFrameConverter";

  /**
   * Context is used only by Glide in loadBitmapByUrl; backend serves only loadBitmapByUuid.
   */
  private final Context context;
  private final SessionBackend backend;

  public SnapshotBitmapRepository(Context context, SessionBackend backend) {
    this.context = context;
    this.backend = backend;
  }

  /**
   * Fetches the snapshot synchronously and picks a decoder by exact Content-Type match, so a
   * header with parameters, such as a charset, falls to the default branch and ends in
   * BitmapRequestException. Throws BitmapRequestException for a non-2xx response or when no bitmap
   * results; IOException comes from reading the body or from a length mismatch.
   */
  @Override
  public Bitmap loadBitmapByUuid(String imageUuid, long timoutMs) throws SessionException, ServiceException, BitmapRequestException, IOException {
    Logger2.debug(LOG_TAG, "Get 0-frame by UUID: " + imageUuid);

    Response<ResponseBody> response = backend.fetchProfile(imageUuid);

    if (!response.isSuccessful()) {
      Logger2.debug(LOG_TAG, "0-frame query failed, unsuccessful response, code="+ response.raw().code());
      throw new BitmapRequestException(imageUuid);
    }

    Bitmap bitmap = null;
    // Read from the raw OkHttp headers; a missing header skips decoding and reaches the exception
    // at the end.
    String contentType = response.raw().headers().get("Content-Type");
    if (contentType != null) {
      switch (contentType) {
        case "image/jpeg": {
          ResponseBody snapshotResponse = response.body();
          if (snapshotResponse != null) {
            InputStream inputStream = snapshotResponse.source().inputStream();
            if (inputStream != null) {
              Logger2.debug(LOG_TAG, "Decoding 0-frame bitmap");

              // decodeStream returns null for data it cannot decode, which leaves bitmap null and
              // triggers the exception below.
              bitmap = BitmapFactory.decodeStream(inputStream);
            }
          }
          if (bitmap == null) {
            Logger2.debug(LOG_TAG, "Null body from snapshot service, type: " + contentType);
          }
          break;
        }
        case "image/h264": {
          ResponseBody snapshotResponse = response.body();
          if (snapshotResponse != null) {
            long contentLength = snapshotResponse.contentLength();
            // The whole body is buffered into one byte array, whose size is limited to an int; an
            // unknown length of -1 passes this check.
            if (contentLength > Integer.MAX_VALUE) {
              throw new IOException("Cannot buffer entire body for content length: " + contentLength);
            }

            byte[] data;
            BufferedSource source = snapshotResponse.source();
            // closeFinally closes the source on both paths, adding a close failure as suppressed
            // to the read exception when there is one.
            try {
              data = source.readByteArray();
            } catch (Throwable e) {
              kotlin.io.CloseableKt.closeFinally(source, e);
              throw e;
            }
            kotlin.io.CloseableKt.closeFinally(source, null);
            // Only a declared length is compared, e.g. a header of 5000 with 4990 bytes read
            // throws.
            if (contentLength != -1 && contentLength != data.length) {
              throw new IOException("Content-Length (" + contentLength
                      + ") and stream length (" + data.length + ") disagree");
            }

            if (data != null) {
              Logger2.debug(LOG_TAG, "Converting i-frame to bitmap");

              bitmap = convertIFrame(data);
            }
          }
          if (bitmap == null) {
            Logger2.debug(LOG_TAG, "Null body from snapshot service, type: " + contentType);
          }
          break;
        }
        default: {
          Logger2.debug(LOG_TAG, "Unknown Content-Type from snapshot service: " + contentType);
        }
      }
      if (bitmap == null) {
        Logger2.debug(LOG_TAG, "No Content-Type from snapshot service");
      }
    } else {
      Logger2.debug(LOG_TAG, "No Content-Type from snapshot service");
    }

    // Single exit check shared by every branch, including unknown or absent Content-Type.
    if (bitmap == null) {
      Logger2.debug(LOG_TAG, "0-frame bitmap is null");
      throw new BitmapRequestException(imageUuid);
    }

    Logger2.debug(LOG_TAG, "0-frame bitmap is ready");
    return bitmap;
  }

  /**
   * Decodes one frame: finds SPS, PPS and IDR units, reads the coded size from the SPS, configures
   * an AVC decoder with SPS+PPS as csd-0, and feeds the IDR to FrameConverter.decodeFrame. Returns
   * null when a unit is missing, the size is unsupported or decoding throws; an IOException from
   * creating the decoder propagates.
   */
  private Bitmap convertIFrame(byte[] data) throws IOException {
    FrameConverter converter = new FrameConverter();

    // Split the H.264 stream into NAL units at the 00 00 01 / 00 00 00 01 start codes
    List<FrameConverter.UnitInfo> nalUnits = new ArrayList<>();
    if (data.length != 0) {
      int last = data.length - 1;
      int start = -1;
      // Checks every third byte, since any start code puts a 0 or 1 at one of them. If that byte
      // is 0 or 1 but no start code begins two bytes back, i is reset to i-2, so the next step
      // advances by only one byte.
      for (int i = 2; i < last; i += 3) {
        if ((data[i] & 0xfe) == 0) {
          int candidate = i - 2;
          // Accepts 00 00 01 ending at i or 00 00 00 01 ending at i+1. The new unit starts at i-2
          // and the previous one ends at i-3, so units keep their start codes; a four-byte code
          // matched on its later bytes leaves its leading zero at the end of the previous unit.
          if (data[candidate] == 0 && data[i - 1] == 0
                  && (data[i] == 1 || (i + 1 < last && data[i + 1] == 1))) {
            if (start > -1) {
              nalUnits.add(new FrameConverter.UnitInfo(start, i - 3, converter.findNalUnitType(data, start)));
            }
            start = candidate;
            continue;
          }
          i = candidate;
        }
      }
      // The last unit runs to the final byte; ends are inclusive throughout, hence end + 1 in the
      // copies below.
      if (start > -1) {
        nalUnits.add(new FrameConverter.UnitInfo(start, last, converter.findNalUnitType(data, start)));
      }
    }

    // Types 7 and 8 are the H.264 SPS and PPS; only the first unit of each type is used.
    FrameConverter.UnitInfo spsUnit = findNalUnit(nalUnits, 7);
    byte[] sps = spsUnit != null ? Arrays.copyOfRange(data, spsUnit.start, spsUnit.end + 1) : null;
    FrameConverter.UnitInfo ppsUnit = findNalUnit(nalUnits, 8);
    byte[] pps = ppsUnit != null ? Arrays.copyOfRange(data, ppsUnit.start, ppsUnit.end + 1) : null;

    if (sps == null) {
      Logger2.debug(CONVERTER_TAG, "sps is null");
      return null;
    }
    if (pps == null) {
      Logger2.debug(CONVERTER_TAG, "pps is null");
      return null;
    }

    // csd-0 is the SPS followed by the PPS, both still carrying their start codes.
    byte[] csdBytes = Arrays.copyOf(sps, sps.length + pps.length);
    System.arraycopy(pps, 0, csdBytes, sps.length, pps.length);
    ByteBuffer csd = ByteBuffer.wrap(csdBytes);

    // Type 5 is an IDR slice, the only unit sent to the decoder.
    FrameConverter.UnitInfo idrUnit = findNalUnit(nalUnits, 5);
    ByteBuffer idr = idrUnit != null
            ? ByteBuffer.wrap(Arrays.copyOfRange(data, idrUnit.start, idrUnit.end + 1))
            : null;
    if (idr == null) {
      Logger2.debug(CONVERTER_TAG, "idr is null");
      return null;
    }

    // Parse the sequence parameter set to get the frame size
    int payloadStart = -1;
    // The first byte equal to 1 ends the start code; reading begins after it, and the 8 bits
    // skipped next are the NAL header.
    for (int k = 0; k < sps.length; k++) {
      if (sps[k] == 1) {
        payloadStart = k;
        break;
      }
    }
    BitReader reader = new BitReader(sps, payloadStart + 1, sps.length);
    reader.skipBits(8);
    // profile_idc; the 16 skipped bits are the constraint flags and level_idc, then
    // seq_parameter_set_id is read and dropped.
    int profileIdc = reader.readBits(8);
    reader.skipBits(16);
    reader.readUnsignedExpGolomb();
    int chromaFormatIdc;
    // Only these profiles carry chroma format, bit depths and scaling lists in the SPS; the others
    // imply 4:2:0, that is chroma_format_idc 1.
    if (profileIdc != 100 && profileIdc != 110 && profileIdc != 122 && profileIdc != 244 && profileIdc != 44
            && profileIdc != 83 && profileIdc != 86 && profileIdc != 118 && profileIdc != 128
            && profileIdc != 138) {
      chromaFormatIdc = 1;
    } else {
      chromaFormatIdc = reader.readUnsignedExpGolomb();
      if (chromaFormatIdc == 3) {
        reader.readBit();
      }
      reader.readUnsignedExpGolomb();
      reader.readUnsignedExpGolomb();
      reader.advanceBit();
      if (reader.readBit()) {
        // Scaling lists are read only to advance the reader: 12 lists for 4:4:4, otherwise 8, the
        // first six with 16 entries and the rest with 64. Deltas stop being read once nextScale
        // reaches 0.
        int scalingListCount = chromaFormatIdc == 3 ? 12 : 8;
        for (int list = 0; list < scalingListCount; list++) {
          if (reader.readBit()) {
            int size = list >= 6 ? 64 : 16;
            int nextScale = 8;
            int lastScale = 8;
            for (int j = 0; j < size; j++) {
              if (nextScale != 0) {
                nextScale = (reader.readSignedExpGolomb() + lastScale + 256) % 256;
              }
              if (nextScale != 0) {
                lastScale = nextScale;
              }
            }
          }
        }
      }
    }
    // log2_max_frame_num; the picture order count fields that follow depend on their type, and
    // type 2 has none.
    reader.readUnsignedExpGolomb();
    int picOrderCntType = reader.readUnsignedExpGolomb();
    if (picOrderCntType == 0) {
      reader.readUnsignedExpGolomb();
    } else if (picOrderCntType == 1) {
      reader.readBit();
      reader.readSignedExpGolomb();
      reader.readSignedExpGolomb();
      long cycleLength = reader.readUnsignedExpGolomb();
      for (int k = 0; k < cycleLength; k++) {
        reader.readUnsignedExpGolomb();
      }
    }
    // max_num_ref_frames, then the gaps flag.
    reader.readUnsignedExpGolomb();
    reader.advanceBit();
    // E.g. a width field of 79 gives 80 macroblocks, or 1280 pixels; a height of 45 map units with
    // frame_mbs_only set gives 720, and without it map units are field pairs, so the height
    // doubles.
    int picWidthInMbs = reader.readUnsignedExpGolomb() + 1;
    int picHeightInMapUnits = reader.readUnsignedExpGolomb() + 1;
    int frameMbsOnlyFlag = reader.readBit() ? 1 : 0;
    int cropUnitY = 2 - frameMbsOnlyFlag;
    int frameHeightInMbs = picHeightInMapUnits * cropUnitY;
    if (frameMbsOnlyFlag == 0) {
      reader.advanceBit();
    }
    reader.advanceBit();
    int width = picWidthInMbs * 16;
    int height = frameHeightInMbs * 16;
    // E.g. 1920x1088 with crop_bottom 4 in 4:2:0: cropUnitY becomes 1*2, so the height becomes
    // 1088-8=1080.
    if (reader.readBit()) {
      int cropLeft = reader.readUnsignedExpGolomb();
      int cropRight = reader.readUnsignedExpGolomb();
      int cropTop = reader.readUnsignedExpGolomb();
      int cropBottom = reader.readUnsignedExpGolomb();
      int cropUnitX;
      if (chromaFormatIdc == 0) {
        cropUnitX = 1;
      } else {
        cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
        cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
      }
      width -= (cropLeft + cropRight) * cropUnitX;
      height -= (cropTop + cropBottom) * cropUnitY;
    }
    // Needs both the VUI flag and the aspect-ratio flag; 255 is Extended_SAR with explicit 16-bit
    // width and height. Parsing stops here, since nothing later is needed.
    if (reader.readBit() && reader.readBit()) {
      int aspectRatioIdc = reader.readBits(8);
      if (aspectRatioIdc == 255) {
        reader.readBits(16);
        reader.readBits(16);
      } else if (aspectRatioIdc >= NalUnitUtil.ASPECT_RATIO_VALUES.length) {
        Logger2.warn("NalUnitUtil", "Unexpected aspect_ratio_idc value: " + aspectRatioIdc);
      }
    }

    MediaCodec codec = MediaCodec.createDecoderByType("video/avc");
    boolean sizeSupported;
    try {
      // A non-positive size short-circuits, a RuntimeException from the capability lookup counts
      // as unsupported, and the codec is released before returning null.
      sizeSupported = width > 0 && height > 0
              && codec.getCodecInfo().getCapabilitiesForType("video/avc")
                  .getVideoCapabilities().isSizeSupported(width, height);
    } catch (RuntimeException e) {
      sizeSupported = false;
    }
    if (!sizeSupported) {
      Logger2.debug(CONVERTER_TAG, "unsupported frame size " + width + "x" + height);
      codec.release();
      return null;
    }
    // The surface must exist before configure, because the decoder renders into it rather than
    // into buffers.
    CodecOutputSurface outputSurface = new CodecOutputSurface(width, height);
    Surface surface = outputSurface.surface;
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
    format.setByteBuffer("csd-0", csd);
    codec.configure(format, surface, null, 0);
    // The finally block frees the surface and the codec on both success and failure.
    try {
      codec.start();
      return converter.decodeFrame(codec, outputSurface, idr);
    } catch (Exception e) {
      Logger2.exception(CONVERTER_TAG, "error when rendering frame to surface", e);
      return null;
    } finally {
      outputSurface.release();
      codec.stop();
      codec.release();
      Logger2.debug(CONVERTER_TAG, "released resources after converting");
    }
  }

  /**
   * Returns the first unit of the type in stream order, or null if there is none.
   */
  private static FrameConverter.UnitInfo findNalUnit(List<FrameConverter.UnitInfo> nalUnits, int type) {
    for (FrameConverter.UnitInfo nalUnit : nalUnits) {
      if (nalUnit.type == type) {
        return nalUnit;
      }
    }
    return null;
  }

  /**
   * Blocks on the Glide future until the load finishes. Any failure, including a null bitmap, an
   * interruption or a load error, is logged and rethrown as a new BitmapRequestException carrying
   * the URL.
   */
  @Override
  public Bitmap loadBitmapByUrl(String imageUrl, long timoutMs) throws BitmapRequestException {
    Logger2.debug(LOG_TAG, "Get bitmap by URL: " + imageUrl);

    FutureTarget<Bitmap> futureTarget = Glide.with(context)
      .asBitmap()
      .load(imageUrl)
      .submit();

    try {
      Bitmap bitmap = futureTarget.get();
      if (bitmap == null) {
        Logger2.debug(LOG_TAG, "Bitmap is null");
        throw new BitmapRequestException(imageUrl);
      }

      Logger2.debug(LOG_TAG, "Bitmap is ready");
      return bitmap;
    } catch (Exception e) {
      Logger2.exception(LOG_TAG, "Query failed, unsuccessful response", e);
      throw new BitmapRequestException(imageUrl);
    }
  }

}
