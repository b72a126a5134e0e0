/*
 * Floating control panel in which an expand button fans out a set of option views, and light and
 * siren buttons report taps to a DeviceOptionListener. Construction inflates view_device_options
 * into this FrameLayout. onFinishInflate then binds the three RoundButtons and registers this view
 * as their click handler, so the buttons are usable only after inflation finishes. Callers
 * register expandable views through addOrHideView, set the listener, and push state back through
 * updateOptionState. A tapped light or siren button stays unclickable until a settled Status makes
 * it clickable again. Expanding and collapsing run staggered 100 ms animations while the expand
 * button rotates between 0 and 45 degrees.
 */
package com.quarolor.answer.presentation.call.deviceOptions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.R;

import app.deviceoptions.ClickableAnimatorListener;
import app.deviceoptions.DeviceOptionListener;
import app.deviceoptions.HideOnEndAnimatorListener;
import app.deviceoptions.ViewAnimatorListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceOptionsView extends FrameLayout implements View.OnClickListener {

    /**
     * Rotation of the expand button when open; onClick compares against this value exactly to
     * choose between expanding and collapsing.
     */
    private static final float ROTATE_DEGREE_EXPANDED = 45f;
    private static final float ROTATE_DEGREE_COLLAPSED = 0f;
    /**
     * Milliseconds, used for every animation duration in this view.
     */
    private static final int ANIMATION_DURATION = 100;
    /**
     * Extra start delay in milliseconds per position in expandableViews; it is a float and is
     * truncated to long when used.
     */
    private static final float STAGGER_DELAY_INCREMENT = 20f;

    /**
     * Views animated by expand and collapse, in the order they were added through addOrHideView,
     * which skips repeats.
     */
    public final List<View> expandableViews = new ArrayList<>();
    /**
     * Filled in onFinishInflate with the light and siren buttons; isEnabled and setEnabled use
     * only these, not the expand button.
     */
    public final List<View> enableableViews = new ArrayList<>();

    public RoundButton expandButton;
    public RoundButton lightButton;
    public RoundButton sirenButton;

    /**
     * May be null; light and siren taps do nothing until a listener is set.
     */
    public DeviceOptionListener deviceOptionListener;

    public DeviceOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Restyles one button for a Status and needs the buttons bound in onFinishInflate. Settled
     * states set a static icon and make the button clickable. Pending states swap in avd_loading,
     * start it and block clicks. Enabled states use a semantic background (caution for light,
     * negative for siren) with a colorButtonContentBase icon. Disabled states put a
     * colorContentBase icon on a colorButtonContentBase background.
     */
    public void updateOptionState(DeviceOption type, Status status) {
        switch (type) {
            case LIGHTS:
                switch (status) {
                    case ENABLED:
                        lightButton.setIconResource(R.drawable.light);
                        lightButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        lightButton
                                .setBackgroundTintList(getContext().getColorStateList(R.color.safe_caution_base));
                        lightButton.setClickable(true);
                        break;
                    case PENDING_ENABLED:
                        // The Animatable cast relies on avd_loading inflating as an animated
                        // drawable; it is started right away, so the spinner runs while the change
                        // is pending.
                        lightButton.setIconResource(R.drawable.avd_loading);
                        lightButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        ((Animatable) lightButton.getIcon()).start();
                        lightButton
                                .setBackgroundTintList(getContext().getColorStateList(R.color.safe_caution_base));
                        lightButton.setClickable(false);
                        break;

                    case DISABLED:
                        lightButton.setIconResource(R.drawable.light_off);
                        lightButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorContentBase));
                        lightButton.setBackgroundTintList(
                                app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        lightButton.setClickable(true);
                        break;
                    case PENDING_DISABLED:
                        lightButton.setIconResource(R.drawable.avd_loading);
                        lightButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorContentBase));
                        ((Animatable) lightButton.getIcon()).start();
                        lightButton.setBackgroundTintList(
                                app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        lightButton.setClickable(false);
                        break;
                }
                break;
            case SIREN:
                switch (status) {
                    case ENABLED:
                        sirenButton.setIconResource(R.drawable.siren_on);
                        sirenButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        sirenButton
                                .setBackgroundTintList(getContext().getColorStateList(R.color.safe_negative_base));
                        sirenButton.setClickable(true);
                        break;
                    case PENDING_ENABLED:
                        sirenButton.setIconResource(R.drawable.avd_loading);
                        sirenButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        ((Animatable) sirenButton.getIcon()).start();
                        sirenButton
                                .setBackgroundTintList(getContext().getColorStateList(R.color.safe_negative_base));
                        sirenButton.setClickable(false);
                        break;

                    case DISABLED:
                        sirenButton.setIconResource(R.drawable.siren_off);
                        sirenButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorContentBase));
                        sirenButton.setBackgroundTintList(
                                app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        sirenButton.setClickable(true);
                        break;
                    case PENDING_DISABLED:
                        sirenButton.setIconResource(R.drawable.avd_loading);
                        sirenButton.setIconTint(app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorContentBase));
                        ((Animatable) sirenButton.getIcon()).start();
                        sirenButton.setBackgroundTintList(
                                app.helpers.AppExtensionsKt.getColorListFromAttrs(getContext(), R.attr.colorButtonContentBase));
                        sirenButton.setClickable(false);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        // Reflects only the light button, the first entry; before onFinishInflate the list is
        // empty and this returns false.
        return !enableableViews.isEmpty() && enableableViews.get(0).isEnabled();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand:
                // Any rotation other than exactly 45 counts as collapsed and triggers expansion;
                // the expand button is made unclickable when either animation starts.
                setExpanded(!(expandButton.getRotation() == ROTATE_DEGREE_EXPANDED));
                break;
            case R.id.light:
                if (deviceOptionListener != null) {
                    deviceOptionListener.onOptionSelected(DeviceOption.LIGHTS);
                    // Clicks are blocked right after reporting, so repeated taps cannot report
                    // again before updateOptionState sets a settled state. Without a listener the
                    // tap is ignored and the button stays clickable.
                    lightButton.setClickable(false);
                }
                break;
            case R.id.siren:
                if (deviceOptionListener != null) {
                    deviceOptionListener.onOptionSelected(DeviceOption.SIREN);
                    sirenButton.setClickable(false);
                }
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        expandButton = findViewById(R.id.expand);
        lightButton = findViewById(R.id.light);
        sirenButton = findViewById(R.id.siren);
        expandButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        sirenButton.setOnClickListener(this);
        // Light is added before siren, which is why isEnabled reads the light button.
        enableableViews.addAll(Arrays.asList(lightButton, sirenButton));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Propagates to light and siren only; the expand button keeps its own enabled state.
        super.setEnabled(enabled);
        for (View v : enableableViews) {
            v.setEnabled(enabled);
        }
    }

    public void setOnDeviceOptionClickedListener(DeviceOptionListener listener) {
        deviceOptionListener = listener;
    }

    /**
     * A supported view is registered for expand and collapse unless it is already there; an
     * unsupported view is set GONE and not added.
     */
    public final void addOrHideView(boolean isSupported, View view) {
        if (isSupported) {
            if (!expandableViews.contains(view)) {
                expandableViews.add(view);
            }
        } else {
            view.setVisibility(GONE);
        }
    }

    public final void collapse() {
        // Rotates back to 0 and makes the expand button clickable again when the rotation ends;
        // clicks stay blocked until then.
        expandButton.animate().rotation(ROTATE_DEGREE_COLLAPSED).setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        expandButton.setClickable(true);
                    }
                });
        expandButton.setClickable(false);
        // Views collapse in reverse order, the last one without delay
        for (int i = expandableViews.size() - 1; i >= 0; i--) {
            // Example with three views: index 2 starts at 0 ms, index 1 at 20 ms and index 0 at 40
            // ms, so the last added view leaves first.
            long startDelay = (long) ((expandableViews.size() - 1 - i) * STAGGER_DELAY_INCREMENT);
            if (i < expandableViews.size()) {
                View view = expandableViews.get(i);
                // Each view becomes unclickable at once, then shrinks to 30% scale, fades out and
                // slides down by its own height. translationYBy adds to the current offset rather
                // than setting it, and HideOnEndAnimatorListener receives this panel and the view.
                view.setClickable(false);
                view.animate()
                    .setDuration(ANIMATION_DURATION)
                    .scaleX(0.3f)
                    .scaleY(0.3f)
                    .setStartDelay(startDelay)
                    .alpha(0)
                    .setListener(new HideOnEndAnimatorListener(this, view))
                    .translationYBy(view.getHeight());
            }
        }
    }

    public final void initView(Context context) {
        // Attaches the layout's children directly to this FrameLayout; the buttons inside it are
        // looked up later in onFinishInflate.
        inflate(context, R.layout.view_device_options, this);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setExpanded(boolean isExpanded) {
        if (isExpanded) {
            // The expand button is blocked from the start of the rotation, and
            // ClickableAnimatorListener receives this panel for its end.
            expandButton.animate().rotation(ROTATE_DEGREE_EXPANDED).setDuration(ANIMATION_DURATION)
                    .setListener(new ClickableAnimatorListener(this));
            expandButton.setClickable(false);
            for (int i = 0, length = expandableViews.size(); i < length; i++) {
                // The delay grows with position: index 0 starts at once, index 1 after 20 ms and
                // index 2 after 40 ms, so views appear in the order they were added.
                float startDelay = i * STAGGER_DELAY_INCREMENT;
                if (i < expandableViews.size()) {
                    View view = expandableViews.get(i);
                    view.setClickable(false);
                    // Restores full alpha and scale and sets translationY to 0, an absolute value,
                    // so the view returns to its layout position however far collapse moved it.
                    view.animate()
                        .setDuration(ANIMATION_DURATION)
                        .alpha(1)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setStartDelay((long) startDelay)
                        .setListener(new ViewAnimatorListener(this, view))
                            .translationY(0);
                }
            }
        } else {
            // Collapsing uses the same public collapse path that callers can invoke directly.
            collapse();
        }
    }
}
