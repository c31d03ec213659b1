/*
 * Wraps the payment endpoints of the remote API as cold flows that each emit Loading and then one
 * Success or Error, with the stored auth token sent as a Bearer header. Each remote method follows
 * the same path: call the API, accept the reply only when both the HTTP status and the body's
 * success flag say so, map its data to a domain model, and otherwise fall back to the body's
 * message or a fixed text. Only the history call also writes to the payment DAO, which
 * getCachedPaymentHistory reads back as a flow.
 */
package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.local.dao.PaymentDao
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.AdvertisementPaymentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.data.util.toDomain
import com.alrovo.thepinnacle.data.util.toEntity
import com.alrovo.thepinnacle.domain.model.Payment
import com.alrovo.thepinnacle.domain.model.PaymentHistory
import com.alrovo.thepinnacle.domain.model.PaymentResponse
import com.alrovo.thepinnacle.domain.model.PaymentStatus
import com.alrovo.thepinnacle.domain.repository.PaymentRepository
import com.alrovo.thepinnacle.util.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class PaymentRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val paymentDao: PaymentDao,
    private val preferencesManager: PreferencesManager
) : PaymentRepository {

    /**
     * Nothing runs until the flow is collected, and each collection reads the token again and
     * sends a new request.
     */
    override suspend fun initiateRegistrationPayment(phoneNumber: String): Flow<Resource<PaymentResponse>> = flow {
        emit(Resource.Loading())

        try {
            val response = apiService.initiateRegistrationPayment(
                token = "Bearer ${preferencesManager.getAuthToken()}",
                request = PaymentRequestDto(phoneNumber)
            )

            // A 2xx reply with success false still yields Error. If success is true but data is
            // null, the !! below throws, and the catch turns that into an Error.
            if (response.isSuccessful && response.body()?.success == true) {
                val paymentData = response.body()!!.data!!.toDomain()
                emit(Resource.Success(paymentData))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Payment initiation failed"))
            }
        } catch (e: Exception) {
            // Any exception, including connection failures, is emitted as an Error with text from
            // NetworkUtils.handleException instead of reaching the collector.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getPaymentStatus(checkoutRequestId: String): Flow<Resource<PaymentStatus>> = flow {
        emit(Resource.Loading())

        try {
            val response = apiService.getPaymentStatus(
                token = "Bearer ${preferencesManager.getAuthToken()}",
                checkoutRequestId = checkoutRequestId
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val paymentStatus = response.body()!!.data!!.toDomain()
                emit(Resource.Success(paymentStatus))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to get payment status"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getPaymentHistory(): Flow<Resource<PaymentHistory>> = flow {
        emit(Resource.Loading())

        try {
            val response = apiService.getPaymentHistory(
                token = "Bearer ${preferencesManager.getAuthToken()}"
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val paymentHistory = response.body()!!.data!!

                // Cache payments
                paymentDao.insertPayments(
                    paymentHistory.payments.map { it.toEntity() }
                )

                // This is emitted only after the insert returns, so a failing insert is caught and
                // turns the whole call into Error even though the request succeeded.
                emit(Resource.Success(paymentHistory.toDomain()))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to get payment history"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun initiateAdvertisementPayment(
        amount: Double,
        phoneNumber: String,
        adType: String,
        durationDays: Int
    ): Flow<Resource<PaymentResponse>> = flow {
        emit(Resource.Loading())

        try {
            // Amount, ad type and duration are passed to the request unchanged, with no checks in
            // this method.
            val response = apiService.initiateAdvertisementPayment(
                token = "Bearer ${preferencesManager.getAuthToken()}",
                request = AdvertisementPaymentRequestDto(
                    amount = amount,
                    phoneNumber = phoneNumber,
                    adType = adType,
                    durationDays = durationDays
                )
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val paymentData = response.body()!!.data!!.toDomain()
                emit(Resource.Success(paymentData))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Advertisement payment initiation failed"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This method is not suspend and makes no network call. Each list the DAO emits is mapped item
     * by item to domain payments, so it shows whatever earlier history calls stored.
     */
    override fun getCachedPaymentHistory(): Flow<List<Payment>> {
        return paymentDao.getAllPayments().map { entities ->
            entities.map { it.toDomain() }
        }
    }
}
