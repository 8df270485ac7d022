package com.dravirix.moa.core.domain.utils

/**
 * Puts args[i] in place of each "{i}" in [pattern]; no quoting, no formats.
 */
fun simpleMessageFormat(pattern: String, vararg args: String): String =
    args.foldIndexed(pattern) { index, result, arg -> result.replace("{$index}", arg) }
