/*
 * Tests divisibility by remainder; a zero divisor throws ArithmeticException.
 */
@file:JvmName("MathUtilsKt")

package nl.zalnefen.voicemail.utils

fun Long.isMultipleOf(multiple: Long): Boolean = this.rem(multiple) == 0L
