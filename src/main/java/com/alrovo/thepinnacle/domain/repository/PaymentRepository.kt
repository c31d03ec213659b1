/*
 * Declares payment operations for registration and advertisement fees, status lookup by
 * checkoutRequestId, and payment history.
 */
package com.alrovo.thepinnacle.domain.repository

import com.alrovo.thepinnacle.domain.model.Payment
import com.alrovo.thepinnacle.domain.model.PaymentHistory
import com.alrovo.thepinnacle.domain.model.PaymentResponse
import com.alrovo.thepinnacle.domain.model.PaymentStatus
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for payment operations
 */
interface PaymentRepository {
    suspend fun initiateRegistrationPayment(
        phoneNumber: String
    ): Flow<Resource<PaymentResponse>>

    suspend fun getPaymentStatus(
        checkoutRequestId: String
    ): Flow<Resource<PaymentStatus>>

    suspend fun getPaymentHistory(): Flow<Resource<PaymentHistory>>

    /**
     * The only member here that returns a bare Flow of Payment lists with no Resource wrapper, and
     * unlike getPaymentHistory it does not suspend.
     */
    fun getCachedPaymentHistory(): Flow<List<Payment>>

    /**
     * amount is a Double here, whereas the advertisement upload takes an Int.
     */
    suspend fun initiateAdvertisementPayment(
        amount: Double,
        phoneNumber: String,
        adType: String,
        durationDays: Int
    ): Flow<Resource<PaymentResponse>>
}
