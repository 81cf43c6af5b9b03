package com.lanrotro.basicmodule.utils

import java.util.Objects

object Preconditions {

    fun <T> checkNotNull(reference: T): T {
        return Objects.requireNonNull(reference)
    }
}
