package com.alrovo.thepinnacle.data.util

import com.alrovo.thepinnacle.data.local.entity.PaymentEntity
import com.alrovo.thepinnacle.data.remote.dto.AuthResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentHistoryDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentStatusDto
import com.alrovo.thepinnacle.domain.model.AuthResult
import com.alrovo.thepinnacle.domain.model.Payment
import com.alrovo.thepinnacle.domain.model.PaymentHistory
import com.alrovo.thepinnacle.domain.model.PaymentResponse
import com.alrovo.thepinnacle.domain.model.PaymentState
import com.alrovo.thepinnacle.domain.model.PaymentStatus

/**
 * The token is copied unchanged, and verificationRequired is passed through as the server sent it.
 */
fun AuthResponseDto.toDomain(): AuthResult = AuthResult(
    user = user.toDomain(),
    token = token,
    verificationRequired = verificationRequired
)

/**
 * Field-for-field copy: no value is checked or given a default.
 */
fun PaymentResponseDto.toDomain(): PaymentResponse = PaymentResponse(
    paymentId = paymentId,
    checkoutRequestId = checkoutRequestId,
    merchantRequestId = merchantRequestId,
    responseCode = responseCode,
    responseDescription = responseDescription,
    customerMessage = customerMessage,
    message = message
)

/**
 * The raw paymentStatus string is renamed to status and typed through PaymentState.fromString.
 */
fun PaymentStatusDto.toDomain(): PaymentStatus = PaymentStatus(
    paymentId = paymentId,
    amount = amount,
    paymentType = paymentType,
    status = PaymentState.fromString(paymentStatus),
    mpesaReceiptNumber = mpesaReceiptNumber,
    responseDescription = responseDescription,
    createdAt = createdAt,
    updatedAt = updatedAt
)

fun PaymentDto.toDomain(): Payment = Payment(
    id = id,
    amount = amount,
    paymentType = paymentType,
    status = PaymentState.fromString(paymentStatus),
    mpesaReceiptNumber = mpesaReceiptNumber,
    responseDescription = responseDescription,
    createdAt = createdAt
)

/**
 * count is copied as the server sent it, not taken from payments.size, and each payment is mapped
 * on its own.
 */
fun PaymentHistoryDto.toDomain(): PaymentHistory = PaymentHistory(
    count = count,
    payments = payments.map { it.toDomain() }
)

fun PaymentDto.toEntity(): PaymentEntity = PaymentEntity(
    id = id,
    amount = amount,
    paymentType = paymentType,
    paymentStatus = paymentStatus,
    mpesaReceiptNumber = mpesaReceiptNumber,
    responseDescription = responseDescription,
    createdAt = createdAt
)

fun PaymentEntity.toDomain(): Payment = Payment(
    id = id,
    amount = amount,
    paymentType = paymentType,
    status = PaymentState.fromString(paymentStatus),
    mpesaReceiptNumber = mpesaReceiptNumber,
    responseDescription = responseDescription,
    createdAt = createdAt
)
