/*
 * Maps property type strings to enum constants, each holding a stored lowercase value, a display
 * label and a bedroom count.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * Enum for property types
 */
enum class PropertyType(val value: String, val displayName: String, val bedrooms: Int = 1) {
    SINGLE_ROOM("single room", "Single Room", 1),
    BEDSITTER("bedsitter", "Bedsitter", 1),
    ONE_BEDROOM("one bedroom", "One Bedroom", 1),
    TWO_BEDROOM("two bedroom", "Two Bedroom", 2),
    THREE_BEDROOM("three bedroom", "Three Bedroom", 3),
    FOUR_BEDROOM("four bedroom", "Four Bedroom", 4),
    APARTMENT("apartment", "Apartment", 2),
    HOUSE("house", "House", 3),
    STUDIO("studio", "Studio", 1),
    VILLA("villa", "Villa", 4),
    TOWNHOUSE("townhouse", "Townhouse", 3),
    /**
     * The only constant with zero bedrooms.
     */
    COMMERCIAL("commercial", "Commercial", 0);

    companion object {
        fun fromString(value: String?): PropertyType {
            // Lowercases the input before matching, so "Studio" gives STUDIO; null or unmatched
            // text falls back to ONE_BEDROOM.
            return values().find { it.value == value?.lowercase() } ?: ONE_BEDROOM
        }
    }
}
