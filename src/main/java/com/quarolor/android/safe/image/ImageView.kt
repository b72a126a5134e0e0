/*
 * Inflates an image layout into a full-width, wrap-content ConstraintLayout and shows a drawable
 * inside a frame whose aspect ratio, scale type and loading flow can come from XML attributes.
 * Attributes are read after inflation because each setter looks up child views by id. The
 * imageLoading and state properties are stored through delegates that are built with this view,
 * and clicks on the reload group go to a listener that also holds this view.
 */
package com.quarolor.android.safe.image

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Space
import android.widget.ImageView.ScaleType

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.quarolor.answer.R

import app.image.DrawableImage
import app.image.ImageAttrs
import app.image.ImageLoading
import app.image.ImageLoadingDelegate
import app.image.ImageStateDelegate
import app.image.ReloadClickListener

class ImageView
    : ConstraintLayout
{
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(getContext(), R.layout.view_image_view, this)
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        attrs?.let { attrs ->
            val array = getContext().obtainStyledAttributes(
                attrs, ImageAttrs.ATTRS, 0, 0)
            try {
                // Attribute indexes follow the order of ImageAttrs.ATTRS: 0 is the aspect ratio, 1
                // the loading flow (default 0), 2 the scale type and 3 a drawable.
                array.getString(0)?.let { aspectRatio ->
                    setAspectRatio(aspectRatio) }
                array.getDrawable(3)?.let { drawable ->
                    setDrawable(drawable) }
                loadingFlow = array.getInt(1, 0)
                // A default of -1 means the scale type is left unchanged; an index of 6 selects
                // CENTER_CROP from scaleTypes.
                array.getInt(2, -1).let { index ->
                    if (index >= 0) {
                        scaleType = scaleTypes[index]
                    }
                }
            }
            finally {
                // Recycling in finally returns the TypedArray even if a setter throws.
                array.recycle()
            }
        }

        findViewById<Group>(R.id.reloadGroup)!!.setOnClickListener(ReloadClickListener(this))
    }

    enum class State { LOADING, SUCCESS, ERROR }

    var scaleType: ScaleType?
        get() = findViewById<android.widget.ImageView>(R.id.imageView)!!.scaleType
        set(type) {
            // Assigning null resets the inner image to FIT_CENTER.
            findViewById<android.widget.ImageView>(R.id.imageView)!!.scaleType =
                type ?: android.widget.ImageView.ScaleType.FIT_CENTER
        }

    private val scaleTypes = arrayOf(
        android.widget.ImageView.ScaleType.MATRIX,
        android.widget.ImageView.ScaleType.FIT_XY,
        android.widget.ImageView.ScaleType.FIT_START,
        android.widget.ImageView.ScaleType.FIT_CENTER,
        android.widget.ImageView.ScaleType.FIT_END,
        android.widget.ImageView.ScaleType.CENTER,
        android.widget.ImageView.ScaleType.CENTER_CROP,
        android.widget.ImageView.ScaleType.CENTER_INSIDE
    )

    // The ratio string is in ConstraintLayout's dimensionRatio format, such as "16:9", and applies
    // to the Space frame.
    fun setAspectRatio(aspectRatio: String) {
        (findViewById<Space>(R.id.imageFrame)!!
            .layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = aspectRatio
    }

    private val imageLoadingDelegate = ImageLoadingDelegate(null, null, this)

    var imageLoading: ImageLoading?
            by imageLoadingDelegate

    // Both the initial and the current state start as SUCCESS.
    private val stateDelegate = ImageStateDelegate(State.SUCCESS, State.SUCCESS, this)

    var state
            by stateDelegate

    fun setDrawable(drawable: Drawable) {
        findViewById<android.widget.ImageView>(R.id.imageView)!!
            .setImageDrawable(drawable)
    }

    fun setDrawableRes(resource: Int) {
        // Unlike setDrawable, this does not set the image directly; it assigns imageLoading, so
        // the value passes through the loading delegate.
        imageLoading = DrawableImage(resource)
    }

    @JvmField
    val loadingAnimator = AnimatorInflater
        .loadAnimator(getContext(), R.animator.looping_fade)

    @JvmField
    var loadingFlow = 0

    // Kotlin's view cache lookup as Java callers use it; a plain findViewById.
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)
}
