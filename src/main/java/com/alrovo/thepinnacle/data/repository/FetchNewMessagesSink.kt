package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.FlowCollector

/**
 * Discards every emitted value, so a flow collected into it runs only for its side effects.
 */
internal object FetchNewMessagesSink : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) { }
}
