package com.alrovo.thepinnacle.presentation.landlord.tenants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.domain.model.TenantOwnershipStatus

@Composable
internal fun PropertiesListView(
    paddingValues: PaddingValues,
    properties: List<PropertyWithTenantCount>,
    isLoading: Boolean,
    errorMessage: String?,
    onPropertyClick: (PropertyWithTenantCount) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        when {
            isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            errorMessage != null -> Text(
                errorMessage,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                color = MaterialTheme.colorScheme.error
            )
            properties.isEmpty() -> Text(
                "No properties yet",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Gray
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(properties, key = { it.propertyId }) { property ->
                    Card(
                        onClick = { onPropertyClick(property) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(property.propertyName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                            property.location?.let {
                                Text(it, style = MaterialTheme.typography.bodySmall, color = Color.Gray)
                            }
                            Text(
                                "${property.tenantCount} tenant(s) · ${property.activeCount} active · " +
                                        "${property.expiredCount} expired · ${property.terminatedCount} terminated",
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun TenantsListView(
    paddingValues: PaddingValues,
    tenants: List<TenantOwnership>,
    isLoading: Boolean,
    errorMessage: String?,
    tabIndex: Int,
    tabs: List<String>,
    onTabChange: (Int) -> Unit,
    onChatClick: (TenantOwnership) -> Unit,
    onRemoveClick: (TenantOwnership) -> Unit
) {
    // A tab named after a tenancy status shows only that status; any other tab shows everyone.
    val tab = tabs.getOrNull(tabIndex)
    val status = TenantOwnershipStatus.entries.find { it.value.equals(tab, ignoreCase = true) }
    val shown = if (status == null) tenants else tenants.filter { it.status == status }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        if (tabs.isNotEmpty()) {
            TabRow(selectedTabIndex = tabIndex.coerceIn(0, tabs.size - 1)) {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = index == tabIndex,
                        onClick = { onTabChange(index) },
                        text = { Text(title) }
                    )
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            when {
                isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                errorMessage != null -> Text(
                    errorMessage,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.error
                )
                shown.isEmpty() -> Text(
                    "No tenants",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Gray
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(shown, key = { it.id }) { tenant ->
                        TenantCard(tenant, onChatClick = { onChatClick(tenant) }, onRemoveClick = { onRemoveClick(tenant) })
                    }
                }
            }
        }
    }
}

@Composable
private fun TenantCard(
    tenant: TenantOwnership,
    onChatClick: () -> Unit,
    onRemoveClick: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(tenant.tenantName ?: "Tenant", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                listOfNotNull(tenant.tenantEmail, tenant.tenantPhone).forEach {
                    Text(it, style = MaterialTheme.typography.bodySmall, color = Color.Gray)
                }
                Text(
                    listOfNotNull(
                        tenant.unitCategory?.displayName,
                        tenant.unitNumber?.let { "Unit $it" }
                    ).joinToString(" · "),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    "From ${tenant.startDate}" + (tenant.endDate?.let { " to $it" } ?: ""),
                    style = MaterialTheme.typography.bodySmall
                )
                tenant.rentAmount?.let {
                    Text("Rent: KES $it/month", style = MaterialTheme.typography.bodySmall)
                }
                Text(
                    tenant.status.value.replaceFirstChar { it.uppercase() },
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            IconButton(onClick = onChatClick) {
                Icon(Icons.AutoMirrored.Filled.Chat, contentDescription = "Chat with tenant")
            }
            IconButton(onClick = onRemoveClick) {
                Icon(Icons.Default.Delete, contentDescription = "Remove tenant", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}
