/*
 * Holds the form inputs for finishing a social sign-in, which are country code, phone number, date
 * of birth and terms agreement, as read-only state flows, along with one validation error message.
 * Each change handler stores its value and clears the error. validateAndProceed reads the current
 * values and checks them in a fixed order. It either records the first failing rule's message and
 * returns null, or joins the trimmed inputs with the provider data into a SocialDetailsCollected
 * state.
 */
package com.alrovo.thepinnacle.presentation.auth.social

import androidx.lifecycle.ViewModel
import com.alrovo.thepinnacle.presentation.auth.register.RegistrationFlowState
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SocialAuthDetailsViewModel@Inject constructor():ViewModel(){

    /**
     * The form starts with this country code filled in, so it passes the empty check unless the
     * user clears it.
     */
    private val _countryCode = MutableStateFlow("+254")
    val countryCode = _countryCode.asStateFlow()

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber = _phoneNumber.asStateFlow()

    private val _dateOfBirth = MutableStateFlow("")
    val dateOfBirth = _dateOfBirth.asStateFlow()

    private val _termsAgreed = MutableStateFlow(false)
    val termsAgreed = _termsAgreed.asStateFlow()

    /**
     * Null means no message to show; any input change or resetError puts it back to null.
     */
    private val _validationError = MutableStateFlow<String?>(null)
    val validationError = _validationError.asStateFlow()

    fun onCountryCodeChange(value: String) {
        _countryCode.value = value
        _validationError.value = null
    }

    fun onPhoneNumberChange(value: String) {
        _phoneNumber.value = value
        _validationError.value = null
    }

    fun onDateOfBirthChange(value: String) {
        _dateOfBirth.value = value
        _validationError.value = null
    }

    fun onTermsAgreedChange(value: Boolean) {
        _termsAgreed.value = value
        _validationError.value = null
    }

    /**
     * Checks run top to bottom and only the first failure is reported. The trimmed values, not the
     * raw ones, go into the result, so " 0712345678 " is passed on as "0712345678".
     */
    fun validateAndProceed(
        idToken: String,
        provider: String,
        fullname: String,
        email: String,
        photoUrl: String?
    ): RegistrationFlowState.SocialDetailsCollected? {
        val cc = _countryCode.value.trim()
        val pn = _phoneNumber.value.trim()
        val dob = _dateOfBirth.value.trim()
        val agreed = _termsAgreed.value

        when {
            cc.isEmpty() -> {
                _validationError.value = "Country code is required"
                return null
            }
            pn.isEmpty() -> {
                _validationError.value = "Phone number is required"
                return null
            }
            // The check counts characters, not digits. "12345678" is 8 long and fails, while any
            // nine characters pass.
            pn.length < 9 -> {
                _validationError.value = "Invalid phone number"
                return null
            }
            dob.isEmpty() -> {
                _validationError.value = "Date of birth is required"
                return null
            }
            // Unparsable text also makes the helper return false, so a malformed date shows the
            // age message rather than a format message.
            !isAtLeast18YearsOld(dob) -> {
                _validationError.value = "You must be at least 18 years old"
                return null
            }
            !agreed -> {
                _validationError.value = "You must agree to the terms and conditions"
                return null
            }
        }

        return RegistrationFlowState.SocialDetailsCollected(
            idToken = idToken,
            provider = provider,
            fullname = fullname,
            email = email,
            profilePicUrl = photoUrl,
            countryCode = cc,
            phoneNumber = pn,
            dateOfBirth = dob,
            agreedToTerms = agreed
        )
    }

    /**
     * Age is the year difference, lowered by one before this year's birthday. For someone turning
     * 18 tomorrow, the years differ by 18 and the month matches, but today's day is lower, so age
     * is 17 and the result is false.
     */
    private fun isAtLeast18YearsOld(dateOfBirth: String): Boolean {
        return try {
            // Parsing is strict and must use the whole text, so "2000-13-01" or a valid date with
            // trailing text fails rather than rolling over or being cut short.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { isLenient = false }
            val position = ParsePosition(0)
            // parse returns null on failure and advances position only over what it consumed. A
            // parse that stops short of the end is therefore treated as invalid.
            val date = sdf.parse(dateOfBirth, position)?.takeIf { position.index == dateOfBirth.length } ?: return false
            val today = Calendar.getInstance()
            val dob = Calendar.getInstance().apply { time = date }
            var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
            // Comparing month, then day of month, lowers the age by one when the birthday has not
            // yet come this year, whether or not either year is a leap year.
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))
            ) {
                age--
            }
            age >= 18
        } catch (e: Exception) {
            false
        }
    }

    fun resetError() {
        _validationError.value = null
    }
}
