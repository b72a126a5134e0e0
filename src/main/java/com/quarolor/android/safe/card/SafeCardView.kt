/*
 * Builds a card container whose shape can be a rectangle, a circle or a rounded rectangle with
 * per-corner radii, and which exposes shadow settings through ShadowConfig. The init block reads
 * the shape, shadow and clipping attributes once. setAppearance keeps appearance, shapeDrawable,
 * the outline provider's drawable and clipPath in step with one another. onSizeChanged rebuilds
 * clipPath for the real bounds. In draw, rectangles and circles rely on outline clipping, while
 * rounded shapes are filled by shapeDrawable and clipped by clipPath. When clipContentToShape is
 * false, onMeasure and onLayout inset the children by offset.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.shape.ShapeAppearanceKt
import app.shadow.ShadowConfig
import app.shadow.ShadowFrameLayout
import app.shadow.ShadowView
import d.a.c.a.shape.ShapeAppearance
import d.a.c.a.shape.ShapeOutlineProvider
import app.helpers.getColorListFromAttrs
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.quarolor.answer.R
import kotlin.math.roundToInt
import kotlin.math.sqrt

class SafeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ShadowFrameLayout(context, attrs, 0), ShadowView {

    private val clipPath: Path = Path()
    private val tmpRect: Rect = Rect()
    private val shapeBounds: RectF = RectF()
    private val shapeDrawable: MaterialShapeDrawable
    private val pathProvider: ShapeAppearancePathProvider = ShapeAppearancePathProvider()

    // Part of a corner radius by which the 45 degree point of the corner arc lies inside the bounds.
    private val cornerFactor: Float = 1f - 1f / sqrt(2.0).toFloat()

    private var appearance: ShapeAppearance = ShapeAppearance.RectShape.instance
    /**
     * A negative value selects a circle, zero a rectangle and a positive value equal rounded
     * corners. offset reads only this field, never the per-corner radii.
     */
    private var cornerRadius: Int = 0
    /**
     * This is read only by offset, so it controls how far children are inset; it does not control
     * the clipping in draw.
     */
    var clipContentToShape = true
    private var shadowX: Int = 0
    private var shadowY: Int = 0
    private var shadowRadius: Int = 0

    init {
        // The drawable starts as a rectangle and is reshaped later by setAppearance. The theme
        // fill color is skipped in edit mode.
        shapeDrawable = MaterialShapeDrawable(ShapeAppearanceKt.toShapeAppearance(appearance)).apply {
            if (!isInEditMode) {
                fillColor = context.getColorListFromAttrs(R.attr.colorSurface)
            }
        }
        context.obtainStyledAttributes(attrs, R.styleable.SafeCardView, 0, 0).apply {
            if (hasValue(R.styleable.SafeCardView_safeCardRadius)) {
                cornerRadius = getDimensionPixelSize(R.styleable.SafeCardView_safeCardRadius, 0)
            }

            val newAppearance = when {
                cornerRadius < 0 -> ShapeAppearance.CircleShape.instance
                cornerRadius == 0 -> ShapeAppearance.RectShape.instance
                else -> ShapeAppearance.RoundedRectShape(arrayOf(
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat()
                ))
            }

            setAppearance(newAppearance)

            // If any per-corner attribute is present, it replaces the uniform shape, and any
            // corner that is not given becomes square. Example: safeCardRadius 16 with only the
            // top-left corner set to 8 gives corners 8, 0, 0, 0.
            if (
                hasValue(R.styleable.SafeCardView_safeCardTopLeftCorner)
                || hasValue(R.styleable.SafeCardView_safeCardTopRightCorner)
                || hasValue(R.styleable.SafeCardView_safeCardBottomRightCorner)
                || hasValue(R.styleable.SafeCardView_safeCardBottomLeftCorner)
            ) {

                val topLeft = if (hasValue(R.styleable.SafeCardView_safeCardTopLeftCorner)) {
                    getDimensionPixelSize(R.styleable.SafeCardView_safeCardTopLeftCorner, 0).toFloat()
                } else 0f

                val topRight = if (hasValue(R.styleable.SafeCardView_safeCardTopRightCorner)) {
                    getDimensionPixelSize(R.styleable.SafeCardView_safeCardTopRightCorner, 0).toFloat()
                } else 0f

                val bottomRight = if (hasValue(R.styleable.SafeCardView_safeCardBottomRightCorner)) {
                    getDimensionPixelSize(R.styleable.SafeCardView_safeCardBottomRightCorner, 0).toFloat()
                } else 0f

                val bottomLeft = if (hasValue(R.styleable.SafeCardView_safeCardBottomLeftCorner)) {
                    getDimensionPixelSize(R.styleable.SafeCardView_safeCardBottomLeftCorner, 0).toFloat()
                } else 0f

                // Radii are passed clockwise, starting at the top-left corner.
                setAppearance(
                    ShapeAppearance.RoundedRectShape(arrayOf(
                        topLeft,
                        topRight,
                        bottomRight,
                        bottomLeft
                    ))
                )
            }

            if (hasValue(R.styleable.SafeCardView_safeCardShadowX)) {
                shadowX = getDimensionPixelSize(R.styleable.SafeCardView_safeCardShadowX, 0)
            }

            if (hasValue(R.styleable.SafeCardView_safeCardShadowY)) {
                shadowY = getDimensionPixelSize(R.styleable.SafeCardView_safeCardShadowY, 0)
            }

            if (hasValue(R.styleable.SafeCardView_safeCardShadowRadius)) {
                shadowRadius = getDimensionPixelSize(R.styleable.SafeCardView_safeCardShadowRadius, 0)
            }

            if (hasValue(R.styleable.SafeCardView_safeCardClip)) {
                clipContentToShape = getBoolean(R.styleable.SafeCardView_safeCardClip, true)
            }

            // Recycling happens only after every attribute has been read, because the typed array
            // cannot be used afterwards.
            recycle()
        }

        // The provider is installed after the attributes are read, so it is built from the final
        // appearance. The earlier setAppearance calls find no ShapeOutlineProvider yet and skip
        // the outline update.
        setOutlineProvider(ShapeOutlineProvider(appearance))
        // The outline clips rectangles and circles; draw uses clipPath only for the other shapes.
        setClipToOutline(true)
    }

    /**
     * A new config is built on each call from the current shadow fields and shape.
     */
    override fun getShadowConfig(): ShadowConfig = ShadowConfig(
        shadowRadius,
        shadowX,
        shadowY,
        appearance
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // During init, shapeBounds is still empty, so the path calculated in setAppearance has no
        // real size until this point.
        shapeDrawable.setBounds(0, 0, w, h)
        shapeBounds.set(shapeDrawable.bounds)

        val shapeAppearanceModel = shapeDrawable.shapeAppearanceModel

        pathProvider.calculatePath(shapeAppearanceModel, 1f, shapeBounds, clipPath)
    }

    /**
     * Each visible child is placed at its left and top margins shifted by offset. Layout gravity
     * is not applied.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        for (index in 0 until childCount) {
            val child: View = getChildAt(index)

            if (child.visibility != View.GONE) {
                val lp = child.layoutParams as ViewGroup.MarginLayoutParams
                val childLeft = lp.leftMargin + offset
                val childTop = lp.topMargin + offset

                child.layout(
                    childLeft,
                    childTop,
                    childLeft + child.measuredWidth,
                    childTop + child.measuredHeight
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // super.onMeasure has already set measuredWidth, which offset needs for circles. Children
        // are then re-measured with offset used twice on each axis. Example: a width of 200 with
        // offset 7 leaves a child at most 186 pixels before margins.
        if (offset != 0) {
            for (index in 0 until childCount) {
                val child = getChildAt(index)

                if (child.visibility != View.GONE) {
                    measureChildWithMargins(
                        child,
                        widthMeasureSpec, offset * 2,
                        heightMeasureSpec, offset * 2
                    )
                }
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // Circles and rectangles are already clipped by the outline installed in init.
        val isInheritantClipRect = appearance is ShapeAppearance.CircleShape
            || appearance is ShapeAppearance.RectShape

        if (isInheritantClipRect) {
            super.draw(canvas)
        } else {
            // The shape fill is drawn before the clip is applied, and the background and children
            // are then drawn inside clipPath.
            shapeDrawable.draw(canvas)
            val save = canvas.saveCount
            canvas.clipPath(clipPath)
            super.draw(canvas)
            canvas.restoreToCount(save)
        }
    }

    // When content is not clipped to the shape, children are inset so they stay inside the rounded corners.
    private val offset: Int
        get() = if (!clipContentToShape) {
            when {
                // Example: a circle 100 pixels wide gives 50 × 0.293, about 14.6, which rounds to
                // 15.
                cornerRadius < 0 -> (measuredWidth / 2f * cornerFactor).roundToInt()
                // Example: a radius of 24 gives 24 × 0.293, about 7.03, which rounds to 7.
                cornerRadius > 0 -> (cornerRadius * cornerFactor).roundToInt()
                else -> 0
            }
        } else 0

    /**
     * This keeps the stored appearance, the fill drawable, the outline drawable and clipPath
     * describing the same shape. The outline step is skipped when the current provider is not a
     * ShapeOutlineProvider.
     */
    private fun setAppearance(appearance: ShapeAppearance) {
        this.appearance = appearance

        shapeDrawable.shapeAppearanceModel = ShapeAppearanceKt.toShapeAppearance(appearance)

        (outlineProvider as? ShapeOutlineProvider)?.let { outlineProvider ->
            outlineProvider.drawable.apply {
                shapeAppearanceModel = ShapeAppearanceKt.toShapeAppearance(appearance)
            }

            invalidateOutline()
        }

        // The path uses the current shapeBounds, so it stays empty until the first onSizeChanged.
        pathProvider.calculatePath(
            shapeDrawable.shapeAppearanceModel,
            1f, shapeBounds, clipPath
        )
    }
}
