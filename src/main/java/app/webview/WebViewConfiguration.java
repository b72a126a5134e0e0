package app.webview;

import app.util.StringHelper;
import com.quarolor.android.safe.webview.PageTitle;

import i0.q.b.l;
import i0.q.c.j;

/**
 * Holds the settings WebMessageBridge reads when a page message arrives: the dispatcher, and
 * whether the page host must be checked.
 */
public final class WebViewConfiguration<T extends WebMessage> {
    public final MessageDispatcher<T> callback;

    public final String appBrand;

    public final String appVersion;

    public final boolean requiresRingDomain;

    public final PageTitle pageTitle;

    public final l<String, i0.l> titleCallback;

    public final String interfaceName;

    // Only the mask-selected defaults are applied; the passed page title, title callback
    // and interface name are not used.
    public WebViewConfiguration(MessageDispatcher callback, String appBrand, String appVersion, boolean requiresRingDomain, PageTitle pageTitle, l titleCallback, String interfaceName, int defaultsMask) {
        // Bit 8 forces requiresRingDomain to true. If the bit is clear, the argument is kept.
        if ((defaultsMask & 8) != 0) {
            requiresRingDomain = true;
        }
        PageTitle resolvedPageTitle;
        // For example, mask 0x58 (8, 0x10 and 0x40 set) gives requiresRingDomain true, pageTitle
        // STATIC and interfaceName "ringapp". If a bit is clear, that field is null.
        if ((defaultsMask & 0x10) != 0) {
            resolvedPageTitle = PageTitle.STATIC;
        } else {
            resolvedPageTitle = null;
        }
        String resolvedInterfaceName;
        if ((defaultsMask & 0x40) != 0) {
            resolvedInterfaceName = "ringapp";
        } else {
            resolvedInterfaceName = null;
        }
        j.f(callback, "callback");
        j.f(appBrand, "appBrand");
        j.f(appVersion, "appVersion");
        j.f(resolvedPageTitle, "pageTitle");
        j.f(resolvedInterfaceName, "interfaceName");
        int titleCallbackFlag = defaultsMask & 0x20;
        this.callback = callback;
        this.appBrand = appBrand;
        this.appVersion = appVersion;
        this.requiresRingDomain = requiresRingDomain;
        this.pageTitle = resolvedPageTitle;
        this.titleCallback = null;
        this.interfaceName = resolvedInterfaceName;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WebViewConfiguration) {
                WebViewConfiguration other = (WebViewConfiguration) obj;
                // Compares the same seven fields that hashCode mixes, so equal configurations
                // produce equal hashes.
                if (j.a(this.callback, other.callback) && j.a(this.appBrand, other.appBrand) && j.a(this.appVersion, other.appVersion) && this.requiresRingDomain == other.requiresRingDomain && j.a(this.pageTitle, other.pageTitle) && j.a(this.titleCallback, other.titleCallback) && j.a(this.interfaceName, other.interfaceName)) {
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
        // Each field is added and the total is multiplied by 31. A null field adds 0 and a boolean
        // adds 1 or 0. Overflow wraps silently.
        int hashCode = (messageDispatcher != null ? messageDispatcher.hashCode() : 0) * 31;
        String brand = this.appBrand;
        int hashCode2 = (hashCode + (brand != null ? brand.hashCode() : 0)) * 31;
        String version = this.appVersion;
        int hashCode3 = (hashCode2 + (version != null ? version.hashCode() : 0)) * 31;
        boolean ringDomain = this.requiresRingDomain;
        if (ringDomain) {
            ringDomain = true;
        }
        // For example, all fields null and requiresRingDomain true gives 1*31*31*31 = 29791.
        int withRingDomain = (hashCode3 + (ringDomain ? 1 : 0)) * 31;
        PageTitle title = this.pageTitle;
        int hashCode4 = (withRingDomain + (title != null ? title.hashCode() : 0)) * 31;
        l<String, i0.l> titleFunction = this.titleCallback;
        int hashCode5 = (hashCode4 + (titleFunction != null ? titleFunction.hashCode() : 0)) * 31;
        String name = this.interfaceName;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return hashCode5 + nameHash;
    }

    public String toString() {
        // Fields are listed in the same order as in equals and hashCode.
        StringBuilder builder = StringHelper.builderOf("WebViewConfiguration(callback=");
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
        return StringHelper.appendAndBuild(builder, this.interfaceName, ")");
    }
}
