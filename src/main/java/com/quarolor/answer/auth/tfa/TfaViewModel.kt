/*
 * Holds state for a two-factor verification screen: restoreState reloads email, password and an
 * optional phone from a Bundle and builds a description naming the phone, or else the email. Each
 * change to codeInput clears codeMediator, and isCodeComplete is recomputed from the input against
 * a code length read from resources. Navigation and prompts go out as one-shot events, and
 * disposables are released in onCleared.
 */
package com.quarolor.answer.auth.tfa

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.AuthRepository
import app.ui.SingleLiveEvent
import app.helpers.map
import app.tfa.TfaAnalytics
import app.ui.viewmodel.BaseViewModel
import com.quarolor.answer.R
import io.reactivex.disposables.CompositeDisposable

class TfaViewModel(
    application: Application,
    @JvmField val authRepository: AuthRepository,
    @JvmField val sync: TfaAnalytics
) : BaseViewModel(application) {

    private val tag = "TfaViewModel"
    @JvmField val disposables = CompositeDisposable()

    /**
     * Read once at construction; isCodeComplete compares the input's length to exactly this value.
     */
    private val codeLength = application.resources.getInteger(R.integer.tfa_code_length)

    @JvmField val navigationEvents = SingleLiveEvent<TfaDestination>()
    @JvmField val prompts = SingleLiveEvent<Prompt>()
    @JvmField val codeInput = MutableLiveData<String>()
    @JvmField val codeError = MutableLiveData<String>()
    /**
     * Reading email or password before restoreState assigns them throws.
     */
    lateinit var email: String
    lateinit var password: String
    var phone: String? = null

    val codeMediator =
            MediatorLiveData<String>().also {
                it.addSource(codeInput, ClearCodeObserver(it))
            }
    @JvmField val description = MutableLiveData<String>()

    @JvmField val isCodeComplete: LiveData<Boolean> = codeInput.map(CodeLengthCheck())

    override fun getName(): String = tag

    override fun onCleared() = disposables.dispose()

    override fun restoreState(bundle: Bundle) {
        // The !! makes a Bundle lacking email or password throw here, before description is set.
        email = bundle.getString("email")!!
        password = bundle.getString("password")!!
        phone = bundle.getString("phone")
        // A present phone wins; with phone null, the email fills the description's placeholder.
        description.value = getApplication<Application>().getString(
                R.string.tfa_verify_description,
                phone ?: email
        )
    }

    enum class Prompt {
        ShowLoading,
        HideLoading,
        VerifyRateLimit,
        UnexpectedError
    }

    // Resets the mediator's value whenever the code input changes.
    private class ClearCodeObserver(
            private val codeMediator: MediatorLiveData<String>
    ) : Observer<String> {

        override fun onChanged(it: String?) {
            codeMediator.value = null
        }
    }

    private inner class CodeLengthCheck : (String?) -> Boolean {

        /**
         * Null counts as incomplete; with codeLength 6, "12345" gives false and "123456" gives
         * true.
         */
        override fun invoke(code: String?) =
                code != null && code.length == codeLength
    }

}
