/*
 * Part of the API server stand-in (see ApiStubServer.kt): properties, v2 (/api/v2/properties*,
 * /api/v2/property-images*) and v1 (/api/properties*, /api/property-images*) over one store, saved
 * properties, reports, and booking creation (POST /api/bookings).
 *
 * Public API for tests and the other stub files:
 *  - ApiStubServer.properties(): MutableMap<Int, StubProperty>   every property, by id
 *  - ApiStubServer.createProperty(owner, name, location, rent, deposit = rent, unitType = "1_bedroom",
 *      bedrooms = 1, totalUnits = 1, vacantUnits = totalUnits, description = "", amenities = emptyList())
 *      creates a property as [owner] (a landlord) with one unit category; returns it
 *  - StubProperty.v2Json() / v1Json(): the property as PropertyV2Dto / PropertyDto read it
 *  - ApiStubServer.savedProperties(): MutableMap<Int, MutableSet<Int>>   user id -> saved property ids
 *  - ApiStubServer.reports(): MutableList<StubReport>
 *  - ApiStubServer.bookings(): MutableMap<Int, StubBooking>   every booking, by id (created here,
 *      listed/accepted/rejected/cancelled by the bookings stub)
 *  - ApiStubServer.bookingJson(booking): the booking as BookingDto reads it, with property,
 *      landlord and tenant joined in
 */
package com.alrovo.thepinnacle.stubs

import com.alrovo.thepinnacle.stubs.ApiStubServer.Companion.orNull
import com.google.gson.JsonObject
import java.time.Instant

class StubImage(val id: Int, val url: String, var isPrimary: Boolean, val createdAt: String = now())

class StubUnitCategory(
    val id: Int,
    var unitType: String,
    var displayName: String,
    var block: String?,
    var totalUnits: Int,
    var bedrooms: Int,
    var bathrooms: Int,
    var rentAmount: Double,
    var depositAmount: Double,
    var sizeSqft: Int?,
    var features: List<String>,
    var images: List<String>,
    var description: String?,
    var unitsNumbered: Boolean,
    var vacantUnits: Int
) {
    fun json(): Map<String, Any?> = mapOf(
        "id" to id, "unit_type" to unitType, "display_name" to displayName, "block" to block,
        "total_units" to totalUnits, "bedrooms" to bedrooms, "bathrooms" to bathrooms,
        "rent_amount" to rentAmount, "deposit_amount" to depositAmount, "size_sqft" to sizeSqft,
        "features" to features, "images" to images, "description" to description,
        "units_numbered" to unitsNumbered, "vacant_units" to vacantUnits,
        "occupied_units" to totalUnits - vacantUnits
    )
}

class StubProperty(
    val id: Int,
    val owner: StubUser,
    var name: String,
    var location: String,
    var description: String,
    var amenities: List<String>,
    var blocks: List<String>,
    val categories: MutableList<StubUnitCategory>,
    val images: MutableList<StubImage> = mutableListOf(),
    var isActive: Boolean = true,
    var isForSale: Boolean = false,
    var salePrice: Double = 0.0,
    val createdAt: String = now(),
    var updatedAt: String = createdAt
) {
    val totalUnits: Int get() = categories.sumOf { it.totalUnits }
    val vacantUnits: Int get() = categories.sumOf { it.vacantUnits }

    fun v2Json(): Map<String, Any?> = mapOf(
        "id" to id, "landlord_id" to owner.id, "landlord_name" to owner.fullname,
        "landlord_phone" to owner.countryCode + owner.phoneNumber, "landlord_email" to owner.email,
        "property_name" to name, "location" to location, "description" to description,
        "property_images" to images.map { it.url }, "shared_amenities" to amenities, "blocks" to blocks,
        "unit_categories" to categories.map { it.json() }, "is_active" to isActive,
        "is_for_sale" to isForSale, "sale_price" to salePrice, "created_at" to createdAt,
        "updated_at" to updatedAt, "total_units" to totalUnits, "total_vacant_units" to vacantUnits,
        "occupancy_rate" to if (totalUnits == 0) "0" else ((totalUnits - vacantUnits) * 100 / totalUnits).toString()
    )

    /** The v1 view: the first unit category stands for the property's type, rooms and rent. */
    fun v1Json(): Map<String, Any?> {
        val first = categories.firstOrNull()
        return mapOf(
            "id" to id, "landlord_id" to owner.id, "landlord_name" to owner.fullname,
            "landlord_phone" to owner.countryCode + owner.phoneNumber, "title" to name,
            "description" to description, "location" to location, "property_type" to first?.unitType,
            "bedrooms" to (first?.bedrooms ?: 0), "bathrooms" to (first?.bathrooms ?: 0),
            "rent_amount" to first?.rentAmount?.toString(), "deposit_amount" to first?.depositAmount?.toString(),
            "is_for_sale" to isForSale, "sale_price" to salePrice.toString(), "is_available" to (vacantUnits > 0),
            "images" to images.map { it.json(id) }, "amenities" to amenities, "created_at" to createdAt,
            "updated_at" to updatedAt, "vacancies" to vacantUnits, "total_units" to totalUnits
        )
    }
}

fun StubImage.json(propertyId: Int): Map<String, Any?> =
    mapOf("id" to id, "property_id" to propertyId, "image_url" to url, "is_primary" to isPrimary, "created_at" to createdAt)

class StubReport(val id: Int, val propertyId: Int, val reporterId: Int, val reason: String, val description: String)

class StubBooking(
    val id: Int,
    val propertyId: Int,
    val unitCategoryId: Int,
    val tenantId: Int,
    val message: String?,
    var status: String = "pending",
    var responseMessage: String? = null,
    val createdAt: String = now(),
    var updatedAt: String = createdAt
)

private fun now(): String = Instant.now().toString()

fun ApiStubServer.properties(): MutableMap<Int, StubProperty> = store("properties") { linkedMapOf<Int, StubProperty>() }

fun ApiStubServer.savedProperties(): MutableMap<Int, MutableSet<Int>> = store("savedProperties") { mutableMapOf<Int, MutableSet<Int>>() }

fun ApiStubServer.reports(): MutableList<StubReport> = store("propertyReports") { mutableListOf<StubReport>() }

fun ApiStubServer.bookings(): MutableMap<Int, StubBooking> = store("bookings") { linkedMapOf<Int, StubBooking>() }

/** Creates a property as [owner], as a landlord would through the API, with one unit category. */
fun ApiStubServer.createProperty(
    owner: StubUser,
    name: String,
    location: String,
    rent: Double,
    deposit: Double = rent,
    unitType: String = "1_bedroom",
    bedrooms: Int = 1,
    totalUnits: Int = 1,
    vacantUnits: Int = totalUnits,
    description: String = "",
    amenities: List<String> = emptyList()
): StubProperty {
    val category = StubUnitCategory(
        nextId(), unitType, unitType.replace('_', ' ').replaceFirstChar { it.uppercase() }, null, totalUnits,
        bedrooms, 1, rent, deposit, null, emptyList(), emptyList(), null, false, vacantUnits
    )
    return StubProperty(nextId(), owner, name, location, description, amenities, emptyList(), mutableListOf(category))
        .also { properties()[it.id] = it }
}

fun ApiStubServer.bookingJson(booking: StubBooking): Map<String, Any?> {
    val property = properties()[booking.propertyId]
    val tenant = users[booking.tenantId]
    return mapOf(
        "id" to booking.id, "property_id" to booking.propertyId, "unit_category_id" to booking.unitCategoryId,
        "tenant_id" to booking.tenantId, "message" to booking.message, "status" to booking.status,
        "response_message" to booking.responseMessage, "created_at" to booking.createdAt,
        "updated_at" to booking.updatedAt, "property_name" to property?.name, "location" to property?.location,
        "landlord_id" to property?.owner?.id, "landlord_name" to property?.owner?.fullname,
        "landlord_email" to property?.owner?.email,
        "landlord_phone" to property?.owner?.let { it.countryCode + it.phoneNumber },
        "tenant_name" to tenant?.fullname, "tenant_email" to tenant?.email,
        "tenant_phone" to tenant?.let { it.countryCode + it.phoneNumber },
        "unit_categories" to property?.categories?.filter { it.id == booking.unitCategoryId }?.map { it.json() }
    )
}

private fun JsonObject.text(key: String): String? = get(key).orNull()?.asString
private fun JsonObject.strings(key: String): List<String> = get(key).orNull()?.asJsonArray?.map { it.asString } ?: emptyList()

private fun ApiStubServer.category(json: JsonObject): StubUnitCategory {
    val total = json.get("total_units").orNull()?.asInt ?: 0
    return StubUnitCategory(
        nextId(), json.text("unit_type") ?: "", json.text("display_name") ?: "", json.text("block"), total,
        json.get("bedrooms").orNull()?.asInt ?: 0, json.get("bathrooms").orNull()?.asInt ?: 0,
        json.get("rent_amount").orNull()?.asDouble ?: 0.0, json.get("deposit_amount").orNull()?.asDouble ?: 0.0,
        json.get("size_sqft").orNull()?.asInt, json.strings("features"), json.strings("images"),
        json.text("description"), json.get("units_numbered").orNull()?.asBoolean ?: false,
        json.get("vacant_units").orNull()?.asInt ?: total
    )
}

/** The property [req] names by its {id}, if the signed-in [user] owns it; else the failure to send. */
private fun ApiStubServer.owned(req: ApiStubServer.Request, user: StubUser, key: String = "id"): Pair<StubProperty?, ApiStubServer.Response?> {
    val property = properties()[req.int(key)] ?: return null to fail(404, "Property not found")
    if (property.owner.id != user.id) return null to fail(403, "You do not own this property")
    return property to null
}

private fun page(req: ApiStubServer.Request, all: List<StubProperty>): Pair<List<StubProperty>, Map<String, Int>> {
    val page = req.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    val limit = req.query["limit"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20
    val pages = (all.size + limit - 1) / limit
    return all.drop((page - 1) * limit).take(limit) to
        mapOf("total" to all.size, "page" to page, "limit" to limit, "pages" to pages)
}

/** The v2 listing filters: location, unit types, rent range, bedrooms, amenities, vacancy, search. */
private fun matchesV2(p: StubProperty, q: Map<String, String>): Boolean {
    q["location"]?.let { if (!p.location.contains(it, true)) return false }
    q["search"]?.let { if (!p.name.contains(it, true) && !p.location.contains(it, true)) return false }
    q["amenities"]?.let { list -> if (!list.split(",").all { a -> p.amenities.any { it.equals(a.trim(), true) } }) return false }
    q["hasVacantUnits"]?.let { if ((p.vacantUnits > 0) != it.toBoolean()) return false }
    q["minVacantUnits"]?.toIntOrNull()?.let { if (p.vacantUnits < it) return false }
    val types = q["unitTypes"]?.split(",")?.map { it.trim() }
    val minRent = q["minRent"]?.toDoubleOrNull()
    val maxRent = q["maxRent"]?.toDoubleOrNull()
    val bedrooms = q["bedrooms"]?.toIntOrNull()
    return p.categories.any { c ->
        (types == null || types.any { it.equals(c.unitType, true) }) &&
            (minRent == null || c.rentAmount >= minRent) &&
            (maxRent == null || c.rentAmount <= maxRent) &&
            (bedrooms == null || c.bedrooms == bedrooms)
    }
}

private fun matchesForSale(p: StubProperty, q: Map<String, String>): Boolean {
    if (!p.isForSale) return false
    q["location"]?.let { if (!p.location.contains(it, true)) return false }
    q["property_type"]?.let { t -> if (p.categories.none { it.unitType.equals(t, true) }) return false }
    q["min_price"]?.toDoubleOrNull()?.let { if (p.salePrice < it) return false }
    q["max_price"]?.toDoubleOrNull()?.let { if (p.salePrice > it) return false }
    q["bedrooms"]?.toIntOrNull()?.let { b -> if (p.categories.none { it.bedrooms == b }) return false }
    return true
}

internal fun ApiStubServer.propertyRoutes() {
    // ---- v2 ----
    route("GET", "api/v2/properties") { req ->
        val all = properties().values.filter { it.isActive && matchesV2(it, req.query) }.sortedByDescending { it.id }
        val (items, pagination) = page(req, all)
        ok(mapOf("properties" to items.map { it.v2Json() }, "pagination" to pagination))
    }
    route("GET", "api/v2/properties/my-properties") { req ->
        authed(req) { user -> ok(properties().values.filter { it.owner.id == user.id }.sortedByDescending { it.id }.map { it.v2Json() }) }
    }
    route("GET", "api/v2/properties/saved") { req ->
        authed(req) { user ->
            ok(savedProperties()[user.id].orEmpty().mapNotNull { properties()[it] }.map { it.v2Json() })
        }
    }
    route("POST", "api/v2/properties") { req ->
        authed(req) { user ->
            if (user.role != "landlord") return@authed fail(403, "Only landlords can add properties")
            val json = req.json()
            val name = json.text("property_name")?.takeIf { it.isNotBlank() } ?: return@authed fail(400, "Property name is required")
            val location = json.text("location")?.takeIf { it.isNotBlank() } ?: return@authed fail(400, "Location is required")
            val categories = json.get("unit_categories").orNull()?.asJsonArray?.map { category(it.asJsonObject) }.orEmpty()
            if (categories.isEmpty()) return@authed fail(400, "At least one unit category is required")
            val property = StubProperty(
                nextId(), user, name, location, json.text("description") ?: "", json.strings("shared_amenities"),
                json.strings("blocks"), categories.toMutableList()
            )
            json.strings("property_images").forEachIndexed { i, url -> property.images += StubImage(nextId(), url, i == 0) }
            properties()[property.id] = property
            ok(mapOf("property" to property.v2Json()), "Property created successfully", 201)
        }
    }
    route("PUT", "api/v2/properties/{id}") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            val json = req.json()
            json.text("property_name")?.let { property.name = it }
            json.text("location")?.let { property.location = it }
            json.text("description")?.let { property.description = it }
            property.updatedAt = now()
            ok(mapOf("property" to property.v2Json()), "Property updated successfully")
        }
    }
    route("PATCH", "api/v2/properties/{id}/categories/{categoryId}/pricing") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            val category = property.categories.firstOrNull { it.id == req.int("categoryId") }
                ?: return@authed fail(404, "Unit category not found")
            val json = req.json()
            val rent = json.get("rent_amount").orNull()?.asDouble ?: category.rentAmount
            val deposit = json.get("deposit_amount").orNull()?.asDouble ?: category.depositAmount
            if (rent < 0 || deposit < 0) return@authed fail(400, "Amounts cannot be negative")
            category.rentAmount = rent
            category.depositAmount = deposit
            property.updatedAt = now()
            ok(mapOf("property" to property.v2Json()), "Pricing updated successfully")
        }
    }
    route("PATCH", "api/v2/properties/{id}/categories/{categoryId}/vacancy") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            val category = property.categories.firstOrNull { it.id == req.int("categoryId") }
                ?: return@authed fail(404, "Unit category not found")
            val vacant = req.json().get("vacant_units").orNull()?.asInt ?: return@authed fail(400, "vacant_units is required")
            if (vacant < 0 || vacant > category.totalUnits) {
                return@authed fail(400, "Vacant units must be between 0 and ${category.totalUnits}")
            }
            category.vacantUnits = vacant
            property.updatedAt = now()
            ok(mapOf("property" to property.v2Json()), "Vacant units updated successfully")
        }
    }
    deletePropertyRoute("api/v2/properties/{id}")
    route("POST", "api/v2/properties/{id}/save") { req ->
        authed(req) { user ->
            val property = properties()[req.int("id")] ?: return@authed fail(404, "Property not found")
            savedProperties().getOrPut(user.id) { linkedSetOf() } += property.id
            ok(mapOf("property_id" to property.id, "saved" to true), "Property saved")
        }
    }
    route("DELETE", "api/v2/properties/{id}/save") { req ->
        authed(req) { user ->
            val id = req.int("id")
            if (savedProperties()[user.id]?.remove(id) != true) return@authed fail(404, "Property is not saved")
            ok(mapOf("property_id" to id, "saved" to false), "Property removed from saved")
        }
    }
    route("POST", "api/v2/properties/{id}/report") { req ->
        authed(req) { user ->
            val property = properties()[req.int("id")] ?: return@authed fail(404, "Property not found")
            val reason = req.str("reason")?.takeIf { it.isNotBlank() } ?: return@authed fail(400, "A reason is required")
            val report = StubReport(nextId(), property.id, user.id, reason, req.str("description") ?: "")
            reports() += report
            ok(mapOf("report_id" to report.id), "Property reported")
        }
    }

    // ---- v2 images ----
    route("POST", "api/v2/property-images/upload") { req ->
        authed(req) {
            val urls = req.parts.filter { it.fileName != null }.map { saveFile(it) }
            if (urls.isEmpty()) return@authed fail(400, "No images uploaded")
            ok(mapOf("images" to urls), "Images uploaded")
        }
    }
    route("GET", "api/v2/property-images/{property_id}") { req ->
        val property = properties()[req.int("property_id")] ?: return@route fail(404, "Property not found")
        ok(mapOf("property_id" to property.id, "count" to property.images.size, "images" to property.images.map { it.json(property.id) }))
    }
    route("POST", "api/v2/property-images/{property_id}/upload") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user, "property_id")
            if (property == null) return@authed failure!!
            val urls = req.parts.filter { it.fileName != null }.map { saveFile(it) }
            if (urls.isEmpty()) return@authed fail(400, "No images uploaded")
            urls.forEach { property.images += StubImage(nextId(), it, property.images.isEmpty()) }
            ok(mapOf("images" to property.images.map { it.url }), "Images uploaded")
        }
    }
    route("DELETE", "api/v2/property-images/{property_id}") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user, "property_id")
            if (property == null) return@authed failure!!
            val urls = req.json().strings("image_urls")
            property.images.removeAll { it.url in urls }
            if (property.images.none { it.isPrimary }) property.images.firstOrNull()?.isPrimary = true
            ok(mapOf("images" to property.images.map { it.url }), "Images deleted")
        }
    }

    // ---- v1 ----
    route("GET", "api/properties") { req ->
        val (items, _) = page(req, properties().values.filter { it.isActive }.sortedByDescending { it.id })
        ok(mapOf("properties" to items.map { it.v1Json() }))
    }
    route("GET", "api/properties/for-sale") { req ->
        val (items, _) = page(req, properties().values.filter { matchesForSale(it, req.query) }.sortedByDescending { it.id })
        ok(mapOf("properties" to items.map { it.v1Json() }))
    }
    route("GET", "api/properties/my-properties") { req ->
        authed(req) { user ->
            ok(mapOf("properties" to properties().values.filter { it.owner.id == user.id }.sortedByDescending { it.id }.map { it.v1Json() }))
        }
    }
    route("GET", "api/properties/{id}") { req ->
        val property = properties()[req.int("id")] ?: return@route fail(404, "Property not found")
        ok(property.v1Json())
    }
    route("POST", "api/properties") { req ->
        authed(req) { user ->
            if (user.role != "landlord") return@authed fail(403, "Only landlords can add properties")
            val json = req.json()
            val title = json.text("title")?.takeIf { it.isNotBlank() } ?: return@authed fail(400, "Title is required")
            val location = json.text("location")?.takeIf { it.isNotBlank() } ?: return@authed fail(400, "Location is required")
            val type = json.text("property_type") ?: ""
            val category = StubUnitCategory(
                nextId(), type, type.replaceFirstChar { it.uppercase() }, null, 1,
                json.get("bedrooms").orNull()?.asInt ?: 0, json.get("bathrooms").orNull()?.asInt ?: 0,
                json.get("rent_amount").orNull()?.asDouble ?: 0.0, json.get("deposit_amount").orNull()?.asDouble ?: 0.0,
                null, emptyList(), emptyList(), null, false, 1
            )
            val property = StubProperty(
                nextId(), user, title, location, json.text("description") ?: "", json.strings("amenities"),
                emptyList(), mutableListOf(category)
            )
            properties()[property.id] = property
            ok(mapOf("property" to property.v1Json()), "Property created successfully", 201)
        }
    }
    route("PUT", "api/properties/{id}") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            val json = req.json()
            json.text("title")?.let { property.name = it }
            json.text("location")?.let { property.location = it }
            json.text("description")?.let { property.description = it }
            if (json.has("amenities")) property.amenities = json.strings("amenities")
            property.categories.firstOrNull()?.let { c ->
                json.text("property_type")?.let { c.unitType = it }
                json.get("bedrooms").orNull()?.let { c.bedrooms = it.asInt }
                json.get("bathrooms").orNull()?.let { c.bathrooms = it.asInt }
                json.get("rent_amount").orNull()?.let { c.rentAmount = it.asDouble }
                json.get("deposit_amount").orNull()?.let { c.depositAmount = it.asDouble }
            }
            property.updatedAt = now()
            ok(mapOf("property" to property.v1Json()), "Property updated successfully")
        }
    }
    deletePropertyRoute("api/properties/{id}")
    route("POST", "api/properties/{id}/mark-for-sale") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            val price = req.json().get("sale_price").orNull()?.asDouble ?: return@authed fail(400, "Sale price is required")
            if (price <= 0) return@authed fail(400, "Sale price must be positive")
            property.isForSale = true
            property.salePrice = price
            property.updatedAt = now()
            ok(property.v1Json(), "Property marked for sale")
        }
    }
    route("POST", "api/properties/{id}/remove-from-sale") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            property.isForSale = false
            property.updatedAt = now()
            ok(property.v1Json(), "Property removed from sale")
        }
    }
    route("PATCH", "api/properties/{id}/sale-price") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            if (!property.isForSale) return@authed fail(400, "Property is not for sale")
            val price = req.json().get("sale_price").orNull()?.asDouble ?: return@authed fail(400, "Sale price is required")
            if (price <= 0) return@authed fail(400, "Sale price must be positive")
            property.salePrice = price
            property.updatedAt = now()
            ok(property.v1Json(), "Sale price updated")
        }
    }

    // ---- v1 images ----
    route("GET", "api/property-images/{property_id}") { req ->
        val property = properties()[req.int("property_id")] ?: return@route fail(404, "Property not found")
        ok(mapOf("property_id" to property.id, "count" to property.images.size, "images" to property.images.map { it.json(property.id) }))
    }
    route("POST", "api/property-images/{property_id}/upload") { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user, "property_id")
            if (property == null) return@authed failure!!
            val urls = req.parts.filter { it.fileName != null }.map { saveFile(it) }
            if (urls.isEmpty()) return@authed fail(400, "No images uploaded")
            urls.forEach { property.images += StubImage(nextId(), it, property.images.isEmpty()) }
            ok(
                mapOf("property_id" to property.id, "images" to property.images.map { it.json(property.id) }, "total_images" to property.images.size),
                "Images uploaded"
            )
        }
    }
    route("DELETE", "api/property-images/{image_id}") { req ->
        authed(req) { user ->
            val id = req.int("image_id")
            val property = properties().values.firstOrNull { p -> p.images.any { it.id == id } }
                ?: return@authed fail(404, "Image not found")
            if (property.owner.id != user.id) return@authed fail(403, "You do not own this property")
            property.images.removeAll { it.id == id }
            if (property.images.none { it.isPrimary }) property.images.firstOrNull()?.isPrimary = true
            ok(mapOf("image_id" to id), "Image deleted")
        }
    }
    route("PATCH", "api/property-images/{image_id}/set-primary") { req ->
        authed(req) { user ->
            val id = req.int("image_id")
            val property = properties().values.firstOrNull { p -> p.images.any { it.id == id } }
                ?: return@authed fail(404, "Image not found")
            if (property.owner.id != user.id) return@authed fail(403, "You do not own this property")
            property.images.forEach { it.isPrimary = it.id == id }
            ok(mapOf("image_id" to id), "Primary image set")
        }
    }

    // ---- booking creation (the rest of /api/bookings is the bookings stub's) ----
    route("POST", "api/bookings") { req ->
        authed(req) { user ->
            val json = req.json()
            val property = json.get("property_id").orNull()?.asInt?.let { properties()[it] }
                ?: return@authed fail(404, "Property not found")
            if (property.owner.id == user.id) return@authed fail(400, "You cannot book your own property")
            val categoryId = json.get("unit_category_id").orNull()?.asInt
            val category = property.categories.firstOrNull { it.id == categoryId }
                ?: return@authed fail(404, "Unit category not found")
            if (category.vacantUnits <= 0) return@authed fail(400, "No vacant units in this category")
            if (bookings().values.any { it.tenantId == user.id && it.propertyId == property.id && it.status == "pending" }) {
                return@authed fail(409, "You already have a pending booking for this property")
            }
            val booking = StubBooking(nextId(), property.id, category.id, user.id, json.text("message"))
            bookings()[booking.id] = booking
            ok(mapOf("booking" to bookingJson(booking)), "Booking request sent", 201)
        }
    }
}

/** DELETE of a property by its owner; the v1 and v2 APIs answer it alike. */
private fun ApiStubServer.deletePropertyRoute(path: String) {
    route("DELETE", path) { req ->
        authed(req) { user ->
            val (property, failure) = owned(req, user)
            if (property == null) return@authed failure!!
            properties().remove(property.id)
            savedProperties().values.forEach { it.remove(property.id) }
            ok(mapOf("id" to property.id), "Property deleted successfully")
        }
    }
}
