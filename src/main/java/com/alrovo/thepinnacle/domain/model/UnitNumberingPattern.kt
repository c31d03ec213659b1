/*
 * Enumerates seven unit-numbering patterns as bare constants with no values or behaviour.
 */
package com.alrovo.thepinnacle.domain.model

// Unit Numbering System Models
enum class UnitNumberingPattern {
    SEQUENTIAL,
    PREFIX_SEQUENTIAL,
    ALPHABETICAL,
    PREFIX_ALPHABETICAL,
    FLOOR_DISTRIBUTION,
    BUILDING_FLOOR_UNIT,
    CUSTOM
}
