/*
 * Wraps each billing call to the remote API in a cold Flow of Resource states, so callers can show
 * progress, data or an error without handling exceptions themselves. Every method follows the same
 * path: emit Loading, read the stored auth token from PreferencesManager, call one ApiService
 * endpoint, unwrap the data field of the response and convert it to a domain model, then emit
 * Success or Error. The class keeps no state of its own: the token lives in PreferencesManager and
 * is read again each time a flow is collected. Cancellation is rethrown, and every other exception
 * becomes an Error message.
 */
package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.InitiatePaymentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RecordPaymentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.domain.model.Billing
import com.alrovo.thepinnacle.domain.model.BillingSummary
import com.alrovo.thepinnacle.domain.model.PaybillDetails
import com.alrovo.thepinnacle.domain.model.PaymentInitiationResponse
import com.alrovo.thepinnacle.domain.repository.BillingRepository
import com.alrovo.thepinnacle.util.Resource
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * Both dependencies come in through the constructor, and nothing is cached here, so each
 * collection makes a new network request.
 */
class BillingRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val preferencesManager: PreferencesManager
) : BillingRepository {

    /**
     * Fetches bills from the tenant endpoint. The server list is mapped one element at a time, so
     * an empty list gives Success with an empty list rather than an Error.
     */
    override fun getTenantBills(): Flow<Resource<List<Billing>>> = flow {
        // Loading is emitted before any work so a collector can show progress. Each branch below
        // then emits one more value, so a normal collection yields two items.
        emit(Resource.Loading())
        try {
            // The header is built inside the flow body, so it uses whatever token
            // PreferencesManager holds when collection starts, not when this method was called.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = api.getTenantBills(token)

            // Success needs both a 2xx status and a parsed body. A 2xx with no body falls through
            // to the error branch below.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                // body() is a function call, so it is read again here and cannot be smart-cast,
                // hence the safe calls. A body whose data or billings field is null is treated as
                // malformed rather than as an empty list.
                val billingsDto = apiResponse?.data?.billings
                if (billingsDto != null) {
                    val billings = billingsDto.map { it.toDomain() }
                    emit(Resource.Success(billings))
                } else {
                    // Reached when the response parsed but carried no billings, which callers see
                    // apart from a status failure by its message.
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                // Uses the message field of the response when there is one, and otherwise a fixed
                // text that names the operation.
                val errorMessage = response.body()?.message ?: "Failed to fetch bills"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            // Shows the exception's own text when there is one, and falls back to a generic phrase
            // when localizedMessage is null.
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            // Connection problems get a fixed user-facing message instead of the exception text.
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            // Cancellation must escape the flow so the collecting coroutine stops. Without this
            // clause, the generic catch below would swallow it and emit an Error after the
            // collector was cancelled. It sits before catch Exception because catch clauses are
            // tried in order.
            throw e
        } catch (e: Exception) {
            // Any other failure, such as one thrown while mapping a DTO to the domain model, ends
            // as an Error instead of reaching the collector.
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }

    /**
     * Same steps as getTenantBills, differing only in the endpoint called, so a change to response
     * handling usually has to be made in both.
     */
    override fun getLandlordBills(): Flow<Resource<List<Billing>>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = api.getLandlordBills(token)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                val billingsDto = apiResponse?.data?.billings
                if (billingsDto != null) {
                    val billings = billingsDto.map { it.toDomain() }
                    emit(Resource.Success(billings))
                } else {
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch bills"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }

    override fun getTenantBillingSummary(): Flow<Resource<BillingSummary>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = api.getTenantBillingSummary(token)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                val summaryDto = apiResponse?.data?.summary
                if (summaryDto != null) {
                    val summary = summaryDto.toDomain()
                    emit(Resource.Success(summary))
                } else {
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch summary"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }

    /**
     * Landlord counterpart of getTenantBillingSummary, with identical handling and messages.
     */
    override fun getLandlordBillingSummary(): Flow<Resource<BillingSummary>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = api.getLandlordBillingSummary(token)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                val summaryDto = apiResponse?.data?.summary
                if (summaryDto != null) {
                    val summary = summaryDto.toDomain()
                    emit(Resource.Success(summary))
                } else {
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch summary"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }

    /**
     * Looks up one bill, passing billingId to the endpoint together with the token. The bill is
     * read from data.billing, and a null there is reported as invalid data rather than as not
     * found.
     */
    override fun getBillingById(billingId: Int): Flow<Resource<Billing>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = api.getBillingById(token, billingId)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                val billingDto = apiResponse?.data?.billing
                if (billingDto != null) {
                    val billing = billingDto.toDomain()
                    emit(Resource.Success(billing))
                } else {
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch billing"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }

    /**
     * Asks the server to start a payment for a bill using the given phone number. The result
     * copies the server's request identifiers, response code and messages.
     */
    override fun initiatePayment(
        billingId: Int,
        phoneNumber: String
    ): Flow<Resource<PaymentInitiationResponse>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            // Only the phone number travels in the request object; billingId is passed to the API
            // call separately.
            val request = InitiatePaymentRequestDto(phoneNumber = phoneNumber)
            val response = api.initiatePayment(token, billingId, request)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                val data = apiResponse?.data
                if (data != null) {
                    val paymentResponse = PaymentInitiationResponse(
                        checkoutRequestId = data.checkoutRequestId,
                        merchantRequestId = data.merchantRequestId,
                        responseCode = data.responseCode,
                        responseDescription = data.responseDescription,
                        customerMessage = data.customerMessage
                    )
                    emit(Resource.Success(paymentResponse))
                } else {
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to initiate payment"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }

    /**
     * Fetches the paybill number, account number, amount, billing type, property name, due date
     * and instructions for one bill, mapped field by field in the same way as initiatePayment.
     */
    override fun getPaybillDetails(billingId: Int): Flow<Resource<PaybillDetails>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = api.getPaybillDetails(token, billingId)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                val data = apiResponse?.data
                if (data != null) {
                    val paybillDetails = PaybillDetails(
                        paybillNumber = data.paybillNumber,
                        accountNumber = data.accountNumber,
                        amount = data.amount,
                        billingType = data.billingType,
                        propertyName = data.propertyName,
                        dueDate = data.dueDate,
                        instructions = data.instructions
                    )
                    emit(Resource.Success(paybillDetails))
                } else {
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch paybill details"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }

    /**
     * Records a payment against a bill and returns the bill as the server reports it afterwards,
     * so callers can replace their copy with the result.
     */
    override fun recordPayment(
        billingId: Int,
        paymentMethod: String,
        transactionId: String?,
        paidAmount: Double
    ): Flow<Resource<Billing>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            // transactionId may be null and is passed through unchanged, so a payment that has no
            // transaction reference can still be sent.
            val request = RecordPaymentRequestDto(
                paymentMethod = paymentMethod,
                transactionId = transactionId,
                paidAmount = paidAmount
            )
            val response = api.recordPayment(token, billingId, request)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()
                val billingDto = apiResponse?.data?.billing
                if (billingDto != null) {
                    val updatedBilling = billingDto.toDomain()
                    emit(Resource.Success(updatedBilling))
                } else {
                    emit(Resource.Error("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to record payment"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "Network error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error("Network connection failed. Please check your internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }
}
