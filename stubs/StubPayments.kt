/*
 * Part of the API server stand-in (see ApiStubServer.kt): the M-Pesa payment stand-in. Every
 * payment it starts stays pending; only a test's own call to POST /stub/payments/{id}/paid
 * marks one completed.
 */
package com.alrovo.thepinnacle.stubs

class StubPayment(
    val id: Int,
    val userId: Int,
    val checkoutRequestId: String,
    val amount: Double,
    val type: String,
    val phoneNumber: String,
    var status: String = "pending",
    var receipt: String? = null,
    val createdAt: String = "2026-01-01T00:00:00Z"
) {
    fun json(idKey: String = "id"): Map<String, Any?> = mapOf(
        idKey to id, "amount" to amount, "payment_type" to type, "payment_status" to status,
        "mpesa_receipt_number" to receipt,
        "response_description" to if (status == "completed") "The service request is processed successfully." else "Awaiting payment",
        "created_at" to createdAt, "updated_at" to createdAt
    )
}

/** The fee a landlord pays to register. */
const val REGISTRATION_FEE = 1000.0

/** Starts a pending STK push for [user]; answers with what PaymentResponseDto reads. */
fun ApiStubServer.startPayment(user: StubUser, amount: Double, type: String, phone: String?): ApiStubServer.Response {
    if (phone.isNullOrBlank()) return fail(400, "Phone number is required")
    val id = nextId()
    // Nothing is sent to M-Pesa from here, unlike a real STK push, which puts a payment prompt on
    // the customer's handset. Any non-blank phone is accepted as given, the answer always carries
    // response code "0", and the checkout and merchant ids are built from the stub's own id.
    val payment = StubPayment(id, user.id, "ws_CO_$id", amount, type, phone)
    payments[payment.checkoutRequestId] = payment
    return ok(
        mapOf(
            "payment_id" to id, "checkout_request_id" to payment.checkoutRequestId, "merchant_request_id" to "mr_$id",
            "response_code" to "0", "response_description" to "Success. Request accepted for processing",
            "customer_message" to "Success. Request accepted for processing", "message" to "STK push sent to $phone"
        ),
        "Payment initiated"
    )
}

internal fun ApiStubServer.paymentRoutes() {
    route("POST", "api/payments/initiate-registration") { req ->
        authed(req) { startPayment(it, REGISTRATION_FEE, "registration", req.str("phone_number")) }
    }
    route("POST", "api/advertisements/initiate-payment") { req ->
        authed(req) { user ->
            val amount = req.json().get("amount")?.asDouble ?: 0.0
            if (amount <= 0) return@authed fail(400, "Amount must be positive")
            startPayment(user, amount, "advertisement", req.str("phone_number"))
        }
    }
    route("GET", "api/payments/status/{id}") { req ->
        authed(req) { user ->
            val payment = payments[req.params["id"]]?.takeIf { it.userId == user.id } ?: return@authed fail(404, "Payment not found")
            ok(payment.json("payment_id"))
        }
    }
    route("GET", "api/payments/history") { req ->
        authed(req) { user ->
            val mine = payments.values.filter { it.userId == user.id }.sortedByDescending { it.id }.map { it.json() }
            ok(mapOf("count" to mine.size, "payments" to mine))
        }
    }
}
