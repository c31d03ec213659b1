/*
 * Part of the API server stand-in (see ApiStubServer.kt): the signed-in user's profile (name,
 * phone, picture), the user's settings (notifications, location, active status, language) and
 * deleting the account after checking its password.
 */
package com.alrovo.thepinnacle.stubs

/** The stored settings of [user], made with the defaults on first use. */
fun ApiStubServer.settingsOf(user: StubUser): MutableMap<String, Any> =
    store("settings") { mutableMapOf<Int, MutableMap<String, Any>>() }.getOrPut(user.id) {
        mutableMapOf("notifications_enabled" to true, "location_enabled" to true, "active_status" to true, "language" to "English")
    }

internal fun ApiStubServer.profileRoutes() {
    route("PUT", "api/users/profile") { req ->
        authed(req) { user ->
            val fullname = req.str("fullname")?.trim().orEmpty()
            val countryCode = req.str("country_code")?.trim().orEmpty()
            val phoneNumber = req.str("phone_number")?.trim().orEmpty()
            if (fullname.isEmpty() || countryCode.isEmpty() || phoneNumber.isEmpty()) {
                return@authed fail(400, "Full name, country code and phone number are required")
            }
            user.fullname = fullname
            user.countryCode = countryCode
            user.phoneNumber = phoneNumber
            ok(mapOf("user" to user.json()), "Profile updated")
        }
    }
    route("POST", "api/users/profile-picture") { req ->
        authed(req) { user ->
            val part = req.parts.firstOrNull { it.name == "profile_picture" } ?: return@authed fail(400, "No picture uploaded")
            user.profilePicture = saveFile(part)
            ok(mapOf("user" to user.json()), "Profile picture updated")
        }
    }
    route("DELETE", "api/users/profile-picture") { req ->
        authed(req) { user ->
            user.profilePicture = null
            ok(mapOf("user" to user.json()), "Profile picture removed")
        }
    }
    route("DELETE", "api/users/account") { req ->
        authed(req) { user ->
            if (user.password != req.str("password")) return@authed fail(400, "Incorrect password")
            users.remove(user.id)
            tokens.values.removeAll { it == user.id }
            ok(null, "Account deleted")
        }
    }
    route("GET", "api/settings") { req -> authed(req) { ok(settingsOf(it)) } }
    route("PUT", "api/settings") { req ->
        authed(req) { user ->
            val settings = settingsOf(user)
            val body = req.json()
            listOf("notifications_enabled", "location_enabled", "active_status").forEach { key ->
                body.get(key)?.takeUnless { it.isJsonNull }?.let { settings[key] = it.asBoolean }
            }
            req.str("language")?.let { settings["language"] = it }
            ok(settings, "Settings updated")
        }
    }
}
