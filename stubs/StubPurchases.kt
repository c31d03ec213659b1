/*
 * Part of the API server stand-in (see ApiStubServer.kt): buying properties for sale
 * (the /api/property-purchases endpoints). A purchase starts a pending M-Pesa payment through startPayment and
 * stays pending until a test marks that payment paid (POST /stub/payments/{checkoutId}/paid); the
 * purchase then completes, ownership is recorded as transferred and the property leaves the sale list.
 *
 * Public API for tests: ApiStubServer.purchases(): MutableMap<Int, StubPurchase>, every purchase by id.
 */
package com.alrovo.thepinnacle.stubs

import java.time.Instant

class StubPurchase(
    val id: Int,
    val propertyId: Int,
    val title: String,
    val location: String,
    val propertyType: String,
    val bedrooms: Int,
    val bathrooms: Int,
    val price: Double,
    val buyer: StubUser,
    val seller: StubUser,
    val checkoutRequestId: String,
    var status: String = "pending",
    var receipt: String? = null,
    var ownershipTransferred: Boolean = false,
    var cancelReason: String? = null,
    val createdAt: String = Instant.now().toString(),
    var completedAt: String? = null
)

fun ApiStubServer.purchases(): MutableMap<Int, StubPurchase> = store("purchases") { linkedMapOf<Int, StubPurchase>() }

private fun StubUser.party(): Map<String, Any?> =
    mapOf("id" to id, "name" to fullname, "email" to email, "phone" to countryCode + phoneNumber)

/** The purchase as PropertyPurchaseDto reads it. */
fun StubPurchase.json(): Map<String, Any?> = mapOf(
    "id" to id, "property_id" to propertyId, "property_title" to title, "property_location" to location,
    "property_type" to propertyType, "bedrooms" to bedrooms, "bathrooms" to bathrooms, "purchase_price" to price,
    "purchase_status" to status, "mpesa_receipt_number" to receipt, "ownership_transferred" to ownershipTransferred,
    "buyer" to buyer.party(), "seller" to seller.party(), "buyer_id" to buyer.id, "buyer_name" to buyer.fullname,
    "buyer_phone" to buyer.countryCode + buyer.phoneNumber, "created_at" to createdAt, "completed_at" to completedAt
)

/** Brings a pending purchase up to date with its payment: paid completes it, failed fails it. */
private fun ApiStubServer.sync(purchase: StubPurchase) {
    if (purchase.status != "pending") return
    val payment = payments[purchase.checkoutRequestId] ?: return
    when (payment.status) {
        "completed" -> {
            purchase.status = "completed"
            purchase.receipt = payment.receipt
            purchase.ownershipTransferred = true
            purchase.completedAt = Instant.now().toString()
            properties()[purchase.propertyId]?.isForSale = false
        }
        "failed" -> purchase.status = "failed"
    }
}

internal fun ApiStubServer.purchaseRoutes() {
    route("POST", "api/property-purchases/initiate") { req ->
        authed(req) { user ->
            val json = req.json()
            val property = json.get("property_id")?.takeUnless { it.isJsonNull }?.asInt?.let { properties()[it] }
                ?: return@authed fail(404, "Property not found")
            if (!property.isForSale) return@authed fail(400, "This property is not for sale")
            if (property.owner.id == user.id) return@authed fail(400, "You cannot buy your own property")
            purchases().values.forEach { sync(it) }
            if (purchases().values.any { it.propertyId == property.id && it.status == "completed" }) {
                return@authed fail(409, "This property has already been sold")
            }
            if (purchases().values.any { it.propertyId == property.id && it.buyer.id == user.id && it.status == "pending" }) {
                return@authed fail(409, "You already have a pending purchase for this property")
            }
            val started = startPayment(user, property.salePrice, "property_purchase", req.str("phone_number"))
            if (started.status != 200) return@authed started
            val payment = payments.values.last { it.userId == user.id }
            val first = property.categories.firstOrNull()
            val purchase = StubPurchase(
                nextId(), property.id, property.name, property.location, first?.unitType ?: "",
                first?.bedrooms ?: 0, first?.bathrooms ?: 0, property.salePrice, user, property.owner,
                payment.checkoutRequestId
            )
            purchases()[purchase.id] = purchase
            ok(
                mapOf(
                    "purchase_id" to purchase.id,
                    "property" to mapOf("id" to property.id, "title" to property.name, "location" to property.location),
                    "amount" to purchase.price, "checkout_request_id" to payment.checkoutRequestId,
                    "merchant_request_id" to "mr_${payment.id}", "response_code" to "0",
                    "customer_message" to "Success. Request accepted for processing",
                    "message" to "STK push sent to ${payment.phoneNumber}"
                ),
                "Purchase initiated"
            )
        }
    }
    route("GET", "api/property-purchases/{id}/status") { req ->
        authed(req) { user ->
            val purchase = purchases()[req.int("id")]?.takeIf { it.buyer.id == user.id || it.seller.id == user.id }
                ?: return@authed fail(404, "Purchase not found")
            sync(purchase)
            ok(mapOf("purchase" to purchase.json()))
        }
    }
    route("GET", "api/property-purchases/my-purchases") { req ->
        authed(req) { user ->
            val mine = purchases().values.filter { it.buyer.id == user.id }.onEach { sync(it) }.sortedByDescending { it.id }
            ok(mapOf("count" to mine.size, "purchases" to mine.map { it.json() }))
        }
    }
    route("GET", "api/property-purchases/my-sales") { req ->
        authed(req) { user ->
            val mine = purchases().values.filter { it.seller.id == user.id }.onEach { sync(it) }.sortedByDescending { it.id }
            ok(mapOf("count" to mine.size, "sales" to mine.map { it.json() }))
        }
    }
    route("POST", "api/property-purchases/{id}/cancel") { req ->
        authed(req) { user ->
            val purchase = purchases()[req.int("id")]?.takeIf { it.buyer.id == user.id }
                ?: return@authed fail(404, "Purchase not found")
            sync(purchase)
            if (purchase.status != "pending") return@authed fail(400, "Only a pending purchase can be cancelled")
            purchase.status = "cancelled"
            purchase.cancelReason = req.str("reason")
            ok(mapOf("purchase_id" to purchase.id, "purchase_status" to purchase.status), "Purchase cancelled successfully")
        }
    }
}
