package com.dravirix.moa.walletui.ui.common.environment

/** The backend environment the host app runs against. */
enum class Environment { INT, STAGING, PRODUCTION }
