/*
 * Part of the API server stand-in (see ApiStubServer.kt): bookings (listing, accept, reject,
 * cancel; creation is in StubProperties.kt), tenancies (/api/v2/tenant-ownership*, and the
 * tenant's active ones under /api/tenant-properties/my-properties), the bills each tenancy is
 * issued from its rent and deposit (/api/v2/billings*), and rent payments (/api/payments/rent*).
 * Bills and rent are paid through the payment stand-in (StubPayments.kt): a bill shows paid only
 * once a test marks its payment paid.
 *
 * Public API for tests and the other stub files:
 *  - ApiStubServer.tenancies(): MutableMap<Int, StubTenancy>   every tenancy, by id
 *  - ApiStubServer.addTenancy(property, category, tenant, startDate, ...) adds [tenant] to a
 *      property as its landlord would, issuing the deposit and first month's rent bills
 *  - ApiStubServer.bills(): MutableMap<Int, StubBill>   every bill, by id
 */
package com.alrovo.thepinnacle.stubs

import com.alrovo.thepinnacle.stubs.ApiStubServer.Companion.orNull
import java.time.Instant
import java.time.LocalDate

class StubTenancy(
    val id: Int,
    val propertyId: Int,
    val unitCategoryId: Int,
    val tenantId: Int,
    val landlordId: Int,
    val unitNumber: String?,
    val startDate: String,
    val endDate: String?,
    var status: String = "active",
    val notes: String?,
    var removalReason: String? = null,
    val createdAt: String = Instant.now().toString(),
    var updatedAt: String = createdAt
)

class StubBill(
    val id: Int,
    val tenancyId: Int,
    val type: String,
    val amount: Double,
    val periodStart: String,
    val periodEnd: String?,
    val dueDate: String,
    val createdAt: String = Instant.now().toString(),
    /** Checkout ids of the payments started for this bill, newest last. */
    val checkoutIds: MutableList<String> = mutableListOf()
)

fun ApiStubServer.tenancies(): MutableMap<Int, StubTenancy> = store("tenancies") { linkedMapOf<Int, StubTenancy>() }

fun ApiStubServer.bills(): MutableMap<Int, StubBill> = store("bills") { linkedMapOf<Int, StubBill>() }

private fun ApiStubServer.rentPayments(): MutableMap<String, Map<String, Any?>> = store("rentPayments") { linkedMapOf<String, Map<String, Any?>>() }

/** Adds [tenant] to [property]'s [category] and issues its deposit and first month's rent bills. */
fun ApiStubServer.addTenancy(
    property: StubProperty,
    category: StubUnitCategory,
    tenant: StubUser,
    startDate: String,
    endDate: String? = null,
    unitNumber: String? = null,
    notes: String? = null
): StubTenancy {
    val tenancy = StubTenancy(nextId(), property.id, category.id, tenant.id, property.owner.id, unitNumber, startDate, endDate, notes = notes)
    tenancies()[tenancy.id] = tenancy
    if (category.vacantUnits > 0) category.vacantUnits--
    val start = LocalDate.parse(startDate)
    if (category.depositAmount > 0) {
        StubBill(nextId(), tenancy.id, "deposit", category.depositAmount, startDate, null, startDate).also { bills()[it.id] = it }
    }
    StubBill(nextId(), tenancy.id, "rent", category.rentAmount, startDate, start.plusMonths(1).minusDays(1).toString(), start.plusDays(5).toString())
        .also { bills()[it.id] = it }
    return tenancy
}

private fun ApiStubServer.tenancyJson(t: StubTenancy): Map<String, Any?> {
    val property = properties()[t.propertyId]
    val category = property?.categories?.firstOrNull { it.id == t.unitCategoryId }
    val tenant = users[t.tenantId]
    val landlord = users[t.landlordId]
    return mapOf(
        "id" to t.id, "property_id" to t.propertyId, "unit_category_id" to t.unitCategoryId, "tenant_id" to t.tenantId,
        "landlord_id" to t.landlordId, "unit_number" to t.unitNumber, "start_date" to t.startDate, "end_date" to t.endDate,
        "status" to t.status, "notes" to t.notes, "created_at" to t.createdAt, "updated_at" to t.updatedAt,
        "property_name" to property?.name, "location" to property?.location,
        "tenant_name" to tenant?.fullname, "tenant_email" to tenant?.email, "tenant_phone" to tenant?.let { it.countryCode + it.phoneNumber },
        "landlord_name" to landlord?.fullname, "landlord_email" to landlord?.email,
        "landlord_phone" to landlord?.let { it.countryCode + it.phoneNumber },
        "unit_category" to category?.json(), "rent_amount" to category?.rentAmount, "deposit_amount" to category?.depositAmount
    )
}

/** The tenancy as the v1 tenant-properties list (TenantPropertyDto) reads it. */
private fun ApiStubServer.tenantPropertyJson(t: StubTenancy): Map<String, Any?> {
    val json = tenancyJson(t)
    return mapOf(
        "id" to t.id, "tenant_id" to t.tenantId, "property_id" to t.propertyId, "landlord_id" to t.landlordId,
        "status" to t.status, "monthly_rent" to json["rent_amount"], "deposit_amount" to json["deposit_amount"],
        "unit_number" to t.unitNumber, "start_date" to t.startDate, "end_date" to t.endDate, "notes" to t.notes,
        "rejection_reason" to null, "property_title" to json["property_name"], "location" to json["location"],
        "tenant_name" to json["tenant_name"], "tenant_email" to json["tenant_email"], "tenant_phone" to json["tenant_phone"],
        "landlord_name" to json["landlord_name"], "landlord_phone" to json["landlord_phone"],
        "created_at" to t.createdAt, "updated_at" to t.updatedAt
    )
}

/** The bill's completed payment, if a test has marked one paid. */
private fun ApiStubServer.paidPayment(bill: StubBill): StubPayment? =
    bill.checkoutIds.mapNotNull { payments[it] }.firstOrNull { it.status == "completed" }

private fun ApiStubServer.billStatus(bill: StubBill): String = when {
    paidPayment(bill) != null -> "paid"
    LocalDate.parse(bill.dueDate).isBefore(LocalDate.now()) -> "overdue"
    else -> "pending"
}

private fun ApiStubServer.billJson(bill: StubBill): Map<String, Any?> {
    val tenancy = tenancies()[bill.tenancyId]
    val json = tenancy?.let { tenancyJson(it) } ?: emptyMap()
    val paid = paidPayment(bill)
    return mapOf(
        "id" to bill.id, "tenant_ownership_id" to bill.tenancyId, "billing_type" to bill.type, "amount" to bill.amount,
        "billing_period_start" to bill.periodStart, "billing_period_end" to bill.periodEnd, "due_date" to bill.dueDate,
        "status" to billStatus(bill), "paid_date" to paid?.let { Instant.now().toString() }, "paid_amount" to paid?.amount,
        "payment_method" to paid?.let { "mpesa" }, "transaction_id" to paid?.receipt, "notes" to null,
        "created_at" to bill.createdAt, "updated_at" to bill.createdAt
    ) + listOf(
        "property_id", "unit_category_id", "landlord_id", "unit_number", "property_name", "location", "tenant_name",
        "tenant_email", "tenant_phone", "landlord_name", "landlord_email", "landlord_phone"
    ).associateWith { json[it] }
}

private fun ApiStubServer.summaryJson(list: List<StubBill>): Map<String, Any?> {
    fun of(status: String) = list.filter { billStatus(it) == status }
    return mapOf(
        "summary" to mapOf(
            "pending_count" to of("pending").size.toString(), "paid_count" to of("paid").size.toString(),
            "overdue_count" to of("overdue").size.toString(), "total_pending" to of("pending").sumOf { it.amount }.toString(),
            "total_paid" to of("paid").sumOf { it.amount }.toString(), "total_overdue" to of("overdue").sumOf { it.amount }.toString()
        )
    )
}

private fun ApiStubServer.tenantBills(user: StubUser) =
    bills().values.filter { tenancies()[it.tenancyId]?.tenantId == user.id }.sortedByDescending { it.id }

private fun ApiStubServer.landlordBills(user: StubUser) =
    bills().values.filter { tenancies()[it.tenancyId]?.landlordId == user.id }.sortedByDescending { it.id }

/** The bill named by {id} if [user] is its tenant or landlord. */
private fun ApiStubServer.visibleBill(req: ApiStubServer.Request, user: StubUser): StubBill? =
    bills()[req.int("id")]?.takeIf { bill -> tenancies()[bill.tenancyId]?.let { it.tenantId == user.id || it.landlordId == user.id } == true }

internal fun ApiStubServer.tenancyRoutes() {
    // ---- bookings ----
    route("GET", "api/bookings/tenant") { req ->
        authed(req) { user ->
            ok(mapOf("bookings" to bookings().values.filter { it.tenantId == user.id }.sortedByDescending { it.id }.map { bookingJson(it) }))
        }
    }
    route("GET", "api/bookings/landlord") { req ->
        authed(req) { user ->
            val mine = bookings().values.filter { properties()[it.propertyId]?.owner?.id == user.id }
            ok(mapOf("bookings" to mine.sortedByDescending { it.id }.map { bookingJson(it) }))
        }
    }
    route("GET", "api/bookings/{id}") { req ->
        authed(req) { user ->
            val booking = bookings()[req.int("id")]?.takeIf { it.tenantId == user.id || properties()[it.propertyId]?.owner?.id == user.id }
                ?: return@authed fail(404, "Booking not found")
            ok(mapOf("booking" to bookingJson(booking)))
        }
    }
    for (action in listOf("accept", "reject")) {
        route("PATCH", "api/bookings/{id}/$action") { req ->
            authed(req) { user ->
                val booking = bookings()[req.int("id")] ?: return@authed fail(404, "Booking not found")
                if (properties()[booking.propertyId]?.owner?.id != user.id) return@authed fail(403, "Not your property")
                if (booking.status != "pending") return@authed fail(400, "Booking is already ${booking.status}")
                booking.status = if (action == "accept") "accepted" else "rejected"
                booking.responseMessage = req.str("response_message")?.takeIf { it.isNotBlank() }
                booking.updatedAt = Instant.now().toString()
                ok(mapOf("booking" to bookingJson(booking)), "Booking ${booking.status}")
            }
        }
    }
    route("DELETE", "api/bookings/{id}") { req ->
        authed(req) { user ->
            val booking = bookings()[req.int("id")]?.takeIf { it.tenantId == user.id } ?: return@authed fail(404, "Booking not found")
            if (booking.status != "pending") return@authed fail(400, "Only pending bookings can be cancelled")
            booking.status = "cancelled"
            booking.updatedAt = Instant.now().toString()
            ok(mapOf("id" to booking.id), "Booking cancelled successfully")
        }
    }

    // ---- tenancies ----
    route("POST", "api/v2/tenant-ownership") { req ->
        authed(req) { user ->
            val json = req.json()
            val property = json.get("property_id").orNull()?.asInt?.let { properties()[it] } ?: return@authed fail(404, "Property not found")
            if (property.owner.id != user.id) return@authed fail(403, "You do not own this property")
            val category = property.categories.firstOrNull { it.id == json.get("unit_category_id").orNull()?.asInt }
                ?: return@authed fail(404, "Unit category not found")
            val email = req.str("tenant_email")?.takeIf { it.isNotBlank() }
            val phone = req.str("tenant_phone")?.takeIf { it.isNotBlank() }
            val tenant = json.get("tenant_id").orNull()?.asInt?.let { users[it] }
                ?: email?.let { userByEmail(it) }
                ?: phone?.let { p -> users.values.firstOrNull { p == it.phoneNumber || p == it.countryCode + it.phoneNumber } }
                ?: return@authed fail(404, "No user found for this tenant")
            val startDate = req.str("start_date")?.takeIf { it.isNotBlank() } ?: return@authed fail(400, "Start date is required")
            if (runCatching { LocalDate.parse(startDate) }.isFailure) return@authed fail(400, "Invalid start date")
            val booking = json.get("booking_request_id").orNull()?.asInt?.let { id ->
                bookings()[id]?.takeIf { it.tenantId == tenant.id && it.propertyId == property.id } ?: return@authed fail(404, "Booking not found")
            }
            if (booking != null && booking.status != "pending" && booking.status != "accepted") {
                return@authed fail(400, "Booking is ${booking.status}")
            }
            if (tenancies().values.any { it.tenantId == tenant.id && it.propertyId == property.id && it.status == "active" }) {
                return@authed fail(409, "Tenant already lives in this property")
            }
            val tenancy = addTenancy(property, category, tenant, startDate, req.str("end_date"), req.str("unit_number")?.takeIf { it.isNotBlank() }, req.str("notes"))
            booking?.let {
                it.status = "accepted"
                it.updatedAt = Instant.now().toString()
            }
            ok(mapOf("tenant_ownership" to tenancyJson(tenancy)), "Tenant added successfully", 201)
        }
    }
    route("GET", "api/v2/tenant-ownership/tenant") { req ->
        authed(req) { user ->
            ok(mapOf("tenant_ownerships" to tenancies().values.filter { it.tenantId == user.id }.map { tenancyJson(it) }))
        }
    }
    route("GET", "api/v2/tenant-ownership/landlord") { req ->
        authed(req) { user ->
            ok(mapOf("tenant_ownerships" to tenancies().values.filter { it.landlordId == user.id && it.status != "terminated" }.map { tenancyJson(it) }))
        }
    }
    route("GET", "api/v2/tenant-ownership/landlord/properties") { req ->
        authed(req) { user ->
            val rows = properties().values.filter { it.owner.id == user.id }.map { property ->
                val all = tenancies().values.filter { it.propertyId == property.id }
                fun count(status: String) = all.count { it.status == status }
                mapOf(
                    "property_id" to property.id, "property_name" to property.name, "location" to property.location,
                    "tenant_count" to all.count { it.status != "terminated" }, "active_count" to count("active"),
                    "expired_count" to count("expired"), "terminated_count" to count("terminated")
                )
            }
            ok(rows)
        }
    }
    route("GET", "api/v2/tenant-ownership/landlord/property/{propertyId}") { req ->
        authed(req) { user ->
            val property = properties()[req.int("propertyId")] ?: return@authed fail(404, "Property not found")
            if (property.owner.id != user.id) return@authed fail(403, "You do not own this property")
            val list = tenancies().values.filter { it.propertyId == property.id && it.status != "terminated" }
            ok(mapOf("tenant_ownerships" to list.map { tenancyJson(it) }))
        }
    }
    route("GET", "api/v2/tenant-ownership/{id}") { req ->
        authed(req) { user ->
            val tenancy = tenancies()[req.int("id")]?.takeIf { it.tenantId == user.id || it.landlordId == user.id }
                ?: return@authed fail(404, "Tenancy not found")
            ok(mapOf("tenant_ownership" to tenancyJson(tenancy)))
        }
    }
    route("DELETE", "api/v2/tenant-ownership/{id}") { req ->
        authed(req) { user ->
            val tenancy = tenancies()[req.int("id")]?.takeIf { it.landlordId == user.id } ?: return@authed fail(404, "Tenancy not found")
            if (tenancy.status == "terminated") return@authed fail(400, "Tenant already removed")
            tenancy.status = "terminated"
            tenancy.removalReason = req.str("reason")
            tenancy.updatedAt = Instant.now().toString()
            properties()[tenancy.propertyId]?.categories?.firstOrNull { it.id == tenancy.unitCategoryId }?.let {
                if (it.vacantUnits < it.totalUnits) it.vacantUnits++
            }
            ok(mapOf("id" to tenancy.id), "Tenant removed successfully")
        }
    }
    route("GET", "api/tenant-properties/my-properties") { req ->
        authed(req) { user ->
            ok(mapOf("properties" to tenancies().values.filter { it.tenantId == user.id && it.status == "active" }.map { tenantPropertyJson(it) }))
        }
    }

    // ---- bills ----
    route("GET", "api/v2/billings/tenant") { req -> authed(req) { user -> ok(mapOf("billings" to tenantBills(user).map { billJson(it) })) } }
    route("GET", "api/v2/billings/tenant/summary") { req -> authed(req) { user -> ok(summaryJson(tenantBills(user))) } }
    route("GET", "api/v2/billings/landlord") { req -> authed(req) { user -> ok(mapOf("billings" to landlordBills(user).map { billJson(it) })) } }
    route("GET", "api/v2/billings/landlord/summary") { req -> authed(req) { user -> ok(summaryJson(landlordBills(user))) } }
    route("GET", "api/v2/billings/{id}") { req ->
        authed(req) { user ->
            val bill = visibleBill(req, user) ?: return@authed fail(404, "Bill not found")
            ok(mapOf("billing" to billJson(bill)))
        }
    }
    route("GET", "api/v2/billings/{id}/paybill-details") { req ->
        authed(req) { user ->
            val bill = visibleBill(req, user) ?: return@authed fail(404, "Bill not found")
            val json = billJson(bill)
            ok(
                mapOf(
                    "paybill_number" to "247247", "account_number" to "BILL${bill.id}", "amount" to bill.amount,
                    "billing_type" to bill.type, "property_name" to json["property_name"], "due_date" to bill.dueDate,
                    "instructions" to listOf(
                        "Go to M-Pesa, Lipa na M-Pesa, Pay Bill", "Business number: 247247",
                        "Account number: BILL${bill.id}", "Amount: KES ${bill.amount}"
                    )
                )
            )
        }
    }
    route("POST", "api/v2/billings/{id}/pay") { req ->
        authed(req) { user ->
            val bill = visibleBill(req, user)?.takeIf { tenancies()[it.tenancyId]?.tenantId == user.id }
                ?: return@authed fail(404, "Bill not found")
            if (billStatus(bill) == "paid") return@authed fail(400, "Bill is already paid")
            val response = startPayment(user, bill.amount, bill.type, req.str("phone_number"))
            if (response.status == 200) {
                payments.values.filter { it.userId == user.id }.maxByOrNull { it.id }?.let { bill.checkoutIds += it.checkoutRequestId }
            }
            response
        }
    }
    route("POST", "api/v2/billings/{id}/record-payment") { req ->
        authed(req) { user ->
            val bill = visibleBill(req, user)?.takeIf { tenancies()[it.tenancyId]?.landlordId == user.id }
                ?: return@authed fail(404, "Bill not found")
            val payment = StubPayment(
                nextId(), tenancies()[bill.tenancyId]!!.tenantId, "manual_${nextId()}",
                req.json().get("paid_amount").orNull()?.asDouble ?: bill.amount, bill.type, "", "completed",
                req.str("transaction_id")
            )
            payments[payment.checkoutRequestId] = payment
            bill.checkoutIds += payment.checkoutRequestId
            ok(mapOf("billing" to billJson(bill)), "Payment recorded")
        }
    }

    // ---- rent ----
    route("POST", "api/payments/rent/initiate") { req ->
        authed(req) { user ->
            val json = req.json()
            val propertyId = json.get("property_id").orNull()?.asInt
            val tenancy = tenancies().values.firstOrNull { it.tenantId == user.id && it.propertyId == propertyId && it.status == "active" }
                ?: return@authed fail(404, "You do not rent this property")
            val amount = json.get("amount").orNull()?.asDouble ?: 0.0
            if (amount <= 0) return@authed fail(400, "Amount must be positive")
            val response = startPayment(user, amount, "rent", req.str("phone_number"))
            if (response.status != 200) return@authed response
            val payment = payments.values.filter { it.userId == user.id }.maxBy { it.id }
            val property = properties()[tenancy.propertyId]
            rentPayments()[payment.checkoutRequestId] = mapOf(
                "id" to payment.id, "tenant_id" to user.id, "property_id" to tenancy.propertyId, "property_title" to property?.name,
                "base_rent" to json.get("base_rent").orNull()?.asDouble, "payment_option" to req.str("payment_option"),
                "flexibility_fee" to json.get("flexibility_fee").orNull()?.asDouble, "total_amount" to json.get("total_amount").orNull()?.asDouble,
                "installment_amount" to amount, "installment_count" to json.get("installment_count").orNull()?.asInt,
                "installment_number" to (json.get("installment_number").orNull()?.asInt ?: 1), "phone_number" to payment.phoneNumber,
                "checkout_request_id" to payment.checkoutRequestId, "created_at" to payment.createdAt
            )
            ok(
                mapOf(
                    "success" to true, "message" to "STK push sent", "payment_id" to payment.id,
                    "checkout_request_id" to payment.checkoutRequestId, "merchant_request_id" to "mr_${payment.id}",
                    "response_code" to "0", "response_description" to "Success. Request accepted for processing",
                    "customer_message" to "Success. Request accepted for processing"
                ),
                "Payment initiated"
            )
        }
    }
    route("POST", "api/payments/rent/check-status") { req ->
        authed(req) { user ->
            val checkoutId = req.str("checkout_request_id")
            val rent = rentPayments()[checkoutId]?.takeIf { it["tenant_id"] == user.id } ?: return@authed fail(404, "Payment not found")
            val payment = payments[checkoutId]!!
            ok(
                mapOf(
                    "success" to true, "result_code" to if (payment.status == "completed") "0" else "1032",
                    "result_desc" to payment.json()["response_description"], "transaction_id" to payment.receipt,
                    "payment_status" to payment.status,
                    "payment" to rent + mapOf("payment_status" to payment.status, "transaction_id" to payment.receipt, "paid_at" to null)
                )
            )
        }
    }
}
