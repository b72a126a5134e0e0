/*
 * Decodes one compressed video access unit into a Bitmap. It feeds the unit to a MediaCodec whose
 * output goes to a CodecOutputSurface, waits for the surface to get the frame, draws the texture
 * into the pbuffer and reads the pixels back. decodeFrame shares frameAvailable and
 * frameSyncObject with the surface's listener and uses the program and locations built by the
 * surface's constructor. It must therefore run on the thread where that surface's context is
 * current. UnitInfo is a value holder of start, end and type, and findNalUnitType reads a type
 * from the byte after a start marker.
 */
package app.notification.rich;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.logging.Logger2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FrameConverter {

    /**
     * Value type: equality compares start, end and type, and the hash combines all three.
     */
    public static final class UnitInfo {
        public final int end;
        public final int start;
        public final int type;

        public UnitInfo(int start, int end, int type) {
            this.start = start;
            this.end = end;
            this.type = type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UnitInfo)) {
                return false;
            }
            UnitInfo unitInfo = (UnitInfo) obj;
            return this.start == unitInfo.start && this.end == unitInfo.end && this.type == unitInfo.type;
        }

        @Override
        public int hashCode() {
            // The hash is (start*31 + end)*31 + type; for start 2, end 10 and type 5 that is
            // (62+10)*31+5 = 2237.
            return this.type + ((this.end + (this.start * 31)) * 31);
        }

        @Override
        public String toString() {
            return "UnitInfo(start=" + this.start + ", end=" + this.end + ", type=" + this.type + ")";
        }
    }

    /**
     * Takes the low five bits of the byte after a 1 at offset i+2, or else at offset i+3, and
     * returns -1 when neither offset holds 1. For example, 00 00 01 65 gives 0x65 & 31 = 5. The
     * bytes before the 1 are not checked, and the four-byte case reads up to index i+4.
     */
    public final int findNalUnitType(byte[] bArr, int i) {
        byte b;
        if (bArr[i + 2] == 1) {
            b = bArr[i + 3];
        } else if (bArr[i + 3] != 1) {
            return -1;
        } else {
            b = bArr[i + 4];
        }
        return b & 31;
    }

    /**
     * Queues the whole unit as the only input, then loops on decoder output. It returns a bitmap
     * as soon as a buffer with data is rendered, or null if an end-of-stream buffer arrives empty.
     */
    public final Bitmap decodeFrame(MediaCodec mediaCodec, CodecOutputSurface codecOutputSurface, ByteBuffer byteBuffer) {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        boolean outputDone = false;
        // A timeout of -1 blocks until an input buffer is free.
        int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(-1L);
        if (dequeueInputBuffer >= 0) {
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(dequeueInputBuffer);
            if (inputBuffer != null) {
                // The copy takes the bytes from byteBuffer's position to its limit, but the queued
                // size is its capacity; the two match only when the caller passes the buffer at
                // position 0 with the limit equal to the capacity.
                inputBuffer.put(byteBuffer);
                // Flag 4 marks this single unit as the end of input, the same bit the output loop
                // below checks before it stops.
                mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, byteBuffer.capacity(), 0L, 4);
            } else {
                Logger2.debug("IFrameConverter", "no input buffer provided");
            }
        } else {
            Logger2.debug("IFrameConverter", "input buffer not available");
        }
        while (!outputDone) {
            // Each call blocks with no timeout; the negative status codes are only logged, and the
            // loop asks again.
            int dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, -1L);
            if (dequeueOutputBuffer == -1) {
                Logger2.debug("IFrameConverter", "no output from decoder available");
            } else if (dequeueOutputBuffer == -3) {
                Logger2.debug("IFrameConverter", "decoder output buffers changed");
            } else if (dequeueOutputBuffer == -2) {
                Logger2.debug("IFrameConverter", "decoder output format changed: " + mediaCodec.getOutputFormat());
            } else if (dequeueOutputBuffer < 0) {
                Logger2.error("IFrameConverter", "unexpected result from decoder.dequeueOutputBuffer: " + dequeueOutputBuffer);
            } else {
                Logger2.debug("IFrameConverter", "surface decoder given buffer " + dequeueOutputBuffer + " (size=" + bufferInfo.size + ')');
                if ((bufferInfo.flags & 4) != 0) {
                    Logger2.debug("IFrameConverter", "output EOS");
                    outputDone = true;
                }
                // Only buffers with data are rendered; releasing with true sends the frame to the
                // surface, which then fires onFrameAvailable.
                boolean doRender = bufferInfo.size != 0;
                mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, doRender);
                if (doRender) {
                    Logger2.debug("IFrameConverter", "awaiting decode of frame");
                    synchronized (codecOutputSurface.frameSyncObject) {
                        while (!codecOutputSurface.frameAvailable) {
                            try {
                                // Waits up to 2500 ms; if the flag is still unset when the wait
                                // returns, the method throws, so a lost frame fails instead of
                                // hanging.
                                codecOutputSurface.frameSyncObject.wait(2500L);
                                if (!codecOutputSurface.frameAvailable) {
                                    throw new RuntimeException("frame wait timed out");
                                }
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // Cleared while still holding the lock, so the callback for the next frame
                        // does not throw.
                        codecOutputSurface.frameAvailable = false;
                    }
                    TextureRender textureRender = codecOutputSurface.textureRender;
                    textureRender.checkGlError("before updateTexImage");
                    // Latches the newest frame into the texture; this needs the surface's context
                    // current on this thread.
                    codecOutputSurface.surfaceTexture.updateTexImage();
                    TextureRender textureRender2 = codecOutputSurface.textureRender;
                    SurfaceTexture surfaceTexture = codecOutputSurface.surfaceTexture;
                    textureRender2.checkGlError("onDrawFrame start");
                    // The SurfaceTexture transform goes into the field named mvpMatrix and is
                    // uploaded to uSTMatrix, while the identity written to texMatrix is uploaded
                    // to uMVPMatrix.
                    surfaceTexture.getTransformMatrix(textureRender2.mvpMatrix);
                    // Any pixel the quad does not cover reads back as opaque green.
                    GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
                    GLES20.glClear(16384);
                    GLES20.glUseProgram(textureRender2.program);
                    textureRender2.checkGlError("glUseProgram");
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(36197, textureRender2.textureId);
                    ((Buffer) textureRender2.vertexBuffer).position(0);
                    GLES20.glVertexAttribPointer(textureRender2.maPositionLoc, 3, 5126, false, 5*4, textureRender2.vertexBuffer);
                    textureRender2.checkGlError("glVertexAttribPointer maPosition");
                    GLES20.glEnableVertexAttribArray(textureRender2.maPositionLoc);
                    textureRender2.checkGlError("glEnableVertexAttribArray maPositionHandle");
                    ((Buffer) textureRender2.vertexBuffer).position(3);
                    GLES20.glVertexAttribPointer(textureRender2.maTextureCoordLoc, 2, 5126, false, 5*4, textureRender2.vertexBuffer);
                    textureRender2.checkGlError("glVertexAttribPointer maTextureHandle");
                    GLES20.glEnableVertexAttribArray(textureRender2.maTextureCoordLoc);
                    textureRender2.checkGlError("glEnableVertexAttribArray maTextureHandle");
                    Matrix.setIdentityM(textureRender2.texMatrix, 0);
                    GLES20.glUniformMatrix4fv(textureRender2.muMVPMatrixLoc, 1, false, textureRender2.texMatrix, 0);
                    GLES20.glUniformMatrix4fv(textureRender2.muTexMatrixLoc, 1, false, textureRender2.mvpMatrix, 0);
                    GLES20.glDrawArrays(5, 0, 4);
                    textureRender2.checkGlError("glDrawArrays");
                    GLES20.glBindTexture(36197, 0);
                    ((Buffer) codecOutputSurface.pixelBuffer).rewind();
                    // Reads the whole pbuffer at four bytes per pixel, which exactly fills
                    // pixelBuffer.
                    GLES20.glReadPixels(0, 0, codecOutputSurface.width, codecOutputSurface.height, 6408, 5121, codecOutputSurface.pixelBuffer);
                    Bitmap createBitmap = Bitmap.createBitmap(codecOutputSurface.width, codecOutputSurface.height, Bitmap.Config.ARGB_8888);
                    ((Buffer) codecOutputSurface.pixelBuffer).rewind();
                    createBitmap.copyPixelsFromBuffer(codecOutputSurface.pixelBuffer);
                    return createBitmap;
                }
            }
        }
        // Reached only after an end-of-stream output buffer arrived with size 0, so no frame was
        // rendered.
        return null;
    }
}
