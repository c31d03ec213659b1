/*
 * A reduced listing value carrying only its id, title and location.
 */
package com.alrovo.thepinnacle.domain.model

data class PropertyInfo(
    val id: Int,
    val title: String,
    val location: String
)
