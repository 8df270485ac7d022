package com.dravirix.moa.core.domain.permission

import com.dravirix.moa.core.api.permission.PermissionService

/**
 * Keeps the user's permissions in the SDK's key-value store.
 */
interface PermissionRepository : PermissionService
