/*
 * Sets up an offscreen GL target that a video decoder can draw into, and holds the state another
 * class needs to turn each decoded frame into pixels. The constructor gets a display, picks one
 * config, creates a context and a width-by-height pbuffer, and makes them current on the calling
 * thread. It then builds the shader program and texture through TextureRender and wraps that
 * texture in a SurfaceTexture and a Surface. The decoder writes to surface; onFrameAvailable sets
 * frameAvailable under frameSyncObject and wakes waiters, who clear it once they consume the
 * frame. release destroys the GL objects and drops the references.
 */
package app.notification.rich;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import app.logging.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CodecOutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Set only by onFrameAvailable and cleared by the consumer, both while holding
     * frameSyncObject; a second set before a clear throws.
     */
    public boolean frameAvailable;
    public int height;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public TextureRender textureRender;
    public int width;
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * Monitor that guards frameAvailable: consumers wait on it and onFrameAvailable notifies it.
     */
    public Object frameSyncObject = new Object();
    /**
     * Direct buffer of width*height*4 bytes, reused for every readback; for example 320x240 gives
     * 307200 bytes.
     */
    public ByteBuffer pixelBuffer;

    public CodecOutputSurface(final int width, final int height) {
        // Zero or negative sizes are rejected before any GL object exists, so nothing needs
        // releasing on this path.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        this.width = width;
        this.height = height;
        EGLDisplay eglGetDisplay = EGL14.eglGetDisplay(0);
        this.eglDisplay = eglGetDisplay;
        if (eglGetDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] iArr = new int[2];
        // The version numbers are written into both slots of one array and are not kept.
        if (!EGL14.eglInitialize(eglGetDisplay, iArr, 0, iArr, 1)) {
            this.eglDisplay = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] iArr2 = {12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12339, 1, 12344};
        EGLConfig[] eGLConfigArr = new EGLConfig[1];
        // Only one config slot is offered, so only the first match is used; the match count goes
        // into a throwaway array.
        if (!EGL14.eglChooseConfig(this.eglDisplay, iArr2, 0, eGLConfigArr, 0, eGLConfigArr.length, new int[1], 0)) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }
        // The context shares no objects with any other context.
        EGLContext eglCreateContext = EGL14.eglCreateContext(this.eglDisplay, eGLConfigArr[0], EGL14.EGL_NO_CONTEXT, new int[]{12440, 2, 12344}, 0);
        this.eglContext = eglCreateContext;
        // checkEglError throws on any pending error, so the null check below only catches a null
        // return that left no error recorded.
        checkEglError("eglCreateContext");
        if (eglCreateContext == null) {
            throw new RuntimeException("null context");
        }
        // The pbuffer is exactly width by height, the same size that decodeFrame later reads back
        // and turns into a bitmap.
        int[] iArr3 = {12375, this.width, 12374, this.height, 12344};
        EGLDisplay eGLDisplay = this.eglDisplay;
        EGLConfig eGLConfig = eGLConfigArr[0];
        this.eglSurface = EGL14.eglCreatePbufferSurface(eGLDisplay, eGLConfig, iArr3, 0);
        checkEglError("eglCreatePbufferSurface");
        EGLSurface eGLSurface = this.eglSurface;
        if (eGLSurface == null) {
            throw new RuntimeException("surface was null");
        }
        // The context must be current on this thread before any GLES20 call below, and the same
        // thread must later do the drawing and the readback.
        if (!EGL14.eglMakeCurrent(this.eglDisplay, eGLSurface, eGLSurface, this.eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
        TextureRender textureRender = new TextureRender();
        this.textureRender = textureRender;
        // compile and link the external-texture shader program
        int vertexShader = textureRender.loadShader(35633,
                "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n");
        int program;
        // If either shader fails to load (returns 0) or linking fails, program ends as 0 and the
        // constructor throws once the branches finish.
        if (vertexShader != 0) {
            int fragmentShader = textureRender.loadShader(35632,
                    "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
            if (fragmentShader != 0) {
                program = GLES20.glCreateProgram();
                if (program == 0) {
                    Logger2.error("TextureRender", "Could not create program");
                }
                GLES20.glAttachShader(program, vertexShader);
                textureRender.checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                textureRender.checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                // Any link status other than 1 counts as failure: the info log is written out and
                // the program is deleted.
                if (linkStatus[0] != 1) {
                    Logger2.error("TextureRender", "Could not link program: ");
                    Logger2.error("TextureRender", GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            } else {
                program = 0;
            }
        } else {
            program = 0;
        }
        textureRender.program = program;
        if (program == 0) {
            throw new RuntimeException("failed creating program");
        }
        // Attribute and uniform locations are cached on textureRender, so decodeFrame can bind
        // them for every frame without looking them up again.
        textureRender.maPositionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        TextureRender.checkLocation(textureRender.maPositionLoc, "aPosition");
        textureRender.maTextureCoordLoc = GLES20.glGetAttribLocation(textureRender.program, "aTextureCoord");
        TextureRender.checkLocation(textureRender.maTextureCoordLoc, "aTextureCoord");
        textureRender.muMVPMatrixLoc = GLES20.glGetUniformLocation(textureRender.program, "uMVPMatrix");
        TextureRender.checkLocation(textureRender.muMVPMatrixLoc, "uMVPMatrix");
        textureRender.muTexMatrixLoc = GLES20.glGetUniformLocation(textureRender.program, "uSTMatrix");
        TextureRender.checkLocation(textureRender.muTexMatrixLoc, "uSTMatrix");
        // One texture name is generated and bound to the target that the fragment shader samples
        // through samplerExternalOES.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureRender.textureId = textures[0];
        GLES20.glBindTexture(36197, textureRender.textureId);
        textureRender.checkGlError("glBindTexture mTextureID");
        // The filter and wrap settings are stored on the texture, so they apply to every frame the
        // SurfaceTexture later latches into it.
        GLES20.glTexParameterf(36197, 10241, 9728.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        textureRender.checkGlError("glTexParameter");
        Logger2.debug("CodecOutputSurface", "textureID=" + textureRender.textureId);
        // The SurfaceTexture feeds the texture created above, and its frame callbacks arrive at
        // this object.
        SurfaceTexture surfaceTexture = new SurfaceTexture(textureRender.textureId);
        this.surfaceTexture = surfaceTexture;
        surfaceTexture.setOnFrameAvailableListener(this);
        // A decoder given this Surface as its output renders into the SurfaceTexture and, through
        // it, into the texture.
        this.surface = new Surface(this.surfaceTexture);
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(this.width * this.height * 4);
        this.pixelBuffer = allocateDirect;
        allocateDirect.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Throws with the step name and the error code in hex for any result other than the one
     * compared against.
     */
    public final void checkEglError(String str) {
        int eglGetError = EGL14.eglGetError();
        if (eglGetError != 12288) {
            throw new RuntimeException(str + ": EGL error: 0x" + Integer.toHexString(eglGetError));
        }
    }

    public void release() {
        // The surface and context are destroyed and the thread binding is released before the
        // display is terminated; when no display was acquired, this block is skipped.
        if (this.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(this.eglDisplay, this.eglSurface);
            EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(this.eglDisplay);
        }
        // Fields return to the no-object sentinels, so the display check above is false on any
        // later call.
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.surface.release();
        this.textureRender = null;
        this.surface = null;
        this.surfaceTexture = null;
    }

    /**
     * Called by the SurfaceTexture when a new frame reaches the texture; if the previous frame was
     * never consumed, the flag is still set and this throws instead of overwriting it.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Logger2.debug("CodecOutputSurface", "new frame available");
        synchronized (this.frameSyncObject) {
            if (this.frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            this.frameAvailable = true;
            this.frameSyncObject.notifyAll();
        }
    }
}
