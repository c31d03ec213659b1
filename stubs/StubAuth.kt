/*
 * Part of the API server stand-in (see ApiStubServer.kt): users, passwords, bearer tokens,
 * e-mail OTP codes and reset links (written to the server's outbox), roles, the profile and each
 * user's FCM push token (StubUser.fcmToken).
 */
package com.alrovo.thepinnacle.stubs

import java.util.UUID
import kotlin.random.Random

/**
 * Every user gets the same fixed created_at unless a value is passed.
 */
class StubUser(
    val id: Int,
    var fullname: String,
    val email: String,
    var countryCode: String,
    var phoneNumber: String,
    var password: String,
    var dateOfBirth: String,
    var role: String = "pending",
    var isActive: Boolean = true,
    var profilePicture: String? = null,
    val createdAt: String = "2026-01-01T00:00:00Z",
    var fcmToken: String? = null
) {
    fun json(): Map<String, Any?> = mapOf(
        "id" to id, "fullname" to fullname, "email" to email, "country_code" to countryCode,
        "phone_number" to phoneNumber, "date_of_birth" to dateOfBirth, "role" to role,
        "is_active" to isActive, "profile_picture" to profilePicture, "created_at" to createdAt
    )
}

fun ApiStubServer.userByEmail(email: String): StubUser? = users.values.firstOrNull { it.email.equals(email, true) }

/**
 * Bearer tokens are random UUIDs mapped to the user id; nothing in this file removes one, so each
 * stays valid for the life of the server.
 */
fun ApiStubServer.issueToken(user: StubUser): String = UUID.randomUUID().toString().also { tokens[it] = user.id }

/** Creates a user directly, as a test's setup would through the API. */
fun ApiStubServer.createUser(email: String, password: String, role: String, fullname: String = email.substringBefore('@')): StubUser =
    StubUser(nextId(), fullname, email, "+254", "712345678", password, "1990-01-01", role).also { users[it.id] = it }

internal fun ApiStubServer.authRoutes() {
    route("POST", "api/auth/send-verification-otp") { req ->
        val email = req.str("email") ?: return@route fail(400, "Email is required")
        if (userByEmail(email) != null) return@route fail(409, "Email already registered")
        // Six-digit code stored under the lowercased email and replaced only by a later send; this
        // stub applies no time limit.
        val code = Random.nextInt(100000, 1000000).toString()
        otps[email.lowercase()] = code
        send(email, "Your verification code is $code")
        ok(null, "Verification code sent")
    }
    route("POST", "api/auth/verify-email-otp") { req ->
        val email = req.str("email")!!.lowercase()
        if (otps[email] == null || otps[email] != req.str("otp")) return@route fail(400, "Invalid or expired code")
        verifiedEmails += email
        ok(mapOf("verified" to true), "Email verified")
    }
    route("POST", "api/auth/register") { req ->
        val email = req.str("email") ?: return@route fail(400, "Email is required")
        if (userByEmail(email) != null) return@route fail(409, "Email already registered")
        val otp = req.str("otp")
        if (otp != null && otps[email.lowercase()] != otp && email.lowercase() !in verifiedEmails) {
            return@route fail(400, "Invalid or expired code")
        }
        val user = StubUser(
            nextId(), req.str("fullname") ?: "", email, req.str("country_code") ?: "", req.str("phone_number") ?: "",
            req.str("password") ?: "", req.str("date_of_birth") ?: "", req.str("role") ?: "pending"
        )
        users[user.id] = user
        ok(mapOf("email" to user.email, "userId" to user.id, "token" to issueToken(user)), "Registration successful", 201)
    }
    route("POST", "api/auth/login") { req ->
        val user = userByEmail(req.str("email") ?: "")
        if (user == null || user.password != req.str("password")) return@route fail(401, "Invalid email or password")
        ok(mapOf("user" to user.json(), "token" to issueToken(user), "verification_required" to false), "Login successful")
    }
    route("POST", "api/auth/social-login") { req ->
        val account = StubIdentityProvider.verify(req.str("provider") ?: "", req.str("id_token") ?: "")
            ?: return@route fail(401, "Invalid sign-in token")
        val user = userByEmail(account.email) ?: return@route fail(404, "User not found")
        ok(mapOf("user" to user.json(), "token" to issueToken(user), "verification_required" to false), "Login successful")
    }
    route("POST", "api/auth/social-register") { req ->
        val account = StubIdentityProvider.verify(req.str("provider") ?: "", req.str("id_token") ?: "")
            ?: return@route fail(401, "Invalid sign-in token")
        if (userByEmail(account.email) != null) return@route fail(409, "Email already registered")
        val role = req.str("role")
        if (role != "tenant" && role != "landlord") return@route fail(400, "Invalid role")
        // The random UUID password is given to no one, so this user cannot sign in with email and
        // password until a reset sets a new one.
        val user = StubUser(
            nextId(), account.name, account.email, req.str("country_code") ?: "", req.str("phone_number") ?: "",
            UUID.randomUUID().toString(), req.str("date_of_birth") ?: "", role
        )
        users[user.id] = user
        ok(mapOf("user" to user.json(), "token" to issueToken(user), "verification_required" to false), "Registration successful", 201)
    }
    route("GET", "api/auth/me") { req -> authed(req) { ok(mapOf("user" to it.json())) } }
    route("POST", "api/auth/verify-password") { req ->
        authed(req) { ok(mapOf("verified" to (it.password == req.str("password")))) }
    }
    route("POST", "api/auth/forgot-password") { req ->
        val user = userByEmail(req.str("email") ?: "") ?: return@route fail(404, "No account with that email")
        val token = UUID.randomUUID().toString()
        resetTokens[token] = user.id
        send(user.email, "Reset your password: thepinnacle://reset-password?token=$token")
        ok(null, "Password reset link sent")
    }
    // This check only reads the token, so it can be repeated; only reset-password consumes it.
    route("POST", "api/auth/verify-reset-token") { req ->
        if (resetTokens[req.str("token")] == null) fail(400, "Invalid or expired reset token")
        else ok(mapOf("verified" to true), "Token is valid")
    }
    route("POST", "api/auth/reset-password") { req ->
        val token = req.str("token")
        val user = if (token != null) {
            // remove makes each reset token single-use.
            resetTokens.remove(token)?.let { users[it] } ?: return@route fail(400, "Invalid or expired reset token")
        } else {
            val signedIn = req.userId?.let { users[it] } ?: return@route fail(401, "Unauthorized")
            if (signedIn.password != req.str("current_password")) return@route fail(400, "Current password is incorrect")
            signedIn
        }
        user.password = req.str("password") ?: return@route fail(400, "Password is required")
        ok(null, "Password reset successful")
    }
    route("PUT", "api/users/select-role") { req ->
        authed(req) { user ->
            val role = req.str("role")
            if (role != "tenant" && role != "landlord") return@authed fail(400, "Invalid role")
            user.role = role
            ok(mapOf("user" to user.json(), "role" to role), "Role selected")
        }
    }
    route("POST", "api/auth/fcm-token") { req ->
        authed(req) { user ->
            user.fcmToken = req.str("token")?.takeIf { it.isNotBlank() } ?: return@authed fail(400, "Token is required")
            ok(null, "Token saved")
        }
    }
    route("DELETE", "api/auth/fcm-token") { req -> authed(req) { user -> user.fcmToken = null; ok(null, "Token removed") } }
}

/** Endpoints only tests call: what the server "sent", and marking a payment paid. */
internal fun ApiStubServer.stubOnlyRoutes() {
    route("GET", "stub/outbox/{to}") { req -> ok(outbox[req.params["to"]].orEmpty()) }
    route("POST", "stub/payments/{checkoutId}/paid") { req ->
        val payment = payments[req.params["checkoutId"]] ?: return@route fail(404, "No such payment")
        payment.status = "completed"
        payment.receipt = "STUB${payment.id}"
        ok(null, "Payment marked paid")
    }
}
