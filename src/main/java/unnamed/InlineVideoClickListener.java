/*
 * Handles taps on an inline video view, with kind choosing the action. Kind 0 toggles play and
 * pause, kind 1 runs the full-screen callback if one is set, and kind 2 resets the view and
 * reloads its configured video source. The stored object must be the InlineVideoView, since
 * onClick casts it.
 */
package unnamed;

import android.view.View;

import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InlineVideoClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object view;

    @Override
    public final void onClick(View view) {
        int kindValue = kind;
        if (kindValue != 0) {
            if (kindValue != 1) {
                if (kindValue != 2) {
                    // Kinds other than 0, 1 and 2 throw.
                    throw null;
                }

                // The reset runs before any source is applied, and resetAfterLoad runs even when
                // no source is configured.
                InlineVideoView.access$resetState((InlineVideoView) this.view);
                InlineVideoView.VideoSource source = ((InlineVideoView) this.view).getConfig().videoSource;
                if (source != null) {
                    InlineVideoView.access$applyVideoSource((InlineVideoView) this.view, source);
                }
                ((InlineVideoView) this.view).resetAfterLoad();
                return;
            }
            Function0<Unit> onFullScreenButtonClickListener = ((InlineVideoView) this.view).getOnFullScreenButtonClickListener();
            // With no listener set the tap does nothing; the returned Unit is not used.
            if (onFullScreenButtonClickListener != null) {
                Unit unit = (Unit) onFullScreenButtonClickListener.invoke();
            }
            return;
        }
        InlineVideoView.access$togglePlayPause((InlineVideoView) this.view);
    }

    public InlineVideoClickListener(int i, Object obj) {
        kind = i;
        this.view = obj;
    }

}
