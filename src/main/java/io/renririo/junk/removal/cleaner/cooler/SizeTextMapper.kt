/*
 * Adapts formatSize to an androidx Function, so a LiveData of byte counts can be mapped to
 * formatted text.
 */
package io.renririo.junk.removal.cleaner.cooler

import androidx.arch.core.util.Function
import io.renririo.junk.removal.app.binding.ViewBindingsKt.formatSize
import io.renririo.junk.removal.common.format.FormattedValue

object SizeTextMapper: Function<Long, FormattedValue> {

    override fun apply(input: Long): FormattedValue {

        return formatSize(input)
    }

}
