package com.alrovo.thepinnacle.presentation.landlord.property

import com.alrovo.thepinnacle.domain.model.UnitCategory

/**
 * Steps are counted from 1. Errors are keyed by field name with the message as value; isValid is
 * stored separately from that map.
 */
data class PropertyWizardState(
    val propertyName: String = "",
    val location: String = "",
    val description: String = "",
    val propertyImages: List<String> = emptyList(),
    val sharedAmenities: List<String> = emptyList(),
    val hasBlocks: Boolean = false,
    val blocks: List<String> = emptyList(),
    val unitCategories: List<UnitCategory> = emptyList(),
    val validationErrors: Map<String, String> = emptyMap(),
    val currentStep: Int = 1,
    val isValid: Boolean = false
)
