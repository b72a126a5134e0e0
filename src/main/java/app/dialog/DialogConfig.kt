/*
 * Holds every setting of one dialog and moves it through a Parcel, so it can be passed between
 * Android components or saved with their state. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order with matching calls, while equals, hashCode and toString
 * cover the same 15 constructor values. The text aliases negativeText and positiveText are not
 * written, because reading rebuilds them from negative and positive.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import app.dialog.content.ImageContent
import app.dialog.content.TextContent
import app.dialog.content.ViewPredicate
import com.quarolor.design.dialog.LoadingType
import java.io.Serializable

class DialogConfig(@JvmField val type: Int,
                   @JvmField
                   val dialogId: Int,
                   @JvmField
                   val title: TextContent?,
                   @JvmField
                   val description: TextContent?,
                   @JvmField
                   val negative: TextContent?,
                   @JvmField
                   val positive: TextContent?,
                   @JvmField
                   val imageSetter: ImageContent?,
                   @JvmField
                   val imageBackgroundSetter: ViewPredicate?,
                   @JvmField
                   val iconSetter: ImageContent?,
                   @JvmField
                   val payload: Serializable?,
                   @JvmField
                   val positiveStyle: Int?,
                   @JvmField
                   val isCancelable: Boolean,
                   @JvmField
                   val isDismissOnClick: Boolean,
                   @JvmField
                   val isDontShowAgain: Boolean,
                   @JvmField
                   val loadingType: LoadingType) : Parcelable {

    /** The builders read the button texts under these names; they are negative and positive. */
    @JvmField val negativeText: TextContent? = negative
    @JvmField val positiveText: TextContent? = positive

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes is the format; adding, removing or reordering a field needs
        // the same change in createFromParcel, or every later value is read from the wrong place.
        parcel.writeInt(type)
        parcel.writeInt(dialogId)
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(description, flags)
        parcel.writeParcelable(negative, flags)
        parcel.writeParcelable(positive, flags)
        parcel.writeParcelable(imageSetter, flags)
        parcel.writeParcelable(imageBackgroundSetter, flags)
        parcel.writeParcelable(iconSetter, flags)
        // Uses Java serialization, so the payload and every object it holds must be Serializable.
        parcel.writeSerializable(payload)
        // writeValue stores a type tag with the value, so a null positiveStyle survives the round
        // trip and the flags come back as Boolean objects.
        parcel.writeValue(positiveStyle)
        parcel.writeValue(isCancelable)
        parcel.writeValue(isDismissOnClick)
        parcel.writeValue(isDontShowAgain)
        parcel.writeSerializable(loadingType)
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DialogConfig) {
            // The aliases are left out because they always hold the same values as negative and
            // positive.
            return (type == other.type
                    && dialogId == other.dialogId
                    && title == other.title
                    && description == other.description
                    && negative == other.negative
                    && positive == other.positive
                    && imageSetter == other.imageSetter
                    && imageBackgroundSetter == other.imageBackgroundSetter
                    && iconSetter == other.iconSetter
                    && payload == other.payload
                    && positiveStyle == other.positiveStyle
                    && isCancelable == other.isCancelable
                    && isDismissOnClick == other.isDismissOnClick
                    && isDontShowAgain == other.isDontShowAgain
                    && loadingType == other.loadingType)
        }
        return false
    }

    override fun hashCode(): Int {
        // Mixes the same fields as equals, so equal configs hash alike; a null field adds 0 and
        // each flag adds 1 or 0. Example: type 2 and dialogId 5 give 2 * 31 + 5 = 67 before the
        // title is mixed in.
        var result = type
        result = 31 * result + dialogId
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (negative?.hashCode() ?: 0)
        result = 31 * result + (positive?.hashCode() ?: 0)
        result = 31 * result + (imageSetter?.hashCode() ?: 0)
        result = 31 * result + (imageBackgroundSetter?.hashCode() ?: 0)
        result = 31 * result + (iconSetter?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (positiveStyle?.hashCode() ?: 0)
        result = 31 * result + (if (isCancelable) 1 else 0)
        result = 31 * result + (if (isDismissOnClick) 1 else 0)
        result = 31 * result + (if (isDontShowAgain) 1 else 0)
        result = 31 * result + loadingType.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled Config, not DialogConfig.
        return "Config(type=$type, dialogId=$dialogId, title=$title, description=$description, negative=$negative, positive=$positive, imageSetter=$imageSetter, imageBackgroundSetter=$imageBackgroundSetter, iconSetter=$iconSetter, payload=$payload, positiveStyle=$positiveStyle, isCancelable=$isCancelable, isDismissOnClick=$isDismissOnClick, isDontShowAgain=$isDontShowAgain, loadingType=$loadingType)"
    }

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<DialogConfig> {
        override fun createFromParcel(parcel: Parcel): DialogConfig {
            val type = parcel.readInt()
            val dialogId = parcel.readInt()
            // Each read passes the class loader of the declared type so the concrete Parcelable
            // class can be found.
            val title = parcel.readParcelable<TextContent?>(TextContent::class.java.classLoader)
            val description = parcel.readParcelable<TextContent?>(TextContent::class.java.classLoader)
            val negative = parcel.readParcelable<TextContent?>(TextContent::class.java.classLoader)
            val positive = parcel.readParcelable<TextContent?>(TextContent::class.java.classLoader)
            val imageSetter = parcel.readParcelable<ImageContent?>(ImageContent::class.java.classLoader)
            val imageBackgroundSetter = parcel.readParcelable<ViewPredicate?>(ViewPredicate::class.java.classLoader)
            val iconSetter = parcel.readParcelable<ImageContent?>(ImageContent::class.java.classLoader)
            val payload = parcel.readSerializable()
            // The safe cast turns a stored null into null; the flags use a hard cast because
            // writeToParcel always writes a value for them.
            val positiveStyle = parcel.readValue(Int::class.java.classLoader) as? Int
            val isCancelable = parcel.readValue(Boolean::class.java.classLoader) as Boolean
            val isDismissOnClick = parcel.readValue(Boolean::class.java.classLoader) as Boolean
            val isDontShowAgain = parcel.readValue(Boolean::class.java.classLoader) as Boolean
            val loadingType = parcel.readSerializable() as LoadingType
            return DialogConfig(type, dialogId, title, description, negative, positive, imageSetter, imageBackgroundSetter, iconSetter, payload, positiveStyle, isCancelable, isDismissOnClick, isDontShowAgain, loadingType)
        }

        override fun newArray(size: Int): Array<DialogConfig?> {
            // As the Creator contract asks, this returns an array of the requested size filled
            // with nulls.
            return arrayOfNulls(size)
        }
    }
}
