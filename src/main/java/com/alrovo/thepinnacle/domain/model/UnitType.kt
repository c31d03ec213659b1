/*
 * Maps each unit type to its stored lowercase string, a display label and a default bedroom count.
 * Helpers parse strings into types and group the types as residential or commercial.
 */
package com.alrovo.thepinnacle.domain.model

// ─── Enums & Constants ───────────────────────────────────────────────────────

enum class UnitType(val value: String, val displayName: String, val defaultBedrooms: Int = 1) {
    SINGLE_ROOM("single_room",      "Single Room",      1),
    BEDSITTER("bedsitter",          "Bedsitter",        1),
    STUDIO("studio",                "Studio",           1),
    ONE_BEDROOM("1_bedroom",        "1 Bedroom",        1),
    TWO_BEDROOM("2_bedroom",        "2 Bedroom",        2),
    THREE_BEDROOM("3_bedroom",      "3 Bedroom",        3),
    FOUR_BEDROOM("4_bedroom",       "4 Bedroom",        4),
    APARTMENT("apartment",          "Apartment",        2),
    HOUSE("house",                  "House",            3),
    MANSION("mansion",              "Mansion",          4),
    VILLA("villa",                  "Villa",            4),
    SHOP("shop",                    "Shop",             0),
    OFFICE("office",                "Office",           0),
    OTHER("other",                  "Other",            1);

    companion object {
        /**
         * Lowercases the input before matching on value, so "STUDIO" gives STUDIO. Null or
         * unmatched input such as "loft" falls back to ONE_BEDROOM rather than failing.
         */
        fun fromString(value: String?) = entries.find { it.value == value?.lowercase() } ?: ONE_BEDROOM

        /**
         * OTHER is in neither the residential nor the commercial list.
         */
        fun getAllResidential() = listOf(
            SINGLE_ROOM, BEDSITTER, STUDIO, ONE_BEDROOM, TWO_BEDROOM,
            THREE_BEDROOM, FOUR_BEDROOM, APARTMENT, HOUSE, MANSION, VILLA
        )

        fun getAllCommercial() = listOf(SHOP, OFFICE)
    }
}
