/*
 * Observable property for an ImageView's State that drives the loading animator and the reload
 * group on each change. Ordinal 0 hides the group and starts the animator on the target. Ordinal 1
 * ends the animator and hides the group, and ordinal 2 ends it and shows the group. Any other
 * ordinal changes nothing.
 */
package app.image;

import android.animation.Animator;

import androidx.constraintlayout.widget.Group;

import com.quarolor.android.safe.image.ImageView;
import com.quarolor.answer.R;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ImageStateDelegate extends ObservableProperty<ImageView.State> {
    public final Object initial;
    public final ImageView target;

    public ImageStateDelegate(Object initial, Object value, ImageView target) {
        super((ImageView.State) value);

        this.initial = initial;
        this.target = target;
    }

    @Override
    public void afterChange(KProperty<?> property, ImageView.State oldValue, ImageView.State newValue) {
        // A loadingFlow of 1 turns off all of this handling, so the animator and group stay as
        // they were.
        if (target.loadingFlow == 1) {
            return;
        }

        switch (newValue.ordinal()) {
            case 0:
                Group reloadIdle = (Group) target.findCachedViewById(R.id.reloadGroup);
                reloadIdle.setVisibility(Group.GONE);

                Animator animator = target.loadingAnimator;
                // The target is set before each start, so the animator always runs on this view.
                animator.setTarget(target);
                animator.start();
                break;

            case 1:
                target.loadingAnimator.end();

                Group reloadGroup = (Group) target.findCachedViewById(R.id.reloadGroup);
                reloadGroup.setVisibility(Group.GONE);
                break;

            case 2:
                target.loadingAnimator.end();

                Group reload = (Group) target.findCachedViewById(R.id.reloadGroup);
                reload.setVisibility(Group.VISIBLE);
                break;
        }
    }
}
