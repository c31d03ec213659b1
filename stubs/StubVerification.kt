/*
 * Part of the API server stand-in (see ApiStubServer.kt): landlord verification. A submission
 * (ID number, ID document, optional supporting document) stays pending until a test's own call
 * to POST /stub/verification/{userId}/approve or /reject decides it.
 */
package com.alrovo.thepinnacle.stubs

class StubVerification(
    val userId: Int,
    val idNumber: String,
    val idDocumentUrl: String,
    val supportingDocumentUrl: String?,
    var status: String = "pending",
    var rejectionReason: String? = null,
    val submittedAt: String = "2026-01-01T00:00:00Z",
    var reviewedAt: String? = null
) {
    fun json(): Map<String, Any?> = mapOf(
        "status" to status, "verified_badge" to (status == "approved"), "rejection_reason" to rejectionReason,
        "submitted_at" to submittedAt, "reviewed_at" to reviewedAt
    )
}

/** Verification submissions by user id. */
val ApiStubServer.verifications: MutableMap<Int, StubVerification> get() = store("verifications") { mutableMapOf() }

internal fun ApiStubServer.verificationRoutes() {
    route("GET", "api/verification/status") { req ->
        authed(req) { user ->
            val record = verifications[user.id] ?: return@authed fail(404, "No verification record found")
            ok(record.json())
        }
    }
    route("POST", "api/verification/submit") { req ->
        authed(req) { user ->
            val existing = verifications[user.id]
            if (existing != null && existing.status != "rejected") return@authed fail(409, "Verification already submitted")
            val idNumber = req.parts.firstOrNull { it.name == "id_number" }?.text?.trim()
            if (idNumber.isNullOrEmpty()) return@authed fail(400, "ID number is required")
            val idDocument = req.parts.firstOrNull { it.name == "id_document" && it.bytes.isNotEmpty() }
                ?: return@authed fail(400, "ID document is required")
            val supporting = req.parts.firstOrNull { it.name == "supporting_document" && it.bytes.isNotEmpty() }
            verifications[user.id] = StubVerification(user.id, idNumber, saveFile(idDocument), supporting?.let { saveFile(it) })
            ok(null, "Verification submitted. We will review your documents shortly.")
        }
    }
    route("POST", "stub/verification/{userId}/approve") { req ->
        val record = verifications[req.int("userId")] ?: return@route fail(404, "No such submission")
        record.status = "approved"
        record.reviewedAt = "2026-01-02T00:00:00Z"
        ok(record.json(), "Verification approved")
    }
    route("POST", "stub/verification/{userId}/reject") { req ->
        val record = verifications[req.int("userId")] ?: return@route fail(404, "No such submission")
        record.status = "rejected"
        record.rejectionReason = req.str("reason") ?: "Documents could not be verified"
        record.reviewedAt = "2026-01-02T00:00:00Z"
        ok(record.json(), "Verification rejected")
    }
}
