/*
 * Holds the GLES20 state for drawing a textured quad: vertex data, transform matrices, program
 * handle and shader variable locations, plus helpers that check GL errors and compile shaders.
 */
package app.notification.rich;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.logging.Logger2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureRender {

  private static final String TAG = "TextureRender";

  public FloatBuffer vertexBuffer;

  /**
   * Four vertices, each five floats: x, y, z position, then u, v texture coordinate, spanning clip
   * space from -1 to 1.
   */
  public final float[] vertexCoords = {-1f, -1f, 0f, 0f, 1f, 1f, -1f, 0f, 1f, 1f, -1f, 1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f,
          0f};

  public float[] texMatrix = new float[16];
  public float[] mvpMatrix = new float[16];

  public int program;
  public int textureId = -12345;
  public int muMVPMatrixLoc;
  public int muTexMatrixLoc;
  public int maPositionLoc;
  public int maTextureCoordLoc;

  public TextureRender() {
    // A direct buffer in native byte order at 4 bytes per float, as GL reads client arrays; the
    // position is reset to 0 after the put, so reads start at the first vertex.
    vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer();
    ((Buffer) vertexBuffer.put(vertexCoords)).position(0);
    Matrix.setIdentityM(mvpMatrix, 0);
  }

  /**
   * GL reports -1 for an attribute or uniform absent from the program, so any negative location
   * throws.
   */
  public static void checkLocation(int location, String label) {
    if (location < 0) {
      throw new RuntimeException("Unable to locate '" + label + "' in program");
    }
  }

  /**
   * Reads one pending GL error and throws after logging it; calling this after each GL step ties
   * the error to that operation.
   */
  public void checkGlError(String op) {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      Logger2.error(TAG, op + ": glError " + error);
      throw new RuntimeException(op + ": glError " + error);
    }
  }

  /**
   * Returns 0 on compile failure after logging the info log and deleting the shader, so callers
   * must check for 0 before attaching it.
   */
  public final int loadShader(int shaderType, String source) {
    int shader = GLES20.glCreateShader(shaderType);
    checkGlError("glCreateShader type=" + shaderType);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    if (compiled[0] == 0) {
      Logger2.error(TAG, "Could not compile shader " + shaderType + ":");
      Logger2.error(TAG, " " + GLES20.glGetShaderInfoLog(shader));
      GLES20.glDeleteShader(shader);
      shader = 0;
    }
    return shader;
  }

}
