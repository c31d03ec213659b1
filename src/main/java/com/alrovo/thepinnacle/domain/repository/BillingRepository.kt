/*
 * Declares billing queries and payment actions for tenant and landlord views. No method here
 * suspends, and each returns a Flow of Resource, so callers need no coroutine to obtain the Flow,
 * only to collect it.
 */
package com.alrovo.thepinnacle.domain.repository

import com.alrovo.thepinnacle.domain.model.Billing
import com.alrovo.thepinnacle.domain.model.BillingSummary
import com.alrovo.thepinnacle.domain.model.PaybillDetails
import com.alrovo.thepinnacle.domain.model.PaymentInitiationResponse
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

interface BillingRepository {
    fun getTenantBills(): Flow<Resource<List<Billing>>>

    fun getLandlordBills(): Flow<Resource<List<Billing>>>

    fun getTenantBillingSummary(): Flow<Resource<BillingSummary>>

    fun getLandlordBillingSummary(): Flow<Resource<BillingSummary>>

    fun getBillingById(billingId: Int): Flow<Resource<Billing>>

    fun getPaybillDetails(billingId: Int): Flow<Resource<PaybillDetails>>

    fun initiatePayment(
        billingId: Int,
        phoneNumber: String
    ): Flow<Resource<PaymentInitiationResponse>>

    /**
     * transactionId is nullable, paidAmount is a Double, and the Flow carries a Billing.
     */
    fun recordPayment(
        billingId: Int,
        paymentMethod: String,
        transactionId: String?,
        paidAmount: Double
    ): Flow<Resource<Billing>>
}
