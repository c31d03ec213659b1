/*
 * Holds the editable form state for creating an ad or promoted property: field inputs, chosen
 * media, payment details, upload progress and messages. Every field has a default, so
 * AdvertisementState() is a blank AD form set to 100 over 5 days, not paid and not uploading.
 */
package com.alrovo.thepinnacle.domain.model

import android.net.Uri

/**
 * All fields are val, so every change needs copy(). Each per-field error, mediaUri and the payment
 * fields are null when unset.
 */
data class AdvertisementState(
    val adType: AdType = AdType.AD,
    val title: String = "",
    val description: String = "",
    val phoneNumber: String = "",
    val mediaUri: Uri? = null,
    val isVideo: Boolean = false,
    val isPaid: Boolean = false,
    val paymentId: String? = null,
    val paidUntil: String? = null,
    val amount: Int = 100, // Default amount to pay
    val durationDays: Int = 5, // Default payment duration
    val isUploading: Boolean = false,
    val uploadProgress: Float = 0f,
    val uploadSuccess: Boolean = false,
    val navigateToPayment: Boolean = false,
    val titleError: String? = null,
    val descriptionError: String? = null,
    val phoneNumberError: String? = null,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
