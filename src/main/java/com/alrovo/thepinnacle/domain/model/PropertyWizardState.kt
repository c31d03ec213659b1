/*
 * Holds the immutable state of a multi-step property wizard, with defaults for an empty form on
 * step 1; toPropertyV2 turns the entered data into a PropertyV2.
 */
package com.alrovo.thepinnacle.domain.model

data class PropertyWizardState(
    val propertyName: String = "",
    val location: String = "",
    val description: String = "",
    val propertyImages: List<String> = emptyList(),
    val sharedAmenities: List<String> = emptyList(),
    val hasBlocks: Boolean = false,
    val blocks: List<String> = emptyList(),
    val unitCategories: List<UnitCategory> = emptyList(),
    val currentStep: Int = 1,
    val isValid: Boolean = false,
    val validationErrors: Map<String, String> = emptyMap()
) {
    /**
     * Only the property data and the given landlordId are copied; currentStep, isValid,
     * validationErrors and hasBlocks are dropped, so blocks pass through whatever hasBlocks says.
     */
    fun toPropertyV2(landlordId: Int): PropertyV2 {
        return PropertyV2(
            landlordId = landlordId,
            propertyName = propertyName,
            location = location,
            description = description,
            propertyImages = propertyImages,
            sharedAmenities = sharedAmenities,
            blocks = blocks,
            unitCategories = unitCategories
        )
    }
}
