/*
 * TfaEvent carrying a ContactInfo; the constructor rejects null, reporting the parameter as
 * codeRequiredResponse.
 */
package app.tfa;

import app.api.model.ContactInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CodeRequiredEvent extends TfaEvent {
    public final ContactInfo response;

    public CodeRequiredEvent(ContactInfo contactInfo) {
        super();
        Intrinsics.checkNotNullParameter(contactInfo, "codeRequiredResponse");
        this.response = contactInfo;
    }

}
