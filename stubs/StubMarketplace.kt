/*
 * Part of the API server stand-in (see ApiStubServer.kt): marketplace posts. Anyone may list,
 * search (title and description), filter by category and open a post; only a signed-in user
 * creates, and only the owner updates, deletes or adds images (served back from loopback).
 */
package com.alrovo.thepinnacle.stubs

import com.google.gson.JsonObject

class StubMarketPost(val id: Int, val userId: Int, var fields: JsonObject, var shares: Int = 0)

/**
 * A linked map keeps posts in insertion order, so reversed() in the list routes yields newest
 * first.
 */
val ApiStubServer.marketPosts: MutableMap<Int, StubMarketPost> get() = store("marketPosts") { linkedMapOf<Int, StubMarketPost>() }

private val marketKeys = listOf(
    "brand", "description", "category", "type", "location", "gender", "post_type", "contact_method", "contact_value",
    "media_url", "price"
)

private fun ApiStubServer.marketJson(post: StubMarketPost): Map<String, Any?> =
    marketKeys.associateWith { key -> post.fields.get(key)?.takeUnless { it.isJsonNull }?.let { if (key == "price") it.asDouble else it.asString } } +
        mapOf("id" to post.id, "user_id" to post.userId, "user_name" to users[post.userId]?.fullname)

/** The fields of a create/update body, or null with the first required field that is blank. */
private fun marketFields(req: ApiStubServer.Request): Pair<JsonObject?, String?> {
    val body = req.json()
    val missing = listOf("brand", "description", "category", "location", "post_type", "contact_method", "contact_value")
        .firstOrNull { body.get(it)?.takeUnless { v -> v.isJsonNull }?.asString.isNullOrBlank() }
    if (missing != null) return null to missing
    // Only marketKeys are copied, so unknown keys are dropped, and an update replaces the whole
    // set, clearing optional fields such as media_url that the body omits.
    return JsonObject().apply { marketKeys.forEach { key -> body.get(key)?.let { add(key, it) } } } to null
}

internal fun ApiStubServer.marketplaceRoutes() {
    route("GET", "api/marketplace") { req ->
        val category = req.query["category"]?.takeIf { it.isNotBlank() }
        val search = req.query["search"]?.trim()?.takeIf { it.isNotEmpty() }
        // Search matches brand or description, ignoring case; category must match exactly,
        // ignoring case.
        val found = marketPosts.values.reversed().filter { post ->
            (category == null || post.fields.get("category")?.asString.equals(category, true)) &&
                (search == null || listOf("brand", "description").any { post.fields.get(it)?.asString.orEmpty().contains(search, true) })
        }
        ok(mapOf("posts" to found.map { marketJson(it) }))
    }
    route("GET", "api/marketplace/my-posts") { req ->
        authed(req) { user -> ok(mapOf("posts" to marketPosts.values.reversed().filter { it.userId == user.id }.map { marketJson(it) })) }
    }
    route("GET", "api/marketplace/{id}") { req ->
        val post = marketPosts[req.int("id")] ?: return@route fail(404, "Post not found")
        ok(marketJson(post))
    }
    route("POST", "api/marketplace") { req ->
        authed(req) { user ->
            val (fields, missing) = marketFields(req)
            if (fields == null) return@authed fail(400, "$missing is required")
            val post = StubMarketPost(nextId(), user.id, fields)
            marketPosts[post.id] = post
            ok(marketJson(post), "Post created", 201)
        }
    }
    route("PUT", "api/marketplace/{id}") { req ->
        authed(req) { user ->
            val post = marketPosts[req.int("id")] ?: return@authed fail(404, "Post not found")
            if (post.userId != user.id) return@authed fail(403, "You can only edit your own posts")
            val (fields, missing) = marketFields(req)
            if (fields == null) return@authed fail(400, "$missing is required")
            post.fields = fields
            ok(marketJson(post), "Post updated")
        }
    }
    route("DELETE", "api/marketplace/{id}") { req ->
        authed(req) { user ->
            val post = marketPosts[req.int("id")] ?: return@authed fail(404, "Post not found")
            if (post.userId != user.id) return@authed fail(403, "You can only delete your own posts")
            marketPosts.remove(post.id)
            ok(mapOf("id" to post.id), "Post deleted")
        }
    }
    route("POST", "api/marketplace/{id}/share") { req ->
        val post = marketPosts[req.int("id")] ?: return@route fail(404, "Post not found")
        post.shares++
        ok(
            mapOf(
                "shareUrl" to "${baseUrl}marketplace/${post.id}",
                "shareText" to "${post.fields.get("brand").asString} on The Pinnacle marketplace",
                "shares" to post.shares
            ),
            "Share link created"
        )
    }
    route("POST", "api/marketplace-images/{post_id}/upload") { req ->
        authed(req) { user ->
            val post = marketPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            if (post.userId != user.id) return@authed fail(403, "You can only add images to your own posts")
            val images = req.parts.filter { it.name == "images" }
            if (images.isEmpty()) return@authed fail(400, "No images uploaded")
            val urls = images.map { saveFile(it) }
            val existing = post.fields.get("media_url")?.takeUnless { it.isJsonNull }?.asString?.split(",").orEmpty().filter { it.isNotBlank() }
            // New URLs are appended after the existing ones, comma-joined.
            post.fields.addProperty("media_url", (existing + urls).joinToString(","))
            ok(mapOf("images" to urls, "media_url" to post.fields.get("media_url").asString), "Images uploaded")
        }
    }
}
