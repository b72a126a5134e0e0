/*
 * A banner view built on ConstraintLayout with an icon, a text and a close button, each found by
 * id through a per-instance view cache. The getters and setters read and write those child views
 * directly, so the values live in the children rather than in fields. Setting the icon or the
 * close listener to null also hides that child, and a non-null value shows it again. The hosting
 * coordinator layout gets a new BannerBehavior each time it asks for one.
 */
package app.feedback.banner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.shadow.ShadowConfig;
import app.shadow.ShadowView;

import com.quarolor.android.safe.feedback.banner.BannerBehavior;
import com.quarolor.answer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class BannerView extends ConstraintLayout implements ShadowView, CoordinatorLayout.AttachedBehavior {
    /**
     * Created lazily by _$_findCachedViewById; this class only adds entries to it.
     */
    public HashMap _$_findViewCache;
    /**
     * Kept so the getter can return the listener; the click wiring itself is set on the close
     * button.
     */
    public Function1<? super View, Unit> onCloseButtonClickListener;

    @Override
    public CoordinatorLayout.Behavior<?> getBehavior() {
        return new BannerBehavior();
    }

    public final Drawable getIcon() {
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.bannerIcon);
        return imageView.getDrawable();
    }

    public final ColorStateList getIconTint() {
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.bannerIcon);
        return imageView.getImageTintList();
    }

    /**
     * Returns the stored listener, or null when none is set, which is also when the close button
     * is hidden.
     */
    public final Function1<View, Unit> getOnCloseButtonClickListener() {
        return (Function1<View, Unit>) this.onCloseButtonClickListener;
    }

    @Override
    public ShadowConfig getShadowConfig() {
        return null;
    }

    public final CharSequence getText() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.bannerText);
        return textView.getText();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive width is rebuilt with its own mode; a zero width spec is passed on as given.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (size > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The drawable is set first and visibility follows: null makes the icon GONE (8) so it takes
     * no layout space, and any drawable makes it VISIBLE (0).
     */
    public final void setIcon(Drawable drawable) {
        ((ImageView) _$_findCachedViewById(R.id.bannerIcon)).setImageDrawable(drawable);
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.bannerIcon);
        boolean hidden = false;
        if (!(drawable != null)) {
            hidden = true;
        }
        imageView.setVisibility(hidden ? 8 : 0);
    }

    public final void setIconTint(ColorStateList colorStateList) {
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.bannerIcon);
        imageView.setImageTintList(colorStateList);
    }

    /**
     * A null listener makes the close button GONE and clears its click listener; a non-null one
     * shows it and is wrapped in CallbackClickListener.
     */
    public final void setOnCloseButtonClickListener(Function1<? super View, Unit> listener) {
        this.onCloseButtonClickListener = listener;
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(R.id.btnClose);
        boolean hidden = false;
        if (!(listener != null)) {
            hidden = true;
        }
        imageButton.setVisibility(hidden ? 8 : 0);
        ((ImageButton) _$_findCachedViewById(R.id.btnClose)).setOnClickListener(listener != null ? new CallbackClickListener(listener) : null);
    }

    public final void setText(CharSequence charSequence) {
        TextView textView = (TextView) _$_findCachedViewById(R.id.bannerText);
        textView.setText(charSequence);
    }

    /**
     * Searches each id once with findViewById and caches the result; a null result is stored too,
     * but a cached null fails the check below, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Delegates to setIcon(Drawable), so the same rule applies: a null lookup result hides the
     * icon.
     */
    public final void setIcon(int resId) {
        Context context = getContext();
        setIcon(e0.b.d.a.a.a(context, resId));
    }

    /**
     * Reads the ColorStateList for this id from the context and applies it through
     * setIconTint(ColorStateList).
     */
    public final void setIconTint(int resId) {
        Context context = getContext();
        ThreadLocal<TypedValue> threadLocal = e0.b.d.a.a.a;
        setIconTint(context.getColorStateList(resId));
    }

    /**
     * Loads the text resource as a CharSequence, which keeps any styling spans, and sets it on the
     * banner text.
     */
    public final void setText(int resId) {
        setText(getResources().getText(resId));
    }

    protected BannerView() {
        super(null, null);
    }
}
