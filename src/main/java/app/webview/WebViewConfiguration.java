/*
 * Holds the settings a web message bridge reads: the dispatcher, the app brand and version,
 * whether the page host must pass the domain check, a page title mode, an optional title callback
 * and an interface name. In the constructor, a bit mask marks which arguments are replaced by
 * fixed defaults before the non-null checks run. Every field is final, and equals, hashCode and
 * toString all use the seven fields.
 */
package app.webview;

import app.util.StringHelper;
import com.quarolor.android.safe.webview.PageTitle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewConfiguration<T extends WebMessage> {
    public final MessageDispatcher<T> callback;

    public final String appBrand;

    public final String appVersion;

    /**
     * Read by WebMessageBridge. When true, messages are dispatched only while the page host
     * matches the required domain.
     */
    public final boolean requiresRingDomain;

    public final PageTitle pageTitle;

    /**
     * May be null, either because null was passed or because bit 0x20 of the mask cleared it.
     */
    public final Function1<String, kotlin.Unit> titleCallback;

    public final String interfaceName;

    // Only the mask-selected defaults are applied; the passed page title, title callback
    // and interface name are not used.
    public WebViewConfiguration(MessageDispatcher callback, String appBrand, String appVersion, boolean requiresRingDomain, PageTitle pageTitle, Function1 titleCallback, String interfaceName, int defaultsMask) {
        // Bit 8 forces the domain check on, whatever value was passed.
        if ((defaultsMask & 8) != 0) {
            requiresRingDomain = true;
        }
        PageTitle resolvedPageTitle;
        if ((defaultsMask & 0x10) != 0) {
            resolvedPageTitle = PageTitle.STATIC;
        } else {
            resolvedPageTitle = pageTitle;
        }
        String resolvedInterfaceName;
        // Worked example: a mask of 0x58 (8 + 0x10 + 0x40) yields requiresRingDomain true,
        // PageTitle.STATIC and interface name "ringapp". It keeps the passed titleCallback,
        // because bit 0x20 is clear.
        if ((defaultsMask & 0x40) != 0) {
            resolvedInterfaceName = "ringapp";
        } else {
            resolvedInterfaceName = interfaceName;
        }
        // These checks run after defaults are substituted. A null pageTitle or interfaceName is
        // accepted when its default bit is set, but throws otherwise.
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(appBrand, "appBrand");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(resolvedPageTitle, "pageTitle");
        Intrinsics.checkNotNullParameter(resolvedInterfaceName, "interfaceName");
        int titleCallbackFlag = defaultsMask & 0x20;
        this.callback = callback;
        this.appBrand = appBrand;
        this.appVersion = appVersion;
        this.requiresRingDomain = requiresRingDomain;
        this.pageTitle = resolvedPageTitle;
        // Bit 0x20 clears the callback rather than substituting a default one.
        this.titleCallback = titleCallbackFlag != 0 ? null : titleCallback;
        this.interfaceName = resolvedInterfaceName;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WebViewConfiguration) {
                WebViewConfiguration other = (WebViewConfiguration) obj;
                // Two instances are equal only when all seven fields match. callback and
                // titleCallback compare with their own equals.
                if (Intrinsics.areEqual(this.callback, other.callback) && Intrinsics.areEqual(this.appBrand, other.appBrand) && Intrinsics.areEqual(this.appVersion, other.appVersion) && this.requiresRingDomain == other.requiresRingDomain && Intrinsics.areEqual(this.pageTitle, other.pageTitle) && Intrinsics.areEqual(this.titleCallback, other.titleCallback) && Intrinsics.areEqual(this.interfaceName, other.interfaceName)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        MessageDispatcher<T> messageDispatcher = this.callback;
        int nameHash = 0;
        // Folds the fields with a multiplier of 31 in declaration order. A null contributes 0 and
        // the boolean contributes 1 or 0, and overflow simply wraps. Instances that are equal
        // under equals get equal hashes.
        int hashCode = (messageDispatcher != null ? messageDispatcher.hashCode() : 0) * 31;
        String brand = this.appBrand;
        int hashCode2 = (hashCode + (brand != null ? brand.hashCode() : 0)) * 31;
        String version = this.appVersion;
        int hashCode3 = (hashCode2 + (version != null ? version.hashCode() : 0)) * 31;
        boolean ringDomain = this.requiresRingDomain;
        if (ringDomain) {
            ringDomain = true;
        }
        int withRingDomain = (hashCode3 + (ringDomain ? 1 : 0)) * 31;
        PageTitle title = this.pageTitle;
        int hashCode4 = (withRingDomain + (title != null ? title.hashCode() : 0)) * 31;
        Function1<String, kotlin.Unit> titleFunction = this.titleCallback;
        int hashCode5 = (hashCode4 + (titleFunction != null ? titleFunction.hashCode() : 0)) * 31;
        String name = this.interfaceName;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return hashCode5 + nameHash;
    }

    public String toString() {
        // Prints each field as name=value in declaration order, the same order equals and hashCode
        // use.
        StringBuilder builder = StringHelper.newBuilder("WebViewConfiguration(callback=");
        builder.append(this.callback);
        builder.append(", appBrand=");
        builder.append(this.appBrand);
        builder.append(", appVersion=");
        builder.append(this.appVersion);
        builder.append(", requiresRingDomain=");
        builder.append(this.requiresRingDomain);
        builder.append(", pageTitle=");
        builder.append(this.pageTitle);
        builder.append(", titleCallback=");
        builder.append(this.titleCallback);
        builder.append(", interfaceName=");
        return StringHelper.appendTwo(builder, this.interfaceName, ")");
    }
}
