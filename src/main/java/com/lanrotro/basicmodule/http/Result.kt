package com.lanrotro.basicmodule.http

/**
 * The backend's reply; code 1 means success.
 */
data class Result<T>(val code: Int, val message: String?, val data: T?)
