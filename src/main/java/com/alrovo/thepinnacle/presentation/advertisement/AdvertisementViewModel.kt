/*
 * Holds the whole advertisement form, the payment progress and the upload progress in one state
 * flow that the screen observes, with every handler changing it through copies. Editing handlers
 * only change fields and clear their errors. onPaymentRequested checks the phone number, then
 * starts a payment and polls its status every five seconds. A completed payment sets isPaid and
 * paymentId through onPaymentCompleted. onUploadAd refuses to upload until those are set, and a
 * successful upload resets the form, so each ad needs its own payment.
 */
package com.alrovo.thepinnacle.presentation.advertisement

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.AdType
import com.alrovo.thepinnacle.domain.model.AdvertisementState
import com.alrovo.thepinnacle.domain.model.PaymentState
import com.alrovo.thepinnacle.domain.repository.AdvertisementRepository
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.domain.repository.PaymentRepository
import com.alrovo.thepinnacle.domain.repository.UserRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the advertisement screen
 */
@HiltViewModel
class AdvertisementViewModel @Inject constructor(
    private val advertisementRepository: AdvertisementRepository,
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * The single source of truth for the screen; handlers read its current value for checks and
     * write through update so each change is a copy of the previous state.
     */
    private val _state = MutableStateFlow(AdvertisementState())
    val state: StateFlow<AdvertisementState> = _state.asStateFlow()

    fun onAdTypeChanged(type: AdType) {
        // Once paid, the type, amount and duration stay those that were paid for.
        if (_state.value.isPaid) return
        // Type AD costs 100 for 5 days; every other type costs 500 for 30 days.
        _state.update { 
            it.copy(
                adType = type,
                amount = if (type == AdType.AD) 100 else 500,
                durationDays = if (type == AdType.AD) 5 else 30
            )
        }
    }

    fun onTitleChanged(title: String) {
        // Editing a field clears that field's error, so a message from an earlier failed check
        // disappears as soon as the user types.
        _state.update { it.copy(title = title, titleError = null) }
    }

    fun onDescriptionChanged(description: String) {
        _state.update { it.copy(description = description, descriptionError = null) }
    }

    fun onPhoneNumberChanged(phoneNumber: String) {
        _state.update { it.copy(phoneNumber = phoneNumber, phoneNumberError = null) }
    }

    /**
     * The general error is cleared because onUploadAd reports missing media through errorMessage,
     * and choosing media resolves it.
     */
    fun onMediaSelected(uri: Uri, isVideo: Boolean) {
        _state.update { 
            it.copy(
                mediaUri = uri,
                isVideo = isVideo,
                errorMessage = null
            )
        }
    }

    /**
     * isVideo goes back to false, so a later image choice does not inherit the video flag.
     */
    fun onMediaRemoved() {
        _state.update { 
            it.copy(
                mediaUri = null,
                isVideo = false
            )
        }
    }

    fun onPaymentRequested() {
        val currentState = _state.value
        
        // Validate phone number
        if (currentState.phoneNumber.trim().isEmpty()) {
            _state.update { it.copy(phoneNumberError = "Phone number is required") }
            return
        }
        
        // The trimmed number must be 254 followed by exactly nine digits, twelve digits in all.
        // "254712345678" passes; "0712345678" and "+254712345678" fail.
        if (!currentState.phoneNumber.trim().matches(Regex("^254[0-9]{9}$"))) {
            _state.update { it.copy(phoneNumberError = "Enter valid phone number (254XXXXXXXXX)") }
            return
        }
        
        // Only the trimmed number is passed on; amount, type and duration are read from the state
        // again inside initiatePayment.
        viewModelScope.launch {
            initiatePayment(currentState.phoneNumber.trim())
        }
    }
    
    private suspend fun initiatePayment(phoneNumber: String) {
        // AdType is sent as its lowercased enum name, so AD becomes "ad", and the integer amount
        // is sent as a Double.
        val currentState = _state.value
        
        val paymentFlow = paymentRepository.initiateAdvertisementPayment(
            amount = currentState.amount.toDouble(),
            phoneNumber = phoneNumber,
            adType = currentState.adType.name.lowercase(),
            durationDays = currentState.durationDays
        )
        
        // Polling runs inside this collector on Success, so collection of the initiation flow does
        // not go on until polling ends, which can take about two minutes.
        paymentFlow.collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    _state.update { 
                        it.copy(
                            isUploading = true,
                            errorMessage = null,
                            successMessage = "Initiating M-Pesa payment..."
                        )
                    }
                }
                is Resource.Success -> {
                    val paymentResponse = resource.data!!
                    _state.update { 
                        it.copy(
                            isUploading = false,
                            successMessage = "M-Pesa STK push sent to your phone. Please enter your PIN to complete payment."
                        )
                    }
                    
                    // Start polling for payment status
                    pollPaymentStatus(paymentResponse.checkoutRequestId)
                }
                is Resource.Error -> {
                    _state.update { 
                        it.copy(
                            isUploading = false,
                            errorMessage = "Payment initiation failed: ${resource.message}"
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Waits before each check, so the first check happens 5 seconds after the STK push and the
     * 24th at about 120 seconds. The loop ends early once isCompleted is set.
     */
    private suspend fun pollPaymentStatus(checkoutRequestId: String) {
        var attempts = 0
        val maxAttempts = 24 // 2 minutes with 5-second intervals
        var isCompleted = false
        
        while (attempts < maxAttempts && !isCompleted) {
            delay(5000) // Wait 5 seconds between checks
            attempts++
            
            try {
                // Each attempt collects a fresh status flow. An exception is caught here, so one
                // failed check does not stop polling unless it happens on the last attempt.
                val statusFlow = paymentRepository.getPaymentStatus(checkoutRequestId)
                statusFlow.collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            val status = resource.data!!
                            when (status.status) {
                                PaymentState.COMPLETED -> {
                                    // Payment successful
                                    val expiryDate = Date(System.currentTimeMillis() + (_state.value.durationDays * 24 * 60 * 60 * 1000L))
                                    // Expiry is counted from this moment, not from initiation. 5
                                    // days gives 5*24*60*60 = 432,000 seconds, times 1000L, which
                                    // is 432,000,000 ms ahead. The 1000L makes the product a Long.
                                    // The receipt number is used as paymentId, with the checkout
                                    // id used when there is no receipt.
                                    onPaymentCompleted(status.mpesaReceiptNumber ?: checkoutRequestId, expiryDate)
                                    isCompleted = true
                                    // This only returns from the lambda for the current emission.
                                    // The while loop stops because isCompleted is now true.
                                    return@collect
                                }
                                PaymentState.FAILED, PaymentState.CANCELLED -> {
                                    _state.update { 
                                        it.copy(
                                            isUploading = false,
                                            errorMessage = "Payment ${status.status.value}. Please try again."
                                        )
                                    }
                                    isCompleted = true
                                    return@collect
                                }
                                PaymentState.PENDING -> {
                                    // Continue polling
                                    if (attempts == maxAttempts) {
                                        // A timeout is reported only when the status is still
                                        // pending on attempt 24; pending results on earlier
                                        // attempts do nothing.
                                        _state.update { 
                                            it.copy(
                                                isUploading = false,
                                                errorMessage = "Payment timeout. Please check your M-Pesa messages and try again if payment failed."
                                            )
                                        }
                                        isCompleted = true
                                    }
                                }
                            }
                        }
                        is Resource.Error -> {
                            // Status errors before the final attempt are ignored without a
                            // message, so a brief failure only costs one polling round.
                            if (attempts == maxAttempts) {
                                _state.update { 
                                    it.copy(
                                        isUploading = false,
                                        errorMessage = "Failed to verify payment status: ${resource.message}"
                                    )
                                }
                                isCompleted = true
                            }
                        }
                        else -> { /* Continue polling */ }
                    }
                }
            } catch (e: Exception) {
                // Same rule as for error results: only an exception on the final attempt ends
                // polling with a message.
                if (attempts == maxAttempts) {
                    _state.update { 
                        it.copy(
                            isUploading = false,
                            errorMessage = "Payment status check failed: ${e.message}"
                        )
                    }
                    isCompleted = true
                }
            }
        }
    }

    fun onPaymentNavigated() {
        // Clears the navigation flag so the screen does not act on it again.
        _state.update { it.copy(navigateToPayment = false) }
    }

    /**
     * Marks the form as paid and stores the paid-until time. The format shows day, short month
     * name, year and 24-hour time in the device's default locale.
     */
    fun onPaymentCompleted(paymentId: String, expiresAt: Date) {
        // Called after successful payment verification
        val dateFormat = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
        _state.update { 
            it.copy(
                isPaid = true,
                paymentId = paymentId,
                paidUntil = dateFormat.format(expiresAt),
                successMessage = "Payment confirmed. You can now post your ad."
            )
        }
    }

    /**
     * Checks run in order and stop at the first failure, so a blank title and missing media
     * together report only titleError.
     */
    fun onUploadAd() {
        val currentState = _state.value

        // Validation
        if (currentState.title.isBlank()) {
            _state.update { it.copy(titleError = "Title is required") }
            return
        }

        if (currentState.description.isBlank()) {
            _state.update { it.copy(descriptionError = "Description is required") }
            return
        }

        // Media, payment and paymentId problems have no field of their own and go to the shared
        // errorMessage.
        if (currentState.mediaUri == null) {
            _state.update { it.copy(errorMessage = "Please select an image or video") }
            return
        }

        if (!currentState.isPaid) {
            _state.update { it.copy(errorMessage = "Please complete payment first") }
            return
        }

        if (currentState.paymentId == null) {
            _state.update { it.copy(errorMessage = "Payment verification failed") }
            return
        }

        // The coroutine uses the snapshot taken above, so edits made while uploading do not change
        // what is uploaded. The non-null assertions below rely on the checks just made on that
        // snapshot.
        viewModelScope.launch {
            _state.update { it.copy(isUploading = true, errorMessage = null) }

            try {
                // The callback writes each progress value into uploadProgress as the repository
                // reports it.
                val uploadFlow = advertisementRepository.uploadAdvertisement(
                    title = currentState.title,
                    description = currentState.description,
                    mediaUri = currentState.mediaUri!!,
                    isVideo = currentState.isVideo,
                    adType = currentState.adType,
                    paymentId = currentState.paymentId!!,
                    amount = currentState.amount,
                    durationDays = currentState.durationDays
                ) { progress ->
                    _state.update { it.copy(uploadProgress = progress) }
                }

                // Loading is ignored because isUploading was already set before the upload
                // started.
                uploadFlow.collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // Resetting replaces the whole state with defaults, clearing isPaid and
                            // paymentId, so a further ad needs a new payment; the success flag and
                            // message are set after it, so the screen shows them.
                            resetForm()
                            _state.update {
                                it.copy(
                                    uploadSuccess = true,
                                    successMessage = "Advertisement uploaded successfully!"
                                )
                            }
                        }
                        is Resource.Error -> {
                            // On failure the form and its paid status are kept, so the user can
                            // retry the upload without paying again.
                            _state.update { 
                                it.copy(
                                    isUploading = false,
                                    errorMessage = "Upload failed: ${resource.message}"
                                )
                            }
                        }
                        is Resource.Loading -> {
                            // Already handled above
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while starting or collecting the upload and reports
                // them with the same prefix as error results.
                _state.update { 
                    it.copy(
                        isUploading = false,
                        errorMessage = "Upload failed: ${e.message}"
                    )
                }
            }
        }
    }

    private fun resetForm() {
        // The previous state is discarded, not copied, so every field returns to the defaults of
        // AdvertisementState.
        _state.update { 
            AdvertisementState()
        }
    }

    fun clearMessages() {
        // Field errors such as titleError are kept; only the general error and success messages
        // are cleared.
        _state.update { it.copy(errorMessage = null, successMessage = null) }
    }
}
