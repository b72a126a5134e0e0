package app.tfa;

import app.api.model.ContactInfo;

import i0.q.c.j;

/**
 * Carries the contact info from a code-required response; the field is final.
 */
public final class CodeRequiredEvent extends TfaEvent {
    public final ContactInfo response;

    public CodeRequiredEvent(ContactInfo contactInfo) {
        super();
        j.e(contactInfo, "codeRequiredResponse");
        this.response = contactInfo;
    }

}
