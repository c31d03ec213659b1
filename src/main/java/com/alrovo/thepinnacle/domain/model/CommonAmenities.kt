/*
 * Supplies two fixed, ordered lists of amenity labels as plain strings, held in a single object
 * whose state never changes.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * Both lists are read-only List<String> values built with listOf, so their order is the order
 * written here. No label appears in both lists, so each label belongs to only one of them. Each
 * label is its own identifier, with no separate key, so changing a label's spelling changes the
 * value itself.
 */
object CommonAmenities {
    // Amenities that apply to the entire property building/complex
    val SHARED_AMENITIES = listOf(
        "24/7 Security",
        "CCTV Surveillance",
        "Gated Community",
        "Security Guards",
        "Ample Parking",
        "Covered Parking",
        "Visitor Parking",
        "High-Speed WiFi",
        "Fiber Internet",
        "Swimming Pool",
        "Gym/Fitness Center",
        "Children's Playground",
        "Landscaped Gardens",
        "Borehole Water",
        "Backup Water",
        "Backup Generator",
        "Elevator/Lift",
        "CCTV Intercom",
        "Electric Fence",
        "Perimeter Wall"
    )

    // Features that apply to individual units
    val UNIT_FEATURES = listOf(
        "Balcony",
        "Master En-suite",
        "Guest Toilet",
        "Walk-in Closet",
        "Furnished",
        "Semi-Furnished",
        "Modern Kitchen",
        "Fitted Kitchen",
        "Pantry",
        "Study Room",
        "Office Space",
        "Family Room",
        "DSQ (Domestic Staff Quarters)",
        "Private Garden",
        "Patio",
        "Terrace",
        "Storage Room",
        "Laundry Area",
        "Air Conditioning",
        "Central Heating",
        "Fireplace",
        "Built-in Wardrobes"
    )
}
