/*
 * Controls a video stream: it feeds in SDP text, starts, stops, pauses and resumes the stream, and
 * emits resolution pairs, with 1920 by 1080 as the shared default.
 */
package app.call;

import io.reactivex.Observable;
import kotlin.Pair;

public interface VideoStreamController {

  void sendSdp(String sdp);

  void start();

  void stop();

  void pause();

  void resume();

  Observable<Pair<Integer, Integer>> observeResolution();

  DefaultResolution DEFAULT = DefaultResolution.INSTANCE;

  final class DefaultResolution {
    public static final Pair<Integer, Integer> DEFAULT_RESOLUTION = new Pair<>(1920, 1080);
    public static final DefaultResolution INSTANCE = new DefaultResolution();
  }
}
