/*
 * Holds a tenant's id, name, email and phone as one value.
 */
package com.alrovo.thepinnacle.domain.model

data class TenantInfo(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String
)
