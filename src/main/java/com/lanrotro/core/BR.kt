package com.lanrotro.core

/** The variable ids of the layouts' bindings (the data-binding compiler would generate this class). */
object BR {
    const val _all = 0
    const val adapter = 1
    const val bean = 2
}
