/*
 * Accepts only names made of cpu plus one digit; matches() needs the whole name, so cpu10 and
 * cpufreq fail.
 */
package io.renririo.junk.removal.domain.service.impl

import java.io.File
import java.io.FileFilter
import java.util.regex.Pattern

internal object CpuDirFilter : FileFilter {
    private val CPU_FILE_PATTERN = Pattern.compile("cpu[0-9]")
    override fun accept(path: File): Boolean {
        return CPU_FILE_PATTERN.matcher(path.name).matches()
    }
}
