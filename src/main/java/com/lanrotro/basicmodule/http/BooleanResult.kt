/*
 * Result holder for an operation: a success flag plus error text, which defaults to success with
 * empty text.
 */
package com.lanrotro.basicmodule.http

data class BooleanResult(val isSuccess: Boolean = true, val errorInfo: String = "")
